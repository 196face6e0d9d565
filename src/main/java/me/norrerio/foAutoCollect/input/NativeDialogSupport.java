/*
 * Checks, without initializing classes, that the Paper and Adventure dialog types load from the
 * plugin's class loader and that Player is an Audience with showDialog(DialogLike). The record
 * holds whether native dialogs can work and the first missing class or method; the name is empty
 * when every lookup succeeds.
 */
package me.norrerio.foAutoCollect.input;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public record NativeDialogSupport(boolean supported, String missingClass) {
    private static final List<String> REQUIRED_CLASSES = List.of(
            "io.papermc.paper.dialog.Dialog",
            "io.papermc.paper.registry.data.dialog.DialogBase",
            "io.papermc.paper.registry.data.dialog.type.DialogType",
            "io.papermc.paper.registry.data.dialog.input.DialogInput",
            "io.papermc.paper.registry.data.dialog.action.DialogAction",
            "net.kyori.adventure.audience.Audience",
            "net.kyori.adventure.dialog.DialogLike"
    );

    public static NativeDialogSupport detect(JavaPlugin plugin) {
        ClassLoader classLoader = plugin.getClass().getClassLoader();
        for (String className : REQUIRED_CLASSES) {
            try {
                // The scan stops at the first class that fails to load and reports that class.
                Class.forName(className, false, classLoader);
            } catch (ClassNotFoundException | LinkageError exception) {
                return new NativeDialogSupport(false, className);
            }
        }

        // Players must be audiences that can show dialogs.
        try {
            Class<?> playerClass = Class.forName("org.bukkit.entity.Player", false, classLoader);
            Class<?> audienceClass = Class.forName("net.kyori.adventure.audience.Audience", false, classLoader);
            Class<?> dialogLikeClass = Class.forName("net.kyori.adventure.dialog.DialogLike", false, classLoader);
            audienceClass.getMethod("showDialog", dialogLikeClass);
            // If Player is not an Audience, the result is unsupported with an empty name, which
            // reload reports generically.
            return new NativeDialogSupport(audienceClass.isAssignableFrom(playerClass), "");
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError exception) {
            return new NativeDialogSupport(false, "net.kyori.adventure.audience.Audience#showDialog");
        }
    }
}
