package local.sorekillmenus.client;

import static local.sorekillmenus.client.TestGame.MC;
import static local.sorekillmenus.client.TestGame.clickText;
import static local.sorekillmenus.client.TestGame.lastReceived;
import static local.sorekillmenus.client.TestGame.menu;
import static local.sorekillmenus.client.TestGame.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import local.sorekillmenus.client.TestGame.Drawn;
import local.sorekillmenus.client.TestGame.Frame;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;

/** The rules the menus rest on, each group through menus the server stand-in sends. */
class RulesTest {
    /**
     * Opens the menu and records one frame with the mouse parked at 0,0.
     */
    private static Frame open(String json) {
        menu(json);
        return Frame.draw(0, 0);
    }

    /**
     * Opens the menu and maps each child widget, in the screen's child order, to one number such
     * as its X, Y or width.
     */
    private static List<Integer> layout(String json, java.util.function.Function<AbstractWidget, Integer> value) {
        menu(json);
        return widgets().stream().map(value).toList();
    }

    @Test
    void gradientsBlendEveryStopAndEmphasisedTitlesTurnRedAndBold() {
        // Three stops over five letters move each letter a quarter of the way: letter 1 is halfway
        // from FF0000 to 00FF00, each channel 127.5 rounded to 0x80, so 0x808000, and letter 3
        // likewise gives 0x008080. The italic h lies outside both gradients.
        Drawn title = open("{\"title\":\"<gradient:#FF0000:#00FF00:#0000FF>abcde</gradient><gradient:#FFF:#00FF00>fg</gradient>"
                + " <italic>h</italic>\"}").text("abcdefg h");
        assertEquals(List.of(0xFF0000, 0x808000, 0x00FF00, 0x008080, 0x0000FF, 0x00FF00, 0x00FF00),
                List.of(title.rgb(0), title.rgb(1), title.rgb(2), title.rgb(3), title.rgb(4), title.rgb(5), title.rgb(6)));
        assertFalse(title.charStyles().getFirst().isBold());
        // substring(2) drops the §a: these titles are drawn upper-cased in 0xFF5555 and bold,
        // whatever colour code they carry, while the plain title above is not bold.
        for (String emphasised : List.of("§awebsite", "§aSHOP")) {
            Drawn drawn = open("{\"title\":\"" + emphasised + "\"}").texts.getFirst();
            assertEquals(emphasised.substring(2).toUpperCase(), drawn.text());
            assertTrue(drawn.rgb(0) == 0xFF5555 && drawn.charStyles().getFirst().isBold());
        }
    }

    @Test
    void legacyCodesSetHexColoursBoldAndResetAndDropMalformedHex() {
        Drawn title = open("{\"title\":\"§x§1§2§3§4§5§6Hex §lBold §cRed§r Plain§x§1§2Z\"}").text("Hex Bold Red PlainZ");
        // In Hex Bold Red PlainZ, index 4 keeps the hex colour after §l, §c sets red at 9 and
        // clears bold there, and §r gives white at 13. The trailing §x§1§2 is too short for a hex
        // colour, so Z ends up 0x00AA00, the colour ChatFormatting gives code 2.
        assertEquals(List.of(0x123456, 0x123456, 0xFF5555, 0xFFFFFF, 0x00AA00),
                List.of(title.rgb(0), title.rgb(4), title.rgb(9), title.rgb(13), title.rgb(18)));
        List<Boolean> bold = title.charStyles().stream().map(style -> style.isBold()).toList();
        assertEquals(List.of(false, true, false), List.of(bold.get(0), bold.get(4), bold.get(9)));
    }

    @Test
    void onlyTheLastMatchOfThePlayerNameTurnsWhite() {
        Drawn row = open("{\"title\":\"Friends\",\"buttons\":[{\"label\":\"§6Friend steve of Steve\",\"bodyText\":true,"
                + "\"bodyPlayer\":\"STEVE\"}]}").text("Friend steve of Steve");
        // Index 7 is the lower-case steve and stays gold from §6. Index 16 is the last,
        // capitalised Steve and turns white, so the match ignores case and only the last hit
        // counts.
        assertEquals(List.of(0xFFAA00, 0xFFFFFF), List.of(row.rgb(7), row.rgb(16)));
    }

    @Test
    void backAndDoneBecomeFootersExceptWhereTheGridNeedsBack() {
        String buttons = "\"buttons\":[{\"label\":\"View Full Leaderboard\",\"action\":\"lb\"},{\"label\":\"Back\",\"action\":\"back\"},"
                + "{\"label\":\"Done\",\"action\":\"done\"},{\"label\":\"Back\"}]}";
        // Rows step 24 px, and a 28 px jump marks where the footer block starts. The two titles
        // get the same buttons, but the jump falls after a different row. Under Choose Icon, Back
        // and Stone sit one plain 24 px row apart.
        assertEquals(List.of(70, 94, 118, 146), layout("{\"title\":\"Top Players\"," + buttons, AbstractWidget::getY));
        assertEquals(List.of(70, 94, 122, 146), layout("{\"title\":\"Leaders (Top 10)\"," + buttons, AbstractWidget::getY));
        assertEquals(List.of(96, 120), layout("{\"title\":\"Choose Icon\",\"buttons\":[{\"label\":\"Back\",\"action\":\"b\"},"
                + "{\"label\":\"Stone\",\"action\":\"s\"}]}", AbstractWidget::getY));
    }

    @Test
    void footerWidthsFollowTheirRulesAndWideGridsPinFootersLow() {
        String done = "\"buttons\":[{\"label\":\"Done\",\"action\":\"done\"}]}";
        // footerWidth 500 is cut to the 427 px screen width. A header player gives 220 and Server
        // Rules gives 150.
        assertEquals(427, layout("{\"title\":\"Wide\",\"footerWidth\":500," + done, AbstractWidget::getWidth).getFirst());
        assertEquals(220, layout("{\"title\":\"Profile\",\"headerPlayer\":\"Steve\"," + done, AbstractWidget::getWidth).getFirst());
        assertEquals(150, layout("{\"title\":\"Server Rules\"," + done, AbstractWidget::getWidth).getFirst());
        menu("{\"title\":\"Grid\",\"columns\":3," + done);
        // In a three-column grid, Done starts at x 20 and is 386 wide, ending 21 px from the right
        // edge, and it is pinned low at y 202.
        assertEquals(List.of(20, 202, 386), List.of(widgets().getFirst().getX(), widgets().getFirst().getY(), widgets().getFirst().getWidth()));
    }

    @Test
    void columnsAndWidthsAreClampedToTheScreen() {
        String four = "\"buttons\":[{\"label\":\"1\",\"action\":\"a\"},{\"label\":\"2\",\"action\":\"a\"},{\"label\":\"3\",\"action\":\"a\"},"
                + "{\"label\":\"4\",\"action\":\"a\"}]}";
        // Nine columns drop to four, one per button, placed 97 px apart.
        assertEquals(List.of(21, 118, 215, 312), layout("{\"title\":\"Cols\",\"columns\":9," + four, AbstractWidget::getX));
        // Resizing lays out the open Cols menu again, and at 100 px wide each button is left 40
        // px.
        MC.resize(100, 240);
        assertEquals(40, widgets().getFirst().getWidth());
        // menu() puts the width back to 427, so buttonWidth 1000 is cut to 387, which is 40 under
        // the screen width.
        assertEquals(387, layout("{\"title\":\"Big\",\"buttonWidth\":1000," + four, AbstractWidget::getWidth).getFirst());
        menu("{\"title\":\"My Homes\",\"columns\":4," + four);
        // The resize comes after this menu opens, so the 105 px width is the four-column My Homes
        // grid laid out 800 wide.
        MC.resize(800, 240);
        assertEquals(105, widgets().getFirst().getWidth());
    }

    @Test
    void iconIdsAreNormalisedAndUnknownOrInvalidOnesSkipped() {
        // The block/ and item/ prefixes, the _side, _top and _side_inactive endings and upper case
        // are all removed. Bad Id! is not a valid id, and mymod:item/nothing names no registered
        // item, so both are skipped.
        List<TestGame.Item> items = open("{\"title\":\"Icons\",\"bodyIcons\":[\"grass_block_side\",\"minecraft:block/furnace_side_inactive\","
                + "\"BLOCK/END_STONE_TOP\",\"item/oak_log_top\",\"Bad Id!\",\"mymod:item/nothing\"]}").items;
        assertEquals(List.of("minecraft:grass_block", "minecraft:furnace", "minecraft:end_stone", "minecraft:oak_log"), items.stream()
                .map(item -> BuiltInRegistries.ITEM.getKey(item.stack().getItem()).toString()).toList());
        // Four 16 px icons 40 px apart span 145 to 281, centred on 213, half of 427.
        assertEquals(List.of(145, 185, 225, 265), items.stream().map(TestGame.Item::x).toList());
    }

    @Test
    void playerNamesAreReadOnlyFromWellFormedActions() {
        // Exactly one of these five actions yields a head, and it is named Steve. The others vary
        // the number of segments, the name's encoding and the case of the prefix.
        List<TestGame.Item> items = open("{\"title\":\"Heads\",\"buttons\":[{\"label\":\"A\",\"action\":\"friend_profile:U3RldmU:extra\"},"
                + "{\"label\":\"B\",\"action\":\"list_player:U3RldmU\"},{\"label\":\"C\",\"action\":\"list_player:1:!!!!\"},"
                + "{\"label\":\"D\",\"action\":\"friend_profile:YmFkIG5hbWU\"},{\"label\":\"E\",\"action\":\"List_player:x:U3RldmU\"}]}").items;
        assertEquals(1, items.size());
        assertEquals("Steve", items.getFirst().stack().get(DataComponents.PROFILE).name().orElseThrow());
    }

    @Test
    void placeholdersTakeTheLastBoxOfAKeyAsUrlSafeBase64AndLeaveUnknownKeys() {
        // Key a appears twice, so the later box holding y is the one used.
        menu("{\"title\":\"Form\",\"inputs\":[{\"key\":\"a\",\"label\":\"A\",\"value\":\"x\"},{\"key\":\"b\",\"label\":\"B\",\"value\":\"é?\"},"
                + "{\"key\":\"a\",\"label\":\"A2\",\"value\":\"y\"}],\"buttons\":[{\"label\":\"Send\",\"action\":\"do:{a}:{b}:{c}\"}]}");
        clickText("Send");
        // y encodes to eQ and é? to w6k_, unpadded and with _ where standard base64 would use /.
        // {c} names no input and is sent unchanged.
        assertEquals("action do:eQ:w6k_:{c}", lastReceived());
    }

    @Test
    void contentThatFitsDoesNotScroll() {
        // One button fits within 240 px, so the wheel event is not consumed and nothing moves.
        menu("{\"title\":\"Short\",\"buttons\":[{\"label\":\"One\",\"action\":\"one\"}]}");
        int y = widgets().getFirst().getY();
        assertFalse(MC.screen.mouseScrolled(200, 100, 0, -1));
        assertEquals(y, widgets().getFirst().getY());
    }
}
