package local.sorekillmenus.client;

import static local.sorekillmenus.client.TestGame.CONNECTION;
import static local.sorekillmenus.client.TestGame.MC;
import static local.sorekillmenus.client.TestGame.SERVER;
import static local.sorekillmenus.client.TestGame.clickText;
import static local.sorekillmenus.client.TestGame.lastReceived;
import static local.sorekillmenus.client.TestGame.menu;
import static local.sorekillmenus.client.TestGame.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import local.sorekillmenus.client.TestGame.Frame;
import net.minecraft.Util;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The mod end to end, as the loader builds it and the server stand-in feeds it. */
class SorekillMenusClientTest {
    /**
     * Unpadded base64 of the name Steve, as the head test below confirms, for use inside player
     * actions.
     */
    private static final String STEVE = "U3RldmU";

    @BeforeAll
    static void startWithNoScreen() {
        // Starts this class with no open screen, whatever the shared client held before.
        MC.setScreen(null);
    }

    @Test
    void loadRegistersTheThreeOptionalChannels() {
        // screen goes to the client at version 1, and hello and action go to the server, which
        // gets exactly those two. All three are optional, so a server without the mod can still be
        // joined.
        assertEquals("1", PayloadRegistrar.TO_CLIENT.get(channel("screen")).version());
        assertTrue(PayloadRegistrar.TO_CLIENT.get(channel("screen")).optional());
        assertTrue(PayloadRegistrar.TO_SERVER.get(channel("hello")).optional());
        assertTrue(PayloadRegistrar.TO_SERVER.get(channel("action")).optional());
        assertEquals(2, PayloadRegistrar.TO_SERVER.size());
    }

    @Test
    void joiningSendsHello() {
        // join posts the LoggingIn event, and the mod answers with hello and its version.
        MC.join(CONNECTION);
        assertEquals("hello 1.0.0", lastReceived());
    }

    @Test
    void pauseMenuGainsChumbucketOnTheOptionsRowAndAsksForMain() {
        MC.resize(427, 240);
        MC.setScreen(new PauseScreen());
        Map<String, AbstractWidget> byLabel = widgets().stream()
                .collect(Collectors.toMap(widget -> widget.getMessage().getString(), Function.identity()));
        AbstractWidget button = byLabel.get("CHUMBUCKET");
        // CHUMBUCKET takes the 116 row, 204 wide from x 111, which centres it: 111 + 102 = 213,
        // half of 427.
        assertEquals(List.of(111, 116, 204), List.of(button.getX(), button.getY(), button.getWidth()));
        // Wraps the label in a Drawn only to read its per-character styles. Its position and
        // colour arguments are unused.
        TestGame.Drawn message = new TestGame.Drawn("", 0, 0, 0, button.getMessage());
        assertTrue(message.rgb(0) == 0xFF5555 && message.charStyles().getFirst().isBold());
        // Options and Open to LAN sit at 140, one row below the new button, and Disconnect sits at
        // 164.
        assertEquals(List.of(68, 92, 92, 140, 140, 164), List.of("Back to Game", "Advancements", "Statistics", "Options...",
                "Open to LAN", "Disconnect").stream().map(label -> byLabel.get(label).getY()).toList());

        MC.disconnect();
        int received = SERVER.received.size();
        // The point 112,117 lies inside the button, which starts at x 111, y 116. With no
        // connection the click sends nothing.
        MC.screen.mouseClicked(112, 117, 0);
        assertEquals(received, SERVER.received.size());
        MC.join(CONNECTION);
        MC.setScreen(new PauseScreen());
        // After rejoining, the same click asks the server for main and opens a menu screen
        // straight away.
        MC.screen.mouseClicked(112, 117, 0);
        assertEquals("action main", lastReceived());
        assertInstanceOf(SorekillMenuScreen.class, MC.screen);

        // A link confirmation opened with no menu behind it still ends up with two widgets.
        ConfirmLinkScreen.confirmLinkNow(null, "https://example.org", true);
        assertEquals(2, widgets().size());
    }

    @Test
    void menusOpenOverTheScreenReplaceEachOtherAndClose() {
        Screen first = menu("{\"title\":\"One\"}");
        // The first menu's parent is the pause screen that menu() opened.
        Screen pause = ((SorekillMenuScreen) first).parentScreen();
        assertInstanceOf(PauseScreen.class, pause);
        SERVER.sendScreen("{\"title\":\"Two\"}");
        // A second menu replaces the first and inherits the first menu's parent, not the first
        // menu itself.
        assertTrue(MC.screen != first && ((SorekillMenuScreen) MC.screen).parentScreen() == pause);
        // __close__ does not return to the parent: the screen becomes null.
        SERVER.sendScreen("__close__");
        assertNull(MC.screen);
    }

    @Test
    void badMenuDataOpensAnErrorMenuThatEscapeCloses() {
        // Truncated JSON and an empty string both bring up the fallback menu.
        for (String json : List.of("{\"title\": [", "")) {
            menu(json);
            assertTrue(Frame.draw(0, 0).strings().containsAll(List.of("Sorekill Menu", "Invalid menu data")));
            // 256 is the Escape key code, and the error menu goes back to its pause-screen parent.
            MC.screen.keyPressed(256, 0, 0);
            assertInstanceOf(PauseScreen.class, MC.screen);
        }
    }

    @Test
    void menuTextIsStyledPlacedAndScrolled() {
        // The JSON gives a gradient title, a gold header label naming the header player, three
        // body rows (one centred with a player head), a button with a tooltip, and a button whose
        // label overflows.
        menu("{\"title\":\"<gradient:#FF0000:#0000FF><bold>abc</bold></gradient>\",\"subtitle\":\"Sub\",\"headerPlayer\":\"Steve\","
                + "\"headerLabel\":\"§6Profile of steve\",\"buttons\":[{\"label\":\"Short\",\"bodyText\":true},"
                + "{\"label\":\"Much longer\",\"bodyText\":true},{\"label\":\"Mid\",\"bodyText\":true,\"bodyCentered\":true,\"bodyPlayer\":\"Alex\"},"
                + "{\"label\":\"Go\",\"action\":\"go\",\"tooltip\":\"Tip\"},"
                + "{\"label\":\"" + "Far too long for the button ".repeat(4) + "\",\"action\":\"x\"}]}");
        AbstractWidget go = widgets().getFirst();
        // Go is the first child widget, and drawing with the mouse just inside it shows its
        // tooltip.
        Frame frame = Frame.draw(go.getX() + 1, go.getY() + 1);
        TestGame.Drawn title = frame.text("abc");
        // The middle of three letters from FF0000 to 0000FF is halfway, 127.5 rounded to 0x80 in
        // both red and blue.
        assertEquals(List.of(0xFF0000, 0x800080, 0x0000FF), List.of(title.rgb(0), title.rgb(1), title.rgb(2)));
        assertTrue(title.charStyles().stream().allMatch(style -> style.isBold()));
        TestGame.Drawn header = frame.text("Profile of steve");
        // Index 11 is the s of steve: the header player's name turns white inside the gold label
        // regardless of case.
        assertEquals(List.of(0xFFAA00, 0xFFFFFF), List.of(header.rgb(0), header.rgb(11)));
        assertEquals(77, frame.text("Sub").y());
        // Body rows share one left edge regardless of length. The centred Mid row has its head
        // drawn 3 px above its text.
        assertEquals(frame.text("Short").x(), frame.text("Much longer").x());
        assertEquals(1, frame.items.stream().filter(item -> item.y() == frame.text("Mid").y() - 3).count());
        // Go's 12 px text is centred inside 4 px padding on each side: x + 4 + (width - 8 - 12) /
        // 2.
        assertEquals(go.getX() + 4 + (go.getWidth() - 8 - 12) / 2, frame.text("Go").x());
        // The tooltip is drawn after everything else, so it is the last string.
        assertEquals("Tip", frame.texts.getLast().text());
        // A label wider than its button holds for 20 steps of 45 ms, slides by its overflow, holds and slides back.
        int left = widgets().get(1).getX() + 4, overflow = 112 * 6 - (widgets().get(1).getWidth() - 8), x;
        long step;
        // Repeats until the clock reads the same 45 ms step before and after the draw, so the
        // expected offset comes from the step the draw saw.
        do {
            step = Util.getMillis() / 45;
            x = Frame.draw(0, 0).text("Far too long for the button ".repeat(4)).x();
        } while (step != Util.getMillis() / 45);
        // One cycle is 20 hold steps, overflow sliding steps, 20 more hold steps and overflow
        // steps back. The 112-character label is 672 px wide.
        long phase = step % (overflow * 2 + 40);
        assertEquals(left - (phase < 20 ? 0 : phase < 20 + overflow ? phase - 20 : phase < 40 + overflow ? overflow : overflow * 2 + 40 - phase), x);
    }

    @Test
    void layoutPlacesColumnsShortRowsFullWidthRowsAndFootersAndFollowsResize() {
        menu("{\"title\":\"Grid\",\"columns\":2,\"bodyIcons\":[\"stone\",\"furnace\"],\"buttons\":[{\"label\":\"A\",\"action\":\"a\"},{\"label\":\"B\",\"action\":\"b\"},"
                + "{\"label\":\"C\",\"action\":\"c\"},{\"label\":\"Wide\",\"action\":\"w\",\"fullWidth\":true},{\"label\":\"Back\",\"action\":\"back\"}]}");
        // A and B fill two 150 px columns at 61 and 215 (61 + 150 + 4). C is alone on its row and
        // centred: 61 + (304 - 150) / 2 = 138. Wide and the Back footer span both columns at 304
        // px.
        assertEquals(List.of(61, 215, 138, 61, 61), widgets().stream().map(AbstractWidget::getX).toList());
        // Rows step 24 px, and the Back footer at 162 sits 4 px lower than the next row would.
        assertEquals(List.of(86, 86, 110, 134, 162), widgets().stream().map(AbstractWidget::getY).toList());
        // Each body icon is centred over its column: 61 + (150 - 16) / 2 = 128, and 282 the same
        // way.
        assertEquals(List.of(128, 282), Frame.draw(0, 0).items.stream().map(TestGame.Item::x).toList());
        assertEquals(List.of(150, 150, 150, 304, 304), widgets().stream().map(AbstractWidget::getWidth).toList());
        // At 300 wide, two 128 px columns and the 4 px gap leave 20 px on each side.
        MC.resize(300, 240);
        assertEquals(128, widgets().getFirst().getWidth());
    }

    @Test
    void clicksSendActionsWithInputsSubstitutedAndDisabledEntriesStayQuiet() {
        menu("{\"title\":\"Act\",\"inputs\":[{\"key\":\"q\",\"label\":\"Query\",\"value\":\"hi there\"}],\"buttons\":["
                + "{\"label\":\"Find\",\"action\":\"find:{q}\"},{\"label\":\"Off\",\"action\":\"off\",\"enabled\":false},"
                + "{\"label\":\"Pay\",\"action\":\"pay_show:" + STEVE + "\",\"enabled\":false},{\"label\":\"Row\",\"action\":\"row\",\"bodyText\":true}]}");
        clickText("Find");
        // {q} is replaced by hi there in unpadded base64.
        assertEquals("action find:aGkgdGhlcmU", lastReceived());
        clickText("Off");
        // The disabled Off button sends nothing, so Find's line is still the last.
        assertEquals("action find:aGkgdGhlcmU", lastReceived());
        clickText("Pay");
        // A pay_show entry still sends its action even though it is disabled.
        assertEquals("action pay_show:" + STEVE, lastReceived());
        // A body-text row that has an action can be clicked too.
        clickText("Row");
        assertEquals("action row", lastReceived());
        MC.disconnect();
        clickText("Find");
        MC.join(CONNECTION);
        // The click made while disconnected was dropped: after rejoining, the last line is the new
        // hello, not find.
        assertEquals("hello 1.0.0", lastReceived());
    }

    @Test
    void linksAskFirstThenGoToThePlatformAndReturn() {
        Screen menu = menu("{\"title\":\"Links\",\"buttons\":[{\"label\":\"Site\",\"action\":\"open_url:aHR0cHM6Ly9leGFtcGxlLm9yZw\"}]}");
        int received = SERVER.received.size();
        // open_url carries the address in base64, and clicking asks for confirmation first.
        clickText("Site");
        assertInstanceOf(ConfirmLinkScreen.class, MC.screen);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            clickText("Open");
        } finally {
            System.setOut(out);
        }
        assertEquals("open https://example.org", printed.toString().strip());
        // After opening, the same menu instance is back and nothing was sent to the server.
        assertSame(menu, MC.screen);
        assertEquals(received, SERVER.received.size());
    }

    @Test
    void inputsShowTheirLabelAndValueAndTakeTypingWithinTheirLength() {
        menu("{\"title\":\"In\",\"inputs\":[{\"key\":\"a\",\"label\":\"Name\",\"value\":\"Steve\",\"maxLength\":8},"
                + "{\"key\":\"b\",\"label\":\"Note\",\"maxLength\":0}]}");
        assertTrue(Frame.draw(0, 0).strings().containsAll(List.of("Name", "Note")));
        EditBox name = (EditBox) widgets().get(0), note = (EditBox) widgets().get(1);
        assertEquals("Steve", name.getValue());
        MC.screen.mouseClicked(name.getX() + 1, name.getY() + 1, 0);
        "XYZW".chars().forEach(c -> MC.screen.charTyped((char) c, 0));
        MC.screen.keyPressed(259, 0, 0);
        assertEquals("SteveXY", name.getValue());
        MC.screen.mouseClicked(note.getX() + 1, note.getY() + 1, 0);
        // maxLength 0 is not taken as zero: 200 keystrokes stop at 128.
        for (int i = 0; i < 200; i++) MC.screen.charTyped('n', 0);
        assertEquals(128, note.getValue().length());
    }

    @Test
    void iconsComeFromConfigOrPlayerNamesAndNotFromProfileViews() {
        // The unknown body id is skipped, and block/furnace_front gives the furnace.
        menu("{\"title\":\"Icons\",\"bodyIcons\":[\"block/furnace_front\",\"nosuch_item\"],\"buttons\":["
                + "{\"label\":\"Cfg\",\"action\":\"a\",\"icon\":\"minecraft:item/compass\"},"
                + "{\"label\":\"None\",\"action\":\"list_player:x:" + STEVE + "\",\"icon\":\"none\"},"
                + "{\"label\":\"Head\",\"action\":\"list_player:x:" + STEVE + "\",\"icon\":\"compass\"},"
                + "{\"label\":\"Stats\",\"action\":\"stats_show:" + STEVE + "\"},{\"label\":\"Unknown\",\"action\":\"b\",\"icon\":\"nothing_here\"}]}");
        List<TestGame.Item> items = Frame.draw(0, 0).items;
        // After the furnace, the five buttons draw only a compass and Steve's head. Icon none, the
        // stats_show profile view and the unknown icon are expected to draw nothing.
        assertEquals(List.of("minecraft:furnace", "minecraft:compass", "minecraft:player_head"),
                items.stream().map(item -> BuiltInRegistries.ITEM.getKey(item.stack().getItem()).toString()).toList());
        var profile = items.getLast().stack().get(DataComponents.PROFILE);
        assertEquals("Steve", profile.name().orElseThrow());
        // The head's profile carries an id as well as the name.
        assertTrue(profile.id().isPresent());
    }

    @Test
    void iconPickerListsRegisteredItemsFilteredBySearch() {
        // Registering a modded item shows that the picker reads the live registry.
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("mymod", "copper_gear"), new Item());
        menu("{\"title\":\"Choose Icon\",\"columns\":4,\"buttons\":[{\"label\":\"x\",\"action\":\"client_icon_registry:aG9tZQ\"}]}");
        // One widget for every registered item but one.
        assertEquals(BuiltInRegistries.ITEM.keySet().size() - 1, widgets().size());
        // Namespace and path words are capitalised: mymod:copper_gear reads Mymod: Copper Gear.
        assertTrue(Frame.draw(0, 0).strings().contains("Mymod: Copper Gear"));
        menu("{\"title\":\"Choose Icon\",\"columns\":4,\"inputs\":[{\"key\":\"search\",\"label\":\"Search\",\"value\":\" BED\"}],"
                + "\"buttons\":[{\"label\":\"x\",\"action\":\"client_icon_registry:aG9tZQ\"}]}");
        List<String> strings = Frame.draw(0, 0).strings();
        // A search with a leading space and upper case still matches, and the matches are
        // alphabetical: Gray, Red, White.
        assertEquals(List.of("Gray Bed", "Red Bed", "White Bed"), strings.subList(strings.indexOf("Gray Bed"), strings.indexOf("Gray Bed") + 3));
        // Four children: the search box and the three beds.
        assertEquals(4, widgets().size());
        clickText("Red Bed");
        // The pick sends home_icon with the registry action's argument, followed by the encoded id
        // of the chosen item.
        assertEquals("action home_icon:aG9tZQ:bWluZWNyYWZ0OnJlZF9iZWQ", lastReceived());
    }

    @Test
    void tallContentScrollsByWheelAndScrollbarAndHidesWhatLeavesTheView() {
        StringBuilder buttons = new StringBuilder();
        // Twenty buttons 24 px apart put B19 at 54 + 19 * 24 = 510.
        for (int i = 0; i < 20; i++) buttons.append(i == 0 ? "" : ",").append("{\"label\":\"B").append(i).append("\",\"action\":\"b:").append(i).append("\"}");
        menu("{\"title\":\"Long\",\"buttons\":[" + buttons + "]}");
        AbstractWidget first = widgets().getFirst(), last = widgets().getLast();
        assertEquals(510, last.getY());
        // A delta of -1.5 scrolls 24 px (1.5 * 16), moving B0 from 54 to 30, above the view, so it
        // is hidden and a click on it sends nothing.
        assertTrue(MC.screen.mouseScrolled(200, 100, 0, -1.5));
        assertEquals(30, first.getY());
        assertFalse(first.visible);
        MC.screen.mouseClicked(first.getX() + 1, first.getY() + 1, 0);
        assertEquals(List.of(), SERVER.received.stream().filter(line -> line.equals("action b:0")).toList());
        // Two notches up would be 32 px, but scrolling stops at the top, so B0 is back at 54.
        MC.screen.mouseScrolled(200, 100, 0, 1);
        MC.screen.mouseScrolled(200, 100, 0, 1);
        assertEquals(54, first.getY());
        // Track 54..222 with maxScroll 312: the thumb is 168*168/480 = 58 px; a click below it jumps to the end.
        MC.screen.mouseClicked(425, 222, 0);
        // The content is now at its end, 312 px up.
        assertEquals(510 - 312, last.getY());
        // Grabbing the thumb at its top, 222 - 58 = 164, and dragging up 55 px moves the content
        // 55 * 312 / (168 - 58) = 156.
        MC.screen.mouseClicked(425, 164, 0);
        MC.screen.mouseDragged(425, 109, 0, 0, -55);
        MC.screen.mouseReleased(425, 109, 0);
        assertEquals(54 - 156, first.getY());
        // After release, dragging no longer scrolls.
        MC.screen.mouseDragged(425, 54, 0, 0, -55);
        assertEquals(54 - 156, first.getY());
    }

    @Test
    void escapeClosesToTheParentUnlessTheMenuForbidsIt() {
        Screen menu = menu("{\"title\":\"Shop\",\"buttons\":[{\"label\":\"Buy\",\"action\":\"buy\"}]}");
        Screen parent = ((SorekillMenuScreen) menu).parentScreen();
        // By default Escape returns to the parent.
        MC.screen.keyPressed(256, 0, 0);
        assertSame(parent, MC.screen);
        // canCloseWithEscape false keeps the menu open on Escape.
        menu = menu("{\"title\":\"Shop\",\"canCloseWithEscape\":false}");
        MC.screen.keyPressed(256, 0, 0);
        assertSame(menu, MC.screen);
    }

    @Test
    @SuppressWarnings("unchecked")
    void payloadsOverTheirLimitFailToEncodeAndDecode() {
        // Limits count characters, not bytes: é is two bytes in UTF-8, yet é repeated up to the
        // limit still round-trips.
        Map<StreamCodec<RegistryFriendlyByteBuf, ?>, Integer> limits = Map.of(ActionPayload.CODEC, 8192,
                HelloPayload.CODEC, RegistryFriendlyByteBuf.DEFAULT_MAX_STRING_LENGTH, MenuPayload.CODEC, 1_048_576);
        Map<StreamCodec<RegistryFriendlyByteBuf, ?>, Function<String, Object>> payloads = Map.of(ActionPayload.CODEC, ActionPayload::new,
                HelloPayload.CODEC, HelloPayload::new, MenuPayload.CODEC, MenuPayload::new);
        limits.forEach((codec, limit) -> {
            StreamCodec<RegistryFriendlyByteBuf, Object> any = (StreamCodec<RegistryFriendlyByteBuf, Object>) codec;
            Object fits = payloads.get(codec).apply("é".repeat(limit));
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            any.encode(buffer, fits);
            assertEquals(fits, any.decode(new RegistryFriendlyByteBuf(buffer.toByteArray())));
            // One character over the limit fails on encode with IllegalArgumentException. A string
            // written under a looser limit fails on decode with IllegalStateException.
            assertThrows(IllegalArgumentException.class, () -> any.encode(new RegistryFriendlyByteBuf(), payloads.get(codec).apply("a".repeat(limit + 1))));
            byte[] tooLong = new RegistryFriendlyByteBuf().writeUtf("a".repeat(limit + 1), limit + 1).toByteArray();
            assertThrows(IllegalStateException.class, () -> any.decode(new RegistryFriendlyByteBuf(tooLong)));
        });
        // The 8192 limit also applies through PacketDistributor.sendToServer.
        assertThrows(IllegalArgumentException.class, () -> PacketDistributor.sendToServer(new ActionPayload("a".repeat(8193))));
    }

    private static ResourceLocation channel(String path) {
        // All three channel ids share the sorekillmenus namespace.
        return ResourceLocation.fromNamespaceAndPath("sorekillmenus", path);
    }
}
