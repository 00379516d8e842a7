/*
 * Builds a client-side menu screen from a JSON string: fromJson parses it with Gson into
 * Definition, Entry and Input objects, and the constructor rewrites their gradient-tag text into
 * section-sign colour codes. Each init call clears the per-layout lists, splits entries into grid
 * rows and footer buttons, creates edit boxes and buttons at unscrolled Y positions recorded in
 * positionedWidgets, and computes maxScroll. The mouse wheel or a drag on the right-edge bar
 * changes scrollOffset, which applyScroll pushes into widget positions and render subtracts from
 * stored label, text, icon and subtitle coordinates. Clicking a button or an actionable text row
 * calls run, which either opens a confirmed link or fills input values into the action string and
 * sends it to the server.
 */
package local.sorekillmenus.client;

import com.google.gson.Gson;
import com.mojang.authlib.properties.PropertyMap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Every list and scroll field below is reset by init, so a re-init rebuilds the layout from
 * scratch, while the definition text is normalized only once, in the constructor.
 */
final class SorekillMenuScreen extends Screen {
    private static final Gson GSON = new Gson();
    private final Definition definition;
    private final Screen parent;
    /**
     * Maps each Input.key to its box in insertion order; run walks this map to fill placeholders,
     * and a duplicate key replaces the earlier box here although both boxes stay on screen.
     */
    private final Map<String, EditBox> inputs = new LinkedHashMap<>();
    /**
     * The render lists store unscrolled coordinates; render and the click handlers subtract
     * scrollOffset when they use them.
     */
    private final List<IconRender> icons = new ArrayList<>();
    private final List<TextRender> textRows = new ArrayList<>();
    private final List<ButtonTextRender> buttonTexts = new ArrayList<>();
    private final List<InputLabelRender> inputLabels = new ArrayList<>();
    /**
     * Records each widget's unscrolled Y so applyScroll can move the widget back and forth without
     * the offset building up.
     */
    private final List<PositionedWidget> positionedWidgets = new ArrayList<>();
    /**
     * EMPTY means no header; contentTop and render both branch on this.
     */
    private ItemStack headerHead = ItemStack.EMPTY;
    /**
     * Width of the widest body-text label, used as the shared left edge for body text rows that
     * are not centered.
     */
    private int textBlockWidth;
    /**
     * -1 means the subtitle is not drawn in the scrolling body, either because there is none or
     * because the header draws it.
     */
    private int subtitleY = -1;
    private int scrollOffset;
    private int maxScroll;
    private boolean draggingScrollbar;
    /**
     * Distance from the thumb's top to the point where it was grabbed, so dragging keeps that
     * point under the cursor.
     */
    private double scrollbarGrabOffset;
    private static final int CONTENT_TOP = 54;
    /**
     * Margin at the bottom of the screen that content, widgets and the scrollbar track all stop
     * above.
     */
    private static final int CONTENT_BOTTOM_MARGIN = 18;

    private SorekillMenuScreen(Definition definition, Screen parent) {
        // The super title gets the raw title text, because normalization only runs afterwards;
        // render draws definition.title rather than this value.
        super(Component.literal(definition.title == null ? "Sorekill Menu" : definition.title));
        this.definition = definition;
        this.parent = parent;
        normalizeDefinitionText();
    }

    /**
     * Converts title, subtitle, header label, button labels and tooltips; input labels are left as
     * given. A null button list stops the loop but the earlier fields are already converted.
     */
    private void normalizeDefinitionText() {
        definition.title = miniToLegacy(definition.title);
        definition.subtitle = miniToLegacy(definition.subtitle);
        definition.headerLabel = forceWhitePlayerName(miniToLegacy(definition.headerLabel), definition.headerPlayer);
        if (definition.buttons == null) return;
        for (Entry entry : definition.buttons) {
            entry.label = forceWhitePlayerName(miniToLegacy(entry.label), entry.bodyPlayer);
            entry.tooltip = miniToLegacy(entry.tooltip);
        }
    }

    /**
     * Inserts a reset plus white code in front of the last case-insensitive match of the name, so
     * the name loses any gradient colour before it. Example: "§aProfile of Steve" with "steve"
     * becomes "§aProfile of §r§fSteve". The white continues to the end unless a later code changes
     * it. A null text or a null or blank name returns the text unchanged.
     */
    private String forceWhitePlayerName(String text, String playerName) {
        if (text == null || playerName == null || playerName.isBlank()) return text;
        int index = text.toLowerCase(Locale.ROOT).lastIndexOf(playerName.toLowerCase(Locale.ROOT));
        if (index < 0) return text;
        return text.substring(0, index) + "\u00A7r\u00A7f" + text.substring(index);
    }

    // Converts MiniMessage-style gradient tags into per-character legacy hex color codes and strips other tags.
    private String miniToLegacy(String input) {
        // Text without '<' cannot hold a tag and is returned as it is.
        if (input == null || input.isBlank() || input.indexOf('<') < 0) return input;
        // The bold flag is read from the whole input, so one <bold> anywhere makes the characters
        // of every gradient bold.
        boolean bold = input.toLowerCase(Locale.ROOT).contains("<bold>");
        Matcher matcher = Pattern
                .compile("(?is)<gradient:([^>]+)>(.*?)</gradient>").matcher(input);
        StringBuffer output = new StringBuffer();
        while (matcher.find()) {
            // Colours are split on ':' and only 6-digit hex values are kept; anything else is
            // skipped, so "#ff0000:oops:#0000ff" gives two colours.
            String[] raw = matcher.group(1).split(":");
            List<Integer> colors = new ArrayList<>();
            for (String color : raw) {
                try { String hex = color.trim().replace("#", ""); if (hex.length() == 6) colors.add(Integer.parseInt(hex, 16)); }
                catch (NumberFormatException ignored) { }
            }
            // Tags nested inside the gradient body are removed before the colours are spread over
            // its characters.
            String value = matcher.group(2).replaceAll("(?is)<[^>]+>", "");
            StringBuilder rendered = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                // pos runs from 0 to 1 across the text and is scaled onto the colour segments.
                // With red FF0000 and blue 0000FF over "abc": i=0 gives blend 0 and red; i=1 gives
                // blend 0.5 and 808080 in red and blue, i.e. 800080; i=2 gives colorPos 1, segment
                // clamped to 0 and blend 1, so pure blue instead of an index past the end.
                double pos = value.length() <= 1 ? 0 : i / (double) (value.length() - 1);
                double colorPos = pos * Math.max(1, colors.size() - 1);
                int segment = Math.min(Math.max(0, colors.size() - 2), (int) Math.floor(colorPos));
                double blend = colors.size() < 2 ? 0 : colorPos - segment;
                // With no valid colours every character is white; with one colour, blend stays 0
                // and second equals first.
                int first = colors.isEmpty() ? 0xFFFFFF : colors.get(segment);
                int second = colors.size() < 2 ? first : colors.get(segment + 1);
                int r = (int) Math.round((((first >> 16) & 255) * (1 - blend)) + (((second >> 16) & 255) * blend));
                int g = (int) Math.round((((first >> 8) & 255) * (1 - blend)) + (((second >> 8) & 255) * blend));
                int b = (int) Math.round(((first & 255) * (1 - blend)) + ((second & 255) * blend));
                // §l goes after each colour code, so every character carries its own bold flag.
                rendered.append(legacyHex((r << 16) | (g << 8) | b));
                if (bold) rendered.append("\u00A7l");
                rendered.append(value.charAt(i));
            }
            // quoteReplacement keeps '$' and '\' in the text from being read as group references.
            matcher.appendReplacement(output, Matcher.quoteReplacement(rendered.toString()));
        }
        matcher.appendTail(output);
        // After the gradients are replaced, the formatting tags are dropped without applying them,
        // and so is any other text between '<' and '>', such as "<y>" in "x<y>z".
        return output.toString()
                .replaceAll("(?is)</?(?:bold|italic|underlined|strikethrough|obfuscated)>", "")
                .replaceAll("(?is)<[^>]+>", "");
    }

    /**
     * Example: 0x800080 becomes "§x§8§0§0§0§8§0", the hex form that legacyComponent reads back;
     * the callers only pass values from 0 to 0xFFFFFF, so the string is always six digits.
     */
    private String legacyHex(int rgb) {
        String hex = String.format("%06X", rgb);
        StringBuilder result = new StringBuilder("\u00A7x");
        for (int i = 0; i < hex.length(); i++) result.append('\u00A7').append(hex.charAt(i));
        return result.toString();
    }

    // Parses legacy section-sign formatting (including the hex form) into a styled component.
    private Component legacyComponent(String text) {
        if (text == null || text.isEmpty()) return Component.empty();
        MutableComponent result = Component.empty();
        Style style = Style.EMPTY;
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A '§' as the last character fails this check and is kept as plain text.
            if (c == '\u00A7' && i + 1 < text.length()) {
                // Text collected so far is emitted with the old style before the code changes it.
                if (!plain.isEmpty()) { result.append(Component.literal(plain.toString()).setStyle(style)); plain.setLength(0); }
                char code = Character.toLowerCase(text.charAt(++i));
                // The hex form needs twelve more characters, six '§'-digit pairs; for
                // "§x§8§0§0§0§8§0" the loop collects "800080".
                if (code == 'x' && i + 12 < text.length()) {
                    StringBuilder hex = new StringBuilder(6);
                    int j = i + 1;
                    boolean valid = true;
                    for (int digit = 0; digit < 6; digit++) {
                        if (j + 1 >= text.length() || text.charAt(j) != '\u00A7'
                                || Character.digit(text.charAt(j + 1), 16) < 0) { valid = false; break; }
                        hex.append(text.charAt(j + 1));
                        j += 2;
                    }
                    if (valid) {
                        style = style.withColor(Integer.parseInt(hex.toString(), 16));
                        // Set to the last consumed character; the for-loop increment then lands on
                        // the next unread one.
                        i = j - 1;
                        continue;
                    }
                }
                // An invalid hex sequence falls through here with code 'x', and its pairs are then
                // read one by one as ordinary codes; RESET clears the whole style and unknown
                // codes are dropped.
                ChatFormatting formatting = ChatFormatting.getByCode(code);
                if (formatting == ChatFormatting.RESET) style = Style.EMPTY;
                else if (formatting != null) style = style.applyLegacyFormat(formatting);
            } else {
                plain.append(c);
            }
        }
        if (!plain.isEmpty()) result.append(Component.literal(plain.toString()).setStyle(style));
        return result;
    }

    /**
     * Any RuntimeException during parsing or construction gives a fallback screen with one column,
     * no buttons and escape enabled. Gson returns null for empty input, and the constructor's
     * resulting NullPointerException is caught here too.
     */
    static Screen fromJson(String json, Screen parent) {
        try { return new SorekillMenuScreen(GSON.fromJson(json, Definition.class), parent); }
        catch (RuntimeException ex) {
            return new SorekillMenuScreen(new Definition("Sorekill Menu", "Invalid menu data", 1, List.of(), List.of(),
                        true), parent);
        }
    }

    Screen parentScreen() {
        return parent;
    }

    @Override
    protected void init() {
        // The widgets themselves are cleared by Screen before init, so only this class's own lists
        // and scroll state need resetting here.
        inputs.clear();
        icons.clear();
        textRows.clear();
        buttonTexts.clear();
        inputLabels.clear();
        positionedWidgets.clear();
        scrollOffset = 0;
        maxScroll = 0;
        draggingScrollbar = false;
        scrollbarGrabOffset = 0;
        headerHead = ItemStack.EMPTY;
        textBlockWidth = 0;
        subtitleY = -1;
        // The header head is only built for names of 1 to 16 letters, digits or underscores.
        if (definition.headerPlayer != null && definition.headerPlayer.matches("[A-Za-z0-9_]{1,16}")) {
            headerHead = new ItemStack(Items.PLAYER_HEAD);
            ResolvableProfile profile = new ResolvableProfile(
                    Optional.of(definition.headerPlayer), Optional.empty(), new PropertyMap());
            headerHead.set(DataComponents.PROFILE, profile);
            // The callback writes into this stack through the local variable, not into whatever
            // headerHead holds when resolution finishes; execute moves the write onto the client
            // thread.
            ItemStack resolvingHead = headerHead;
            profile.resolve().thenAccept(resolved -> Minecraft.getInstance().execute(
                    () -> resolvingHead.set(DataComponents.PROFILE, resolved)));
        }
        // Column count is clamped to 1..4, so 0 becomes 1 and 7 becomes 4.
        int columns = Math.max(1, Math.min(4, definition.columns));
        int gap = 4;
        int requestedWidth = definition.buttonWidth > 0 ? definition.buttonWidth : paperButtonWidth(columns);
        // The requested width shrinks to fit the screen minus a 40 px margin, but never below 40.
        // Example: width 480, 3 columns, requested 140: the fit is (480-40-8)/3=144, so 140 stays
        // and totalWidth is 3*140+8=428.
        int buttonWidth = Math.min(requestedWidth, Math.max(40, (width - 40 - gap * (columns - 1)) / columns));
        int totalWidth = buttonWidth * columns + gap * (columns - 1);
        List<ItemStack> bodyIconStacks = new ArrayList<>();
        for (String configured : definition.bodyIcons == null ? List.<String>of() : definition.bodyIcons) {
            ResourceLocation id = itemIdFromIcon(configured);
            if (id == null) continue;
            // Ids that produce an empty stack are skipped, so an unknown icon leaves no gap.
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id));
            if (!stack.isEmpty()) bodyIconStacks.add(stack);
        }
        List<Entry> footerEntries = new ArrayList<>();
        List<LayoutRow> layoutRows = buildLayoutRows(columns, footerEntries);
        // The body subtitle only shows when there is no header, because the header draws the
        // subtitle at its own fixed spot.
        boolean bodySubtitle = headerHead.isEmpty() && definition.subtitle != null && !definition.subtitle.isBlank();
        // The estimate is only used to centre content vertically. Example: 2 inputs, 3 button rows
        // and 1 footer give 72+72+24+4=172; on a height of 300, startY is max(54, 64)=64.
        int estimatedHeight = (definition.inputs == null ? 0 : definition.inputs.size()) * 36
                + layoutRows.stream().mapToInt(row -> row.bodyText ? 18 : 24).sum()
                + footerEntries.size() * 24 + (footerEntries.isEmpty() ? 0 : 4)
                + (bodySubtitle ? 24 : 0) + (bodyIconStacks.isEmpty() ? 0 : 32);
        int startY = Math.max(contentTop(), (height - estimatedHeight) / 2);

        if (!bodyIconStacks.isEmpty()) {
            // When there is one icon per column, each icon is centred over its column (x plus half
            // a button minus 8 for the 16 px icon); otherwise the icons form a centred group with
            // 24 px gaps, e.g. 3 icons are 3*16+2*24=96 wide.
            if (bodyIconStacks.size() == columns && columns > 1) {
                int rowX = (width - totalWidth) / 2;
                for (int index = 0; index < bodyIconStacks.size(); index++) {
                    icons.add(new IconRender(bodyIconStacks.get(index), rowX + index * (buttonWidth + gap) + buttonWidth / 2 - 8, startY));
                }
            } else {
                int iconGap = 24;
                int groupWidth = bodyIconStacks.size() * 16 + (bodyIconStacks.size() - 1) * iconGap;
                int iconX = (width - groupWidth) / 2;
                for (int index = 0; index < bodyIconStacks.size(); index++) {
                    icons.add(new IconRender(bodyIconStacks.get(index), iconX + index * (16 + iconGap), startY));
                }
            }
            startY += 32;
        }
        if (bodySubtitle) {
            subtitleY = startY;
            startY += 24;
        }
        List<Input> configuredInputs = definition.inputs == null ? List.of() : definition.inputs;
        int inputY = startY;
        for (Input input : configuredInputs) {
            // Each input takes 36 px: a label line, then a 20 px box 12 px below it, at most 200
            // px wide.
            int inputWidth = Math.min(200, width - 40);
            int x = width / 2 - inputWidth / 2;
            inputLabels.add(new InputLabelRender(input.label, x, inputY));
            EditBox box = new EditBox(font, x, inputY + 12, inputWidth, 20, Component.literal(input.label));
            // A maxLength of zero or less, including when the JSON leaves it out, means 128
            // characters.
            box.setMaxLength(input.maxLength <= 0 ? 128 : input.maxLength);
            // The box is registered under its key whether or not a starting value was given.
            if (input.value != null) box.setValue(input.value); inputs.put(input.key, box);
            addRenderableWidget(box);
            positionedWidgets.add(new PositionedWidget(box, inputY + 12));
            inputY += 36;
        }
        startY = inputY;
        int cursorY = startY;
        for (LayoutRow layoutRow : layoutRows) {
            if (layoutRow.bodyText) {
                // Body-text rows always hold exactly one entry (see buildLayoutRows), so the first
                // entry is the whole row.
                Entry entry = layoutRow.entries.getFirst();
                ItemStack head = entry.bodyPlayer == null ? ItemStack.EMPTY : playerHead(entry.bodyPlayer);
                textRows.add(new TextRender(entry.label,
                        cursorY, head, entry.bodyCentered, entry.action));
                textBlockWidth = Math.max(textBlockWidth, font.width(legacyComponent(entry.label)));
                cursorY += 18;
                continue;
            }
            // Partial rows are narrower and centred on their own: with 2 entries of 140 px and a 4
            // px gap the row is 284 px wide.
            int rowWidth = layoutRow.fullWidth ? totalWidth
                    : layoutRow.entries.size() * buttonWidth + gap * (layoutRow.entries.size() - 1);
            int x = (width - rowWidth) / 2;
            for (int i = 0; i < layoutRow.entries.size(); i++) {
                Entry entry = layoutRow.entries.get(i);
                // Full-width rows hold a single entry, so i stays 0 and the button spans
                // totalWidth.
                int w = layoutRow.fullWidth ? totalWidth : buttonWidth;
                addEntryButton(entry, x + i * (buttonWidth + gap), cursorY, w);
            }
            cursorY += 24;
        }
        // Footers sit 4 px below the body; with 3 or more columns they are pushed down towards the
        // bottom edge, e.g. to 300-18-20=262 on a height of 300, but never moved up.
        int footerY = cursorY + (footerEntries.isEmpty() ? 0 : 4);
        if (!footerEntries.isEmpty() && columns >= 3)
            footerY = Math.max(footerY, height - CONTENT_BOTTOM_MARGIN - 20);
        for (Entry entry : footerEntries) {
            int footerWidth = footerWidth(buttonWidth, totalWidth, columns);
            Button button = Button.builder(legacyComponent(entry.label), ignored -> run(entry.action))
                    .bounds((width - footerWidth) / 2, footerY, footerWidth, 20).build();
            button.active = entry.enabled;
            addRenderableWidget(button);
            positionedWidgets.add(new PositionedWidget(button, footerY));
            footerY += 24;
        }
        // footerY has already moved past the last footer, so its trailing 24 px is counted.
        // Example: footerY 330 and height 300 give a viewport of 282 and maxScroll 48.
        int contentBottom = Math.max(cursorY, footerY);
        int viewport = height - CONTENT_BOTTOM_MARGIN;
        maxScroll = Math.max(0, contentBottom - viewport);
        // Places every widget at offset 0 and sets which ones are visible within the content area.
        applyScroll();
    }

    /**
     * Back/Done footers are pulled out in order; body-text and full-width entries first flush the
     * partly filled row and then take a row of their own; the rest fill rows up to the column
     * count. Example with 2 columns: A, B, text, C gives [A,B], [text], [C], and A, text, B gives
     * [A], [text], [B].
     */
    private List<LayoutRow> buildLayoutRows(int columns, List<Entry> footerEntries) {
        List<LayoutRow> rows = new ArrayList<>();
        List<Entry> current = new ArrayList<>();
        for (Entry entry : expandedEntries()) {
            if (isFooter(entry)) { footerEntries.add(entry); continue; }
            if (entry.bodyText || entry.fullWidth) {
                if (!current.isEmpty()) {
                    // A copy is stored because current is cleared and reused.
                    rows.add(new LayoutRow(List.copyOf(current), false, false));
                    current.clear();
                }
                rows.add(new LayoutRow(List.of(entry), entry.bodyText, entry.fullWidth));
            } else {
                current.add(entry);
                if (current.size() == columns) {
                    rows.add(new LayoutRow(List.copyOf(current), false, false));
                    current.clear();
                }
            }
        }
        if (!current.isEmpty()) rows.add(new LayoutRow(List.copyOf(current), false, false));
        return rows;
    }

    private List<Entry> expandedEntries() {
        List<Entry> source = definition.buttons == null ? List.of() : definition.buttons;
        List<Entry> expanded = new ArrayList<>();
        // The search term comes from the definition's starting value for the input keyed "search",
        // not from the edit box, so typing does not change this list.
        String search = definition.inputs == null ? "" : definition.inputs.stream()
                .filter(input -> "search".equals(input.key))
                .map(input -> input.value == null ? "" : input.value).findFirst().orElse("")
                .trim().toLowerCase(Locale.ROOT);
        for (Entry entry : source) {
            if (entry.action == null || !entry.action.startsWith("client_icon_registry:")) {
                expanded.add(entry);
                continue;
            }
            // Expands into one entry per registered item, filtered by the search input.
            String encodedHome = entry.action.substring("client_icon_registry:".length());
            // Air is left out; ids match when the raw id or the humanized path contains the
            // search, and the results are sorted by id string so the order is stable.
            BuiltInRegistries.ITEM.keySet().stream()
                    .filter(id -> !id.equals(BuiltInRegistries.ITEM.getKey(Items.AIR)))
                    .filter(id -> search.isBlank() || id.toString().toLowerCase(Locale.ROOT).contains(search)
                            || humanizeIcon(id.getPath()).toLowerCase(Locale.ROOT).contains(search))
                    .sorted(Comparator.comparing(ResourceLocation::toString))
                    .forEach(id -> {
                        Entry iconEntry = new Entry();
                        // Example: "minecraft:red_bed" becomes "Red Bed", while another namespace
                        // gets a prefix, e.g. "Mymod: Copper Lamp".
                        iconEntry.label = id.getNamespace().equals("minecraft")
                                ? humanizeIcon(id.getPath())
                                : humanizeIcon(id.getNamespace()) + ": " + humanizeIcon(id.getPath());
                        iconEntry.action = "home_icon:" + encodedHome + ":" + encode(id.toString());
                        iconEntry.enabled = true;
                        iconEntry.icon = id.toString();
                        expanded.add(iconEntry);
                    });
        }
        return expanded;
    }

    /**
     * Hyphens count as underscores, empty words are skipped and only the first letter of each word
     * is raised, so "oak-log__top" becomes "Oak Log Top".
     */
    private String humanizeIcon(String value) {
        StringBuilder result = new StringBuilder();
        for (String word : value.replace('-', '_').split("_")) {
            if (word.isBlank()) continue;
            if (!result.isEmpty()) result.append(' ');
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return result.toString();
    }

    /**
     * Icon choice runs in this order: "none" or an iconless profile action shows no icon; else a
     * player name decoded from the action gives a head; else the configured item icon is used. The
     * button itself has an empty message, because render draws the label separately so it can clip
     * and scroll it.
     */
    private void addEntryButton(Entry entry, int x, int y, int width) {
        ItemStack buttonIcon = ItemStack.EMPTY;
        boolean suppressIcon = entry.icon != null && entry.icon.equalsIgnoreCase("none")
                || isIconlessProfileAction(entry.action);
        String playerName = suppressIcon ? null : inferredPlayerName(entry.action);
        if (playerName != null) {
            buttonIcon = new ItemStack(Items.PLAYER_HEAD);
            ResolvableProfile profile =
                    new ResolvableProfile(
                            Optional.of(playerName), Optional.empty(),
                            new PropertyMap());
            buttonIcon.set(DataComponents.PROFILE, profile);
            ItemStack resolvingIcon = buttonIcon;
            profile.resolve().thenAccept(resolved -> Minecraft.getInstance().execute(
                    () -> resolvingIcon.set(
                            DataComponents.PROFILE, resolved)));
        } else if (!suppressIcon && entry.icon != null && !entry.icon.isBlank()) {
            ResourceLocation id = itemIdFromIcon(entry.icon);
            if (id != null) {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id));
                if (!stack.isEmpty()) buttonIcon = stack;
            }
        }
        boolean hasIcon = !buttonIcon.isEmpty();
        Button button = Button.builder(Component.empty(), ignored -> run(entry.action))
                .bounds(x, y, width, 20).build();
        // Some profile actions stay clickable even when the entry is disabled.
        button.active = entry.enabled || isAlwaysEnabledProfileAction(entry.action);
        if (entry.tooltip != null && !entry.tooltip.isBlank())
            button.setTooltip(Tooltip.create(legacyComponent(entry.tooltip)));
        addRenderableWidget(button);
        positionedWidgets.add(new PositionedWidget(button, y));
        buttonTexts.add(new ButtonTextRender(entry.label == null ? "" : entry.label, x, y, width, hasIcon, button));
        // The icon sits 4 px in from the button's left edge, matching the 24 px text indent used
        // in render.
        if (hasIcon)
            icons.add(new IconRender(buttonIcon, x + 4, y + 2));
    }

    /**
     * Returns right away with an unresolved profile; the resolved profile is written into the same
     * stack later on the client thread. The name is used as given.
     */
    private ItemStack playerHead(String playerName) {
        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        ResolvableProfile profile = new ResolvableProfile(Optional.of(playerName),
                Optional.empty(), new PropertyMap());
        head.set(DataComponents.PROFILE, profile);
        profile.resolve().thenAccept(resolved -> Minecraft.getInstance().execute(
                () -> head.set(DataComponents.PROFILE, resolved)));
        return head;
    }

    /**
     * A widget stays visible while any part of it overlaps the area between contentTop and the
     * bottom margin; hidden widgets are neither drawn nor clickable.
     */
    private void applyScroll() {
        int bottom = height - CONTENT_BOTTOM_MARGIN;
        for (PositionedWidget positioned : positionedWidgets) {
            int y = positioned.baseY - scrollOffset;
            positioned.widget.setY(y);
            positioned.widget.visible = y + positioned.widget.getHeight() >= contentTop() && y <= bottom;
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (maxScroll <= 0) return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        int previous = scrollOffset;
        // Each notch moves 24 px, one button row, whatever the scroll amount; only its sign
        // counts. Example: offset 10 scrolled up gives max(0, -14)=0.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.signum(scrollY) * 24));
        if (previous != scrollOffset) applyScroll();
        // The event is consumed even at the scroll limits.
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A left press in the 12 px strip at the right edge grabs the scrollbar whenever there is
        // something to scroll.
        if (button == 0 && maxScroll > 0 && mouseX >= width - 12 && mouseX <= width) {
            int trackTop = contentTop(); int trackHeight = height - CONTENT_BOTTOM_MARGIN - trackTop;
            // The thumb is as tall as the visible share of the content, at least 16 px: a 228 px
            // track with maxScroll 48 gives 228*228/276=188.
            int thumbHeight = Math.max(16, trackHeight * trackHeight / (trackHeight + maxScroll));
            int thumbY = trackTop + (trackHeight - thumbHeight) * scrollOffset / maxScroll;
            // Pressing on the thumb keeps the grabbed point; pressing elsewhere on the track
            // centres the thumb under the cursor and jumps there at once.
            scrollbarGrabOffset = mouseY >= thumbY && mouseY <= thumbY + thumbHeight
                    ? mouseY - thumbY : thumbHeight / 2.0;
            draggingScrollbar = true; scrollToMouse(mouseY); return true;
        }
        if (button == 0) {
            for (TextRender row : textRows) {
                if (row.action == null || row.action.isBlank()) continue;
                // Rows scrolled out of the content area can't be clicked.
                int y = row.y - scrollOffset; if (y < contentTop() || y > height - CONTENT_BOTTOM_MARGIN) continue;
                int contentWidth = font.width(legacyComponent(row.text)) + (row.icon.isEmpty() ? 0 : 20);
                // The hit box matches where render draws the row, reaching 4 px above and 12 px
                // below its baseline.
                int left = row.centered ? width / 2 - contentWidth / 2 : width / 2 - textBlockWidth / 2;
                if (mouseX >= left && mouseX <= left + contentWidth && mouseY >= y - 4 && mouseY <= y + 12) {
                    run(row.action); return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && draggingScrollbar) { scrollToMouse(mouseY); return true; }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0 && draggingScrollbar) { draggingScrollbar = false; return true; }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Maps the thumb's top within its travel range onto 0..maxScroll. Example: track from 54, 228
     * high, thumb 188, travel 40; a thumb top of 94 gives ratio 1 and offset 48. The floor of 1
     * keeps the division valid when the thumb fills the track.
     */
    private void scrollToMouse(double mouseY) {
        int trackTop = contentTop(); int trackBottom = height - CONTENT_BOTTOM_MARGIN; int trackHeight = trackBottom - trackTop;
        int thumbHeight = Math.max(16, trackHeight * trackHeight / (trackHeight + maxScroll));
        int travel = Math.max(1, trackHeight - thumbHeight);
        double thumbTop = mouseY - scrollbarGrabOffset;
        double ratio = Math.max(0, Math.min(1, (thumbTop - trackTop) / travel));
        scrollOffset = (int) Math.round(ratio * maxScroll);
        applyScroll();
    }

    private void run(String action) {
        if (action == null || action.isBlank()) return;
        // The part after the 9-character "open_url:" prefix is base64url text decoded as UTF-8,
        // and the link is shown in the confirm screen instead of being sent to the server.
        if (action.startsWith("open_url:")) {
            String url = new String(Base64.getUrlDecoder().decode(action.substring(9)),
                    StandardCharsets.UTF_8);
            ConfirmLinkScreen.confirmLinkNow(this, url, true);
            return;
        }
        // Substitutes {key} placeholders with the encoded value of the matching input.
        for (Map.Entry<String, EditBox> input : inputs.entrySet())
            action = action.replace("{" + input.getKey() + "}", encode(input.getValue().getValue()));
        // With no server connection the action is dropped without any message.
        if (Minecraft.getInstance().getConnection() != null)
            PacketDistributor.sendToServer(new ActionPayload(action));
    }

    /**
     * URL-safe base64 without padding, so the result can sit inside colon-separated action
     * strings; "oak" gives "b2Fr" and an empty string gives "".
     */
    private String encode(String value) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Matches action prefixes case-insensitively and the first match wins, e.g. "home_icon:..."
     * gives "red_bed"; plain "settings" must match exactly, so category actions fall through to
     * their own checks.
     */
    private String inferredIcon(String action) {
        if (action == null) return null;
        String root = action.toLowerCase(Locale.ROOT);
        if (root.startsWith("homes") || root.startsWith("home_")) return "red_bed";
        if (root.startsWith("rtp")) return "compass";
        if (root.startsWith("auction")) return "gold_ingot";
        if (root.startsWith("essence")) return "amethyst_shard";
        if (root.startsWith("sell")) return "emerald";
        if (root.startsWith("teleport")) return "ender_pearl";
        if (root.startsWith("pay")) return "emerald";
        if (root.startsWith("stats")) return "player_head";
        if (root.startsWith("rules")) return "book";
        if (root.startsWith("website") || root.startsWith("open_url")) return "paper";
        if (root.startsWith("leaderboard")) return "gold_ingot";
        if (root.startsWith("friends") || root.startsWith("friend_")) return "player_head";
        if (root.equals("settings")) return "comparator";
        if (root.startsWith("settings_category:chat")) return "oak_sign";
        if (root.startsWith("settings_category:notifications")) return "bell";
        if (root.startsWith("settings_category:pvp")) return "diamond_sword";
        if (root.startsWith("settings_category:visuals")) return "firework_rocket";
        if (root.startsWith("settings_category:privacy")) return "barrier";
        if (root.startsWith("settings_category:scoreboard")) return "map";
        if (root.startsWith("settings_category:general")) return "comparator";
        return null;
    }

    /**
     * These prefixes suppress the button icon in addEntryButton; this check runs before
     * inferredPlayerName, so a stats_show action never gets a head.
     */
    private boolean isIconlessProfileAction(String action) {
        if (action == null) return false;
        String root = action.toLowerCase(Locale.ROOT);
        return root.startsWith("stats_show:") || root.startsWith("pay_show:")
                || root.startsWith("teleport_show:") || root.startsWith("friend_settings:");
    }

    /**
     * Unlike the iconless list, this set leaves out stats_show, so a disabled stats_show entry
     * stays inactive.
     */
    private boolean isAlwaysEnabledProfileAction(String action) {
        if (action == null) return false;
        String root = action.toLowerCase(Locale.ROOT);
        return root.startsWith("pay_show:") || root.startsWith("teleport_show:")
                || root.startsWith("friend_settings:");
    }

    /**
     * Lowercases the icon, splits the namespace at the first ':', drops an item/ or block/ folder
     * and maps texture names to item ids. Example: "Block/Furnace_Front" gives minecraft:furnace
     * and "block/grass_block_top" gives minecraft:grass_block. The icon must not be null, and
     * tryParse returns null for characters an id cannot hold.
     */
    private ResourceLocation itemIdFromIcon(String configured) {
        String icon = configured.trim().toLowerCase(Locale.ROOT);
        String namespace = "minecraft";
        int namespaceSeparator = icon.indexOf(':');
        if (namespaceSeparator >= 0) {
            namespace = icon.substring(0, namespaceSeparator);
            icon = icon.substring(namespaceSeparator + 1);
        }
        if (icon.startsWith("item/")) icon = icon.substring(5);
        else if (icon.startsWith("block/")) icon = icon.substring(6);
        icon = switch (icon) {
            case "grass_block_side", "grass_block_top", "grass_block_snow" -> "grass_block";
            case "netherrack_top", "netherrack_side" -> "netherrack";
            case "end_stone_top", "end_stone_side" -> "end_stone";
            case "red_bed", "white_bed", "gray_bed" -> icon;
            default -> normalizeTextureVariant(icon);
        };
        return ResourceLocation.tryParse(namespace + ":" + icon);
    }

    /**
     * Strips only the first matching suffix in list order, so "wheat_stage7" becomes "wheat" and
     * names without a listed suffix are returned unchanged.
     */
    private String normalizeTextureVariant(String icon) {
        for (String suffix : List.of("_side_inactive", "_front", "_side", "_top", "_bottom", "_stage7", "_stage2"))
            if (icon.endsWith(suffix))
                return icon.substring(0, icon.length() - suffix.length());
        return icon;
    }

    /**
     * Prefix matching is case-sensitive. For list_player the first segment is skipped; then
     * anything after the next ':' is cut off and the rest is base64url-decoded. Example:
     * "pay_show:U3RldmU" gives "Steve". Invalid base64 or a decoded value that isn't a 1 to 16
     * character name gives null.
     */
    private String inferredPlayerName(String action) {
        if (action == null) return null;
        String[] prefixes = {"list_player:", "friend_profile:", "stats_show:", "pay_show:", "teleport_show:"};
        for (String prefix : prefixes) {
            if (!action.startsWith(prefix)) continue;
            String encoded = action.substring(prefix.length());
            if (prefix.equals("list_player:")) {
                int separator = encoded.indexOf(':'); if (separator < 0) return null;
                encoded = encoded.substring(separator + 1);
            }
            int separator = encoded.indexOf(':'); if (separator >= 0) encoded = encoded.substring(0, separator);
            try {
                String name = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
                return name.matches("[A-Za-z0-9_]{1,16}") ? name : null;
            } catch (IllegalArgumentException ignored) { return null; }
        }
        return null;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, and the custom text and icons below are painted over them.
        super.render(graphics, mouseX, mouseY, partialTick);
        String rawTitle = definition.title == null ? "" : definition.title;
        String plainTitle = rawTitle.replaceAll("§.", "").trim();
        // An all-caps title, or RULES/WEBSITE in any case, is drawn upper-case in bold red without
        // its codes, so "Rules" shows as "RULES".
        boolean emphasizedTitle = plainTitle.equalsIgnoreCase("RULES")
                || plainTitle.equalsIgnoreCase("WEBSITE")
                || (!plainTitle.isBlank() && plainTitle.equals(plainTitle.toUpperCase(Locale.ROOT)));
        int titleColor = emphasizedTitle ? 0xFFFF5555 : 0xFFFFFFFF;
        if (emphasizedTitle) {
            graphics.drawCenteredString(font, Component.literal(plainTitle.toUpperCase(Locale.ROOT))
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD), width / 2, 18, titleColor);
        } else {
            graphics.drawCenteredString(font, legacyComponent(rawTitle), width / 2, 18, titleColor);
        }
        // The body subtitle scrolls with the content, while the title and the header block below
        // are drawn at fixed Y positions.
        if (subtitleY >= 0) graphics.drawCenteredString(font, legacyComponent(definition.subtitle), width / 2, subtitleY - scrollOffset, 0xFFAAAAAA);
        if (!headerHead.isEmpty()) {
            String label = definition.headerLabel == null ? definition.headerPlayer : definition.headerLabel;
            Component styledLabel = legacyComponent(label);
            int total = 20 + font.width(styledLabel); int x = width / 2 - total / 2;
            // The header head and label sit at fixed Y 55 and 59, and its subtitle at 77;
            // contentTop moves the scrolling area down to 80 or 96 to clear them.
            graphics.renderItem(headerHead, x, 55);
            graphics.drawString(font, styledLabel, x + 20, 59, 0xFFFFFFFF);
            if (definition.subtitle != null && !definition.subtitle.isBlank())
                graphics.drawCenteredString(font, legacyComponent(definition.subtitle), width / 2, 77, 0xFFAAAAAA);
        }
        for (ButtonTextRender label : buttonTexts) {
            int y = label.y - scrollOffset;
            if (!label.button.visible || y + 20 < contentTop() || y > height - CONTENT_BOTTOM_MARGIN) continue;
            // The text area starts after the icon, or 4 px in, and ends 4 px before the right
            // edge; labels that fit are centred in it.
            int left = label.x + (label.hasIcon ? 24 : 4);
            int right = label.x + label.width - 4;
            Component styledText = legacyComponent(label.text);
            int available = Math.max(1, right - left), textWidth = font.width(styledText), drawX;
            if (textWidth <= available) {
                drawX = left + (available - textWidth) / 2;
            } else {
                // Labels wider than the button scroll back and forth, pausing at each end.
                int overflow = textWidth - available;
                // One step every 45 ms over a cycle of overflow*2+40 steps. Example with 30 px
                // overflow: steps 0-19 hold at 0, 20-49 slide to 29, 50-69 hold at 30, and 70-99
                // slide back from 30 to 1.
                long phase = (Util.getMillis() / 45) % Math.max(1, overflow * 2L + 40);
                int offset = phase < 20 ? 0 : phase < 20 + overflow ? (int) (phase - 20)
                        : phase < 40 + overflow ? overflow : (int) (overflow * 2L + 40 - phase);
                drawX = left - offset;
            }
            // The scissor clips the scrolling label to the text area so it can't spill over the
            // icon or the button edge.
            graphics.enableScissor(left, y, right, y + 20);
            graphics.drawString(font, styledText, drawX, y + 6, label.button.active ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.disableScissor();
        }
        for (TextRender row : textRows) {
            int y = row.y - scrollOffset; if (y < contentTop() || y > height - CONTENT_BOTTOM_MARGIN) continue;
            // Centred rows put their optional head 20 px before the text; other rows start at the
            // shared left edge from textBlockWidth and don't draw the head.
            if (row.centered) {
                Component styledText = legacyComponent(row.text);
                int contentWidth = font.width(styledText) + (row.icon.isEmpty() ? 0 : 20);
                int x = width / 2 - contentWidth / 2;
                if (!row.icon.isEmpty()) graphics.renderItem(row.icon, x, y - 3);
                graphics.drawString(font, styledText, x + (row.icon.isEmpty() ? 0 : 20), y, 0xFFFFFFFF);
            } else {
                graphics.drawString(font, legacyComponent(row.text), width / 2 - textBlockWidth / 2, y, 0xFFFFFFFF);
            }
        }
        for (InputLabelRender label : inputLabels) {
            int y = label.y - scrollOffset;
            if (y >= contentTop() && y <= height - CONTENT_BOTTOM_MARGIN)
                graphics.drawString(font, label.text, label.x, y, 0xFFFFFFFF);
        }
        // Icons are drawn after super.render, so they appear on top of their buttons.
        for (IconRender icon : icons) {
            int y = icon.y - scrollOffset;
            if (y + 16 >= contentTop() && y <= height - CONTENT_BOTTOM_MARGIN)
                graphics.renderItem(icon.stack, icon.x, y);
        }
        if (maxScroll > 0) {
            int trackTop = contentTop(); int trackBottom = height - CONTENT_BOTTOM_MARGIN;
            // Same thumb size and position formula as in mouseClicked, so the drawn thumb matches
            // the hit area.
            int thumbHeight = Math.max(16, (trackBottom - trackTop) * (trackBottom - trackTop) / (trackBottom - trackTop + maxScroll));
            int thumbY = trackTop + (trackBottom - trackTop - thumbHeight) * scrollOffset / maxScroll;
            graphics.fill(width - 8, trackTop, width - 5, trackBottom, 0x55333333);
            graphics.fill(width - 8, thumbY, width - 5, thumbY + thumbHeight, 0xFFAAAAAA);
        }
    }

    /**
     * Returning false keeps the game from pausing while the menu is open.
     */
    @Override public boolean isPauseScreen() { return false; }
    @Override public boolean shouldCloseOnEsc() { return definition.canCloseWithEscape; }
    /**
     * Returns to the parent screen; setScreen with a null parent closes the menu.
     */
    @Override public void onClose() { Minecraft.getInstance().setScreen(parent); }
    /**
     * 54 with no header, 80 with a header alone, 96 with a header and subtitle.
     */
    private int contentTop() { return headerHead.isEmpty() ? CONTENT_TOP : (definition.subtitle == null || definition.subtitle.isBlank() ? CONTENT_TOP + 26 : CONTENT_TOP + 42); }
    /**
     * Default button width chosen from the column count and words in the code-stripped,
     * upper-cased title. Example: 4 columns and "My Homes" give 105; a single column is 440 with a
     * header or a rules title and 300 otherwise.
     */
    private int paperButtonWidth(int columns) {
        String plain = definition.title == null ? "" : definition.title.replaceAll("§.", "").toUpperCase(Locale.ROOT);
        if (columns == 4) return plain.contains("HOME") ? 105 : 115;
        if (columns == 3) return plain.contains("LEADERBOARD") ? 150 : 140;
        if (columns == 2) return plain.startsWith("PAY ") || plain.contains("SETTING") ? 210 : 150;
        if (definition.headerPlayer != null) return 440;
        if (plain.equals("SERVER RULES") || plain.equals("CHAT RULES")) return 440;
        if (plain.contains("PLAYER STATS")) return 300;
        return 300;
    }
    /**
     * A Back or Done entry with a non-blank action becomes a footer (codes stripped, case
     * ignored). A Back stays in the grid on a "Choose Icon" screen, and on a screen with a "View
     * Full Leaderboard" entry unless the title contains "(Top ".
     */
    private boolean isFooter(Entry entry) {
        if (entry == null || entry.label == null || entry.action == null || entry.action.isBlank()) return false;
        String label = entry.label.replaceAll("§.", "").trim();
        String plainTitle = definition.title == null ? "" : definition.title.replaceAll("§.", "");
        if (label.equalsIgnoreCase("Back") && plainTitle.equalsIgnoreCase("Choose Icon")) return false;
        if (label.equalsIgnoreCase("Back") && !plainTitle.contains("(Top ") && definition.buttons != null
                && definition.buttons.stream().anyMatch(item -> "View Full Leaderboard".equalsIgnoreCase(item.label)))
            return false;
        return label.equalsIgnoreCase("Back") || label.equalsIgnoreCase("Done");
    }
    private int footerWidth(int buttonWidth, int totalWidth, int columns) {
        // An explicit footer width is capped at the screen width, with 40 as the lowest cap.
        if (definition.footerWidth > 0) return Math.min(definition.footerWidth, Math.max(40, width));
        if (definition.headerPlayer != null && columns == 1) return Math.min(220, totalWidth);
        String plain = definition.title == null ? "" : definition.title.replaceAll("§.", "").toUpperCase(Locale.ROOT);
        if (plain.equals("SERVER RULES") || plain.equals("CHAT RULES")) return Math.min(150, totalWidth);
        return columns == 1 ? buttonWidth : totalWidth;
    }
    /**
     * Counts the raw button list, without registry expansion, into footers, body text and
     * interactive entries. Example: 5 interactive entries in 2 columns give 3 rows, 72 px, plus 24
     * per input, 12 per text line and 24 per footer.
     */
    private int estimateContentHeight(int columns) {
        int interactive = 0, text = 0, footers = 0;
        for (Entry entry : definition.buttons == null ? List.<Entry>of() : definition.buttons) {
            if (isFooter(entry)) footers++;
            else if (entry.bodyText) text++;
            else interactive++;
        }
        int inputHeight = (definition.inputs == null ? 0 : definition.inputs.size()) * 24;
        return inputHeight + ((interactive + columns - 1) / columns * 24) + text * 12 + footers * 24;
    }
    static final class Definition {
        /**
         * Fields are filled by Gson from JSON keys of the same names; buttons, inputs and
         * bodyIcons may be null, and each user checks for that.
         */
        String title; String subtitle; int columns; List<Entry> buttons; List<Input> inputs;
        boolean canCloseWithEscape = true; String headerPlayer; String headerLabel; int buttonWidth;
        int footerWidth; List<String> bodyIcons;
        // Gson builds through this constructor, so JSON that omits a field keeps its initialiser.
        Definition() { }
        /**
         * Used by fromJson to build the fallback screen.
         */
        Definition(String title, String subtitle, int columns, List<Entry> buttons, List<Input> inputs, boolean canCloseWithEscape) {
            this.title = title; this.subtitle = subtitle; this.columns = columns; this.buttons = buttons;
            this.inputs = inputs; this.canCloseWithEscape = canCloseWithEscape;
        }
    }
    /**
     * enabled defaults to true when the JSON leaves it out; action strings drive icons, footers
     * and what run sends.
     */
    static final class Entry { String label; String action; boolean enabled = true; boolean fullWidth; String icon; boolean bodyText; String tooltip; String bodyPlayer; boolean bodyCentered; }
    /**
     * key names the {key} placeholder in actions, and the key "search" also filters registry
     * entries.
     */
    static final class Input { String key; String label; String value; int maxLength; }
    private record IconRender(ItemStack stack, int x, int y) {}
    private record ButtonTextRender(String text, int x, int y, int width, boolean hasIcon, Button button) {}
    private record TextRender(String text, int y, ItemStack icon, boolean centered, String action) {}
    private record InputLabelRender(String text, int x, int y) {}
    /**
     * fullWidth and bodyText are only set on rows that hold a single entry.
     */
    private record LayoutRow(List<Entry> entries, boolean bodyText, boolean fullWidth) {}
    private record PositionedWidget(AbstractWidget widget, int baseY) {}
}
