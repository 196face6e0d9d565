/*
 * Runs the plug-in: onEnable writes the default config, loads the dialog settings and builds the
 * editor, input service and update checker before registering any listener, so handlers never meet
 * an unset field. One command handles everything, and with no argument it toggles whether the
 * calling player's UUID is in an in-memory set that getPlaceholderState reads. The editor, reload
 * and update actions are checked against the admin permission before dispatch. Replies go through
 * sendMessage, which looks up messages.<key> in config.yml, fills in tokens and formats the text
 * through Style.
 */
package me.norrerio.foAutoCollect;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.norrerio.foAutoCollect.editor.EditorManager;
import me.norrerio.foAutoCollect.input.DialogConfigService;
import me.norrerio.foAutoCollect.input.InputGuiService;
import me.norrerio.foAutoCollect.input.InputGuiServices;
import me.norrerio.foAutoCollect.placeholder.FoAutoCollectPlaceholder;
import me.norrerio.foAutoCollect.update.UpdateChecker;
import me.norrerio.foAutoCollect.util.Style;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class FoAutoCollect extends JavaPlugin implements Listener {
    private static final String ADMIN_PERMISSION = "foautocollect.admin";
    /**
     * Actions that need ADMIN_PERMISSION; toggle and unknown words need none, so anyone can reach
     * the usage message.
     */
    private static final Set<String> ADMIN_ACTIONS = Set.of("editor", "reload", "update");

    private final Set<UUID> autoCollectPlayers = ConcurrentHashMap.newKeySet();
    private DialogConfigService dialogs;
    private EditorManager editorManager;
    private InputGuiService inputGuiService;
    private UpdateChecker updateChecker;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml to the data folder when none exists there, so the
        // messages.* lookups in sendMessage have texts to find.
        saveDefaultConfig();
        dialogs = new DialogConfigService(this);
        dialogs.load();
        editorManager = new EditorManager(this);
        // dialogs is handed over only after load() has run.
        inputGuiService = InputGuiServices.create(this, dialogs);
        updateChecker = new UpdateChecker(this);

        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(editorManager, this);
        // PlaceholderAPI is optional: the expansion is registered only when that plug-in is
        // enabled, and the rest works without it.
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new FoAutoCollectPlaceholder(this).register();
        }
        updateChecker.checkOnStartup();
    }

    @Override
    public void onDisable() {
        // Null when onEnable failed before building it, so shutdown cannot assume it exists.
        if (inputGuiService != null) {
            inputGuiService.close();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No argument means toggle; otherwise the first word is lower-cased with a fixed locale,
        // so RELOAD and reload both select reload.
        String action = args.length == 0 ? "toggle" : args[0].toLowerCase(Locale.ROOT);
        // Checked before the switch, so a sender without the permission gets no-permission and
        // never reaches editor, reload or update.
        if (ADMIN_ACTIONS.contains(action) && !sender.hasPermission(ADMIN_PERMISSION)) {
            sendMessage(sender, "no-permission");
            return true;
        }

        switch (action) {
            case "toggle", "editor" -> {
                // Both toggle and editor need a player; a console sender gets players-only for
                // either.
                if (!(sender instanceof Player player)) {
                    sendMessage(sender, "players-only");
                } else if (action.equals("editor")) {
                    editorManager.open(player);
                } else if (autoCollectPlayers.remove(player.getUniqueId())) {
                    sendMessage(player, "toggle-disabled");
                } else {
                    autoCollectPlayers.add(player.getUniqueId());
                    sendMessage(player, "toggle-enabled");
                }
            }
            case "reload" -> {
                // The config is reloaded first, so the reloaded message below already comes from
                // the new file.
                reloadConfig();
                dialogs.reload();
                inputGuiService.reload();
                sendMessage(sender, "reloaded");
            }
            case "update" -> updateChecker.checkFor(sender, true);
            default -> sendMessage(sender, "usage");
        }
        return true;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Only players holding the admin permission trigger the join-time update check.
        if (event.getPlayer().hasPermission(ADMIN_PERMISSION)) {
            updateChecker.checkForAdminJoin(event.getPlayer());
        }
    }

    // Sends messages.<key> of config.yml, with each placeholder token replaced by the value that follows it.
    public void sendMessage(CommandSender sender, String key, String... placeholders) {
        // A missing message key prints the key itself, for example usage when messages.usage is
        // absent.
        String message = Objects.requireNonNullElse(getConfig().getString("messages." + key), key);
        // Tokens are read in pairs and applied in order; with an odd count the last token has no
        // value and is skipped, so ({a}, 1, {b}) replaces only {a}.
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            message = message.replace(placeholders[i], placeholders[i + 1]);
        }
        sender.sendMessage(format(message));
    }

    public String format(String text) {
        return Style.color(Style.replaceStandardTokens(text));
    }

    public String getPlaceholderState(Player player) {
        // A player who never toggled is not in the set and reads disabled.
        return autoCollectPlayers.contains(player.getUniqueId()) ? "enabled" : "disabled";
    }

    public EditorManager getEditorManager() {
        return editorManager;
    }

    public InputGuiService getInputGuiService() {
        return inputGuiService;
    }
}
