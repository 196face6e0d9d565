package me.norrerio.foAutoCollect.input;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

/**
 * Asks a player for text, passing it to onSubmit or calling onCancel; implementations also reload,
 * close and report native-dialog use.
 */
public interface InputGuiService {
    void openInput(Player player, InputPrompt prompt, Consumer<String> onSubmit, Runnable onCancel);

    void reload();

    void close();

    boolean usesNativeDialogs();
}
