/*
 * Routes each input request to native dialogs when config allows them and the server supports
 * them, and otherwise to chat prompts. reload recomputes the choice from config, and a native
 * failure at runtime switches to chat until the next reload. Admins get a chat notice when native
 * dialogs were wanted but chat is used.
 */
package me.norrerio.foAutoCollect.input;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import me.norrerio.foAutoCollect.FoAutoCollect;

import org.bukkit.entity.Player;

public final class NativeAwareInputGuiService implements InputGuiService {
    private final FoAutoCollect plugin;
    private final ChatPromptInputGuiService chatFallback;
    private final InputGuiService nativeDialogs;
    /**
     * True only if detection passed and the native service was actually built.
     */
    private final boolean serverSupportsNativeDialogs;
    private final String missingClass;
    /**
     * Players already sent the fallback notice.
     */
    private final Set<UUID> warnedPlayers = ConcurrentHashMap.newKeySet();

    private boolean configAllowsNativeDialogs;
    private boolean warnOnFallback;
    private boolean useNativeDialogs;
    private boolean nativeRuntimeFailed;

    public NativeAwareInputGuiService(
            FoAutoCollect plugin,
            ChatPromptInputGuiService chatFallback,
            InputGuiService nativeDialogs,
            NativeDialogSupport support
    ) {
        this.plugin = plugin;
        this.chatFallback = chatFallback;
        this.nativeDialogs = nativeDialogs;
        this.serverSupportsNativeDialogs = support.supported() && nativeDialogs != null;
        this.missingClass = support.missingClass();
        // Runs last, because reload reads the final fields set above.
        reload();
    }

    @Override
    public void openInput(Player player, InputPrompt prompt, Consumer<String> onSubmit, Runnable onCancel) {
        if (useNativeDialogs) {
            try {
                nativeDialogs.openInput(player, prompt, onSubmit, onCancel);
                return;
            } catch (RuntimeException | LinkageError exception) {
                // One failure disables native dialogs for all players until reload; this request
                // continues to chat below.
                useNativeDialogs = false;
                nativeRuntimeFailed = true;
                plugin.getLogger().warning("Native dialog input failed for " + player.getName()
                        + ". Falling back to chat input: " + exception.getMessage());
            }
        }

        warnPlayerFallback(player);
        chatFallback.openInput(player, prompt, onSubmit, onCancel);
    }

    @Override
    public void reload() {
        configAllowsNativeDialogs = plugin.getConfig().getBoolean("native-dialogs.enabled", true);
        warnOnFallback = plugin.getConfig().getBoolean("native-dialogs.warn-on-fallback", true);
        // Reload gives native dialogs another try after a runtime failure.
        nativeRuntimeFailed = false;
        warnedPlayers.clear();
        useNativeDialogs = configAllowsNativeDialogs && serverSupportsNativeDialogs;

        if (nativeDialogs != null) {
            nativeDialogs.reload();
        }

        if (useNativeDialogs) {
            plugin.getLogger().info("Native dialogs enabled.");
        } else if (configAllowsNativeDialogs) {
            String reason = missingClass == null || missingClass.isBlank()
                    ? "Paper Dialog API is unavailable"
                    : "missing " + missingClass;
            plugin.getLogger().warning("Native dialogs are enabled but unsupported ("
                    + reason + "). Using chat input fallback.");
        }
    }

    @Override
    public void close() {
        chatFallback.close();
        if (nativeDialogs != null) {
            nativeDialogs.close();
        }
        warnedPlayers.clear();
    }

    @Override
    public boolean usesNativeDialogs() {
        // Reflects the last reload or a runtime failure, not a fresh check of the server.
        return useNativeDialogs;
    }

    // Tells each admin once that native dialogs were wanted but chat input is used instead.
    private void warnPlayerFallback(Player player) {
        // Skips when config disabled native dialogs, when they are supported and have not failed,
        // or when warnings are off.
        if (!configAllowsNativeDialogs || (!nativeRuntimeFailed && serverSupportsNativeDialogs) || !warnOnFallback) {
            return;
        }

        if (!player.hasPermission("foautocollect.admin")) {
            return;
        }

        // Once means until reload or close clears the set; add returns false for repeats.
        if (warnedPlayers.add(player.getUniqueId())) {
            plugin.sendMessage(player, "native-dialogs-fallback");
        }
    }
}
