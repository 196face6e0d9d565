/*
 * Starts a fresh test server for each test in a temporary data folder and drives it with console
 * lines such as join, chat, click, press and papi, checking the printed output and the files it
 * writes. One local HTTP server, created once for the whole class and named in a system property,
 * answers every request with whatever JSON the versions field currently holds, so the update test
 * can change the answer between commands. The run method dispatches lines and then looks for each
 * expected text after the end of the previous match. Expectations therefore have to be listed in
 * the order they are printed.
 */
package me.norrerio.foAutoCollect;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import me.norrerio.foAutoCollect.input.*;
import me.norrerio.foAutoCollect.util.RegistryCompatibility;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in on the stand-in server with console lines, as a person would.
class FoAutoCollectTest {
    /**
     * A minimal prompt with key search and a limit of 64, used by tests that skip the editor.
     */
    private static final InputPrompt PROMPT = new InputPrompt("search", "", "", "", "", "", "search-prompt", 64, Map.of());
    /**
     * Written by the test thread and read by the HTTP handler thread.
     */
    private static volatile String versions = "[]";
    private static HttpServer modrinth;

    @TempDir
    Path folder;
    private final List<String> output = new CopyOnWriteArrayList<>();
    /**
     * Offset into the joined output where the next search starts, so text matched earlier cannot
     * satisfy a later expectation.
     */
    private int seen;
    private Server server;

    @BeforeEach
    void start() throws Exception {
        if (modrinth == null) {
            // Port 0 lets the system choose a free port, which is then put into the update-url
            // property.
            modrinth = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            modrinth.createContext("/", exchange -> {
                // A length of 0 sends the body chunked, so its size need not be known in advance.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(versions.getBytes());
                exchange.close();
            });
            modrinth.start();
            System.setProperty("foautocollect.update-url", "http://127.0.0.1:" + modrinth.getAddress().getPort());
        }
        server = new Server(output::add);
        server.start(folder.toFile());
    }

    // Runs console lines, then waits for each expected text, in order, in what the server prints.
    private void run(List<String> lines, String... expected) throws InterruptedException {
        lines.forEach(server::dispatch);
        for (String text : expected) {
            // Polls up to 250 times at 20 ms each, about five seconds per text. For example, with
            // expectations A then B and output B A B, A is found at 2, seen becomes 3, and B is
            // found at 4.
            for (int tries = 0; String.join("\n", output).indexOf(text, seen) < 0; tries++) {
                assertTrue(tries < 250, "No '" + text + "' in " + output);
                Thread.sleep(20);
            }
            seen = String.join("\n", output).indexOf(text, seen) + text.length();
        }
    }

    private String file(String name) throws Exception {
        return Files.readString(folder.resolve(name));
    }

    /**
     * The config is written on enable; a dialog file that sets only a title keeps it, and reload
     * adds the missing keys such as confirm-button.
     */
    @Test
    void enablingWritesTheSettingsAndReloadFillsMissingDialogKeys() throws Exception {
        assertTrue(file("config.yml").contains("full-inventory-mode"));
        Files.writeString(folder.resolve("dialogs/search.yml"), "title: Mine\n");
        run(List.of("/foautocollect reload"), "[CONSOLE] FoAutoCollect reloaded.");
        assertTrue(file("dialogs/search.yml").matches("(?s)title: Mine.*confirm-button.*"));
    }

    /**
     * Slot 4 opens the block dialog and button 1 submits the typed text; the second time, Stone
     * resolves to the same block and removes it, and button 2 cancels and reopens the editor.
     */
    @Test
    void searchDialogAddsOrRemovesABlockAndReopensTheEditor() throws Exception {
        run(List.of("join Alex op", "chat Alex /foautocollect editor", "click Alex 4"), "dialog: Search a block", "button 2: Cancel");
        run(List.of("press Alex 1 minecraft:stone"), "[Alex] Added STONE.", "Disabled blocks (1 entries");
        assertTrue(file("config.yml").contains("- STONE"));
        run(List.of("click Alex 4"), "dialog:");
        run(List.of("press Alex 1 Stone"), "[Alex] Removed STONE.");
        run(List.of("click Alex 4"), "dialog:");
        run(List.of("press Alex 2"), "[Alex] Input cancelled.", "inventory: FoAutoCollect Editor");
    }

    /**
     * Native dialogs are turned off, so the chat prompt is used. Bob's line is still broadcast
     * while Alex's answers are taken; the final check finds no <Alex> line. A click in slot 2
     * while the prompt waits is not cancelled, so the editor no longer treats that inventory as
     * its menu.
     */
    @Test
    void chatPromptTakesTheNextLineWithoutBroadcastingIt() throws Exception {
        Files.writeString(folder.resolve("config.yml"), "native-dialogs:\n  enabled: false\n");
        run(List.of("/foautocollect reload", "join Alex op", "join Bob", "chat Alex /foautocollect editor", "click Alex 6"),
                "[Alex] Type a mob name in chat (e.g. minecraft:zombie), or cancel.");
        run(List.of("chat Bob hi", "chat Alex zombie"), "<Bob> hi", "[Alex] Added ZOMBIE.", "Disabled mobs (1 entries");
        run(List.of("click Alex 6", "chat Alex nothing"), "[Alex] No block or mob matches nothing.", "Disabled mobs (1 entries");
        run(List.of("click Alex 6", "click Alex 2", "chat Alex cancel"), "[Alex] takes what is in slot 2", "[Alex] Input cancelled.", "inventory:");
        assertFalse(output.stream().anyMatch(line -> line.startsWith("<Alex>") || line.contains("unavailable")), output::toString);
    }

    /**
     * Bob, without op, is refused. Clicking the empty slot 0 is cancelled as well, which is why no
     * takes line ever appears.
     */
    @Test
    void editorCyclesTheFullInventoryModeForAdminsOnly() throws Exception {
        run(List.of("join Bob", "chat Bob /foautocollect editor", "join Alex op", "chat Alex /foautocollect editor", "click Alex 2"),
                "[Bob] You do not have permission", "(Drop Overflow", "[Alex] Full inventory mode saved: Block Collection");
        assertTrue(file("config.yml").contains("full-inventory-mode: BLOCK_COLLECTION"));
        run(List.of("click Alex 2", "click Alex 0"), "saved: Drop Overflow");
        assertFalse(output.stream().anyMatch(line -> line.contains("takes")));
    }

    /**
     * The placeholder follows each toggle; the console is refused, and an unknown argument prints
     * the usage.
     */
    @Test
    void commandTogglesThePlayersSwitchAndThePlaceholderFollows() throws Exception {
        String state = "papi Alex %foautocollect_state%";
        run(List.of("join Alex", state, "chat Alex /foautocollect", state, "chat Alex /autocollect toggle", state,
                        "/foautocollect", "chat Alex /foautocollect x"),
                "[PlaceholderAPI] disabled", "[Alex] Auto-collect enabled.", "[PlaceholderAPI] enabled", "[Alex] Auto-collect disabled.",
                "[PlaceholderAPI] disabled", "[CONSOLE] This command is for players only.", "[Alex] Usage:");
    }

    /**
     * The empty list at startup counts as a failure. A leading v is stripped before comparing with
     * 1.0.0. Of 1.9.0, 1.10.0 and 1.2, 1.10.0 wins, so parts are compared as numbers, not as text.
     * An op who joins sees the notice, and a stopped server makes the check fail.
     */
    @Test
    void updateCheckFindsTheNewestVersionAndReportsFailures() throws Exception {
        run(List.of(), "Update check failed");
        versions = "[{\"version_number\":\"v1.0.0\"}]";
        run(List.of("/foautocollect update"), "[CONSOLE] FoAutoCollect 1.0.0 is up to date.");
        versions = "[{\"version_number\":\"1.9.0\"},{\"version_number\":\"1.10.0\"},{\"version_number\":\"1.2\"}]";
        run(List.of("/foautocollect update"), "[CONSOLE] FoAutoCollect 1.10.0 is available (current: 1.0.0).");
        run(List.of("join Alex op"), "[Alex] FoAutoCollect 1.10.0 is available");
        modrinth.stop(0);
        run(List.of("/foautocollect update"), "[CONSOLE] Update check failed:");
    }

    /**
     * The list body is joined with a newline, and the widths and maximum length are clamped: 999
     * becomes 400, 1 becomes 80, and 0 becomes 1.
     */
    @Test
    void dialogSettingsAreClampedAndAListBodyIsJoined() throws Exception {
        Files.writeString(folder.resolve("dialogs/search.yml"), "body: [a, b]\nbody-width: 999\nbutton-width: 1\nmax-length: 0\n");
        DialogConfigService dialogs = new DialogConfigService(server.getPlugin());
        dialogs.load();
        DialogConfigService.DialogText text = dialogs.text(PROMPT);
        assertEquals(List.of("a\nb", 400, 80, 1), List.of(text.body(), text.bodyWidth(), text.buttonWidth(), text.maxLength()));
    }

    /**
     * Names are trimmed and accept hyphens, spaces and a minecraft prefix. An unknown mode falls
     * back to DROP_OVERFLOW, and a blank or unknown block or mob gives null.
     */
    @Test
    void namesMatchInAnySpellingOrNotAtAll() {
        assertEquals(FullInventoryMode.BLOCK_COLLECTION, FullInventoryMode.fromConfig(" block-collection "));
        assertEquals(FullInventoryMode.DROP_OVERFLOW, FullInventoryMode.fromConfig("nonsense"));
        assertEquals(Material.DIAMOND_ORE, RegistryCompatibility.matchMaterial("minecraft:diamond ore"));
        assertNull(RegistryCompatibility.matchMaterial(" "));
        assertNull(RegistryCompatibility.matchEntityType("minecraft:dragon"));
    }

    /**
     * With native dialogs marked unsupported, three prompts fall back to chat; the op is warned
     * only once, and Bob not at all.
     */
    @Test
    void chatFallbackWarnsAnAdminOnceWhenNativeDialogsAreUnsupported() throws Exception {
        FoAutoCollect plugin = (FoAutoCollect) server.getPlugin();
        InputGuiService input = new NativeAwareInputGuiService(plugin, new ChatPromptInputGuiService(plugin), null,
                new NativeDialogSupport(false, "Dialog"));
        Player admin = new Player(server, "Alex", true);
        for (Player player : List.of(admin, admin, new Player(server, "Bob", false))) {
            input.openInput(player, PROMPT, value -> { }, () -> { });
        }
        run(List.of(), "unsupported (missing Dialog)", "[Alex] Native dialogs are unavailable");
        assertEquals(1, output.stream().filter(line -> line.contains("unavailable")).count());
    }
}
