// Stand-in for the Paper server: runs the plug-in that plugin.yml names and acts on console lines (README).
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final Consumer<String> out;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final CommandSender console = new CommandSender(this, "CONSOLE", true);
    private JavaPlugin plugin;

    public Server(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out::println);
        server.start(new File("run/plugins/FoAutoCollect"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            try {
                server.dispatch(line);
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        }
        server.stop();
    }

    public BukkitScheduler getScheduler() { return scheduler; }

    public PluginManager getPluginManager() { return pluginManager; }

    public JavaPlugin getPlugin() { return plugin; }

    public synchronized void print(String line) { out.accept(line); }

    /**
     * Loads only the one plug-in named by plugin.yml on the class path, whereas a Bukkit server
     * loads each jar in its plugins folder.
     */
    public void start(File dataFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, dataFolder);
        print("[INFO] Enabling " + description.getName() + " v" + description.getVersion());
        onMainThread(plugin::onEnable);
    }

    public void stop() {
        onMainThread(plugin::onDisable);
        print("[INFO] Server stopped");
    }

    // Runs one console line on the main thread and returns once it is handled.
    public void dispatch(String line) { onMainThread(() -> handle(line.trim())); }

    private void onMainThread(Runnable task) { CompletableFuture.runAsync(task, command -> scheduler.runTask(plugin, command)).join(); }

    private void handle(String line) {
        if (line.startsWith("/")) {
            command(console, line.substring(1));
            return;
        }
        String[] words = line.split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        if (words[0].equals("join") && words.length > 1) {
            players.put(words[1], new Player(this, words[1], rest.equals("op")));
        }
        Player player = words.length > 1 ? players.get(words[1]) : null;
        if (player == null) {
            print("Unknown console line: " + line);
            return;
        }
        switch (words[0]) {
            case "join" -> pluginManager.callEvent(new PlayerJoinEvent(player));
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(player));
                player.quit();
                players.remove(words[1]);
            }
            case "chat" -> chat(player, rest);
            case "click" -> player.click(Integer.parseInt(rest));
            case "close" -> player.closeInventory();
            case "press" -> player.press(Integer.parseInt(rest.split(" ")[0]), rest.contains(" ") ? rest.substring(rest.indexOf(' ') + 1) : "");
            case "papi" -> print("[PlaceholderAPI] " + PlaceholderAPI.setPlaceholders(player, rest));
            default -> print("Unknown console line: " + line);
        }
    }

    // Chat arrives off the main thread, as on a real server, and is broadcast unless a listener cancels it.
    private void chat(Player player, String message) {
        if (message.startsWith("/")) {
            command(player, message.substring(1));
            return;
        }
        scheduler.runTaskAsynchronously(plugin, () -> {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                print("<" + player.getName() + "> " + message);
            }
        });
    }

    /**
     * Matches the label against plugin.yml commands and aliases but skips their permission check,
     * passes a bare Command and ignores the return value; Bukkit checks the permission first and
     * sends the usage text when onCommand returns false.
     */
    private void command(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String label = words[0].toLowerCase(Locale.ROOT);
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            if (entry.getKey().equals(label) || ((List<?>) entry.getValue().getOrDefault("aliases", List.of())).contains(label)) {
                plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }
}
