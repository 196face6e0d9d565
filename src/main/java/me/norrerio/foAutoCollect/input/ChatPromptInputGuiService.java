/*
 * Takes text input through chat: openInput closes the player's inventory, stores the pending
 * prompt under the player's UUID and sends the prompt's chat message, and that player's next chat
 * line answers it. The chat handler may run off the main thread, so there it only claims the
 * prompt and cancels the broadcast, then runs the submit or cancel callback on the main thread. A
 * pending prompt is dropped without any callback when the player quits or the service closes;
 * reload does nothing.
 */
package me.norrerio.foAutoCollect.input;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import me.norrerio.foAutoCollect.FoAutoCollect;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

// Asks in chat and takes the player's next chat line as the answer.
public final class ChatPromptInputGuiService implements InputGuiService, Listener {
    private final FoAutoCollect plugin;
    private final Map<UUID, PendingPrompt> prompts = new ConcurrentHashMap<>();

    public ChatPromptInputGuiService(FoAutoCollect plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public void openInput(Player player, InputPrompt prompt, Consumer<String> onSubmit, Runnable onCancel) {
        // Called before closeInventory so that the close this causes is the one the editor is told
        // to skip.
        plugin.getEditorManager().suppressNextInventoryClose(player);
        player.closeInventory();
        // A second prompt for the same player replaces the first, whose callbacks then never run.
        prompts.put(player.getUniqueId(), new PendingPrompt(prompt, onSubmit, onCancel));

        List<String> placeholders = new ArrayList<>();
        // sendMessage applies pairs in order, so a prompt replacement using {current} or {format}
        // wins over the values appended below; a null current value or format becomes an empty
        // string.
        prompt.replacements().forEach((token, value) -> placeholders.addAll(List.of(token, value)));
        placeholders.addAll(List.of("{current}", Objects.toString(prompt.currentValue(), ""),
                "{format}", Objects.toString(prompt.format(), "")));
        plugin.sendMessage(player, prompt.chatMessageKey(), placeholders.toArray(String[]::new));
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // remove is atomic, so if two chat lines race only one of them claims the prompt and
        // answers it.
        PendingPrompt pending = prompts.remove(player.getUniqueId());
        if (pending == null) {
            return;
        }
        // Cancelling keeps the answer out of public chat.
        event.setCancelled(true);

        String message = event.getMessage().trim();
        // Callbacks are moved to the main server thread, where Bukkit API calls belong.
        Bukkit.getScheduler().runTask(plugin, () -> {
            // The word cancel in any letter case, after trimming, cancels instead of submitting.
            if (message.equalsIgnoreCase("cancel")) {
                plugin.sendMessage(player, "prompt-cancelled");
                pending.onCancel().run();
            } else {
                // The answer is cut to maxLength, so with a limit of 16 a 23-character line keeps
                // its first 16 characters.
                pending.onSubmit().accept(message.substring(0, Math.min(message.length(), pending.prompt().maxLength())));
            }
        });
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Quitting drops the prompt without running onCancel.
        prompts.remove(event.getPlayer().getUniqueId());
    }

    @Override
    public void reload() {
    }

    @Override
    public void close() {
        prompts.clear();
    }

    @Override
    public boolean usesNativeDialogs() {
        return false;
    }

    private record PendingPrompt(InputPrompt prompt, Consumer<String> onSubmit, Runnable onCancel) {
    }
}
