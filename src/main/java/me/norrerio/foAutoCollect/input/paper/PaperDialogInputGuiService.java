/*
 * Shows a Paper native dialog with one text field to collect a value from a player, and hands the
 * answer to the submit or cancel callback. openInput gets the configured texts for the prompt,
 * builds the placeholder map, closes the player's open inventory and shows a confirmation dialog
 * whose two buttons carry one-shot click callbacks. Every text goes through apply for placeholder
 * replacement, then plugin.format, then the section-sign serializer. Button handlers are moved
 * onto the main server thread and skipped if the player has gone offline.
 */
package me.norrerio.foAutoCollect.input.paper;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.dialog.DialogResponseView;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import me.norrerio.foAutoCollect.FoAutoCollect;
import me.norrerio.foAutoCollect.input.DialogConfigService;
import me.norrerio.foAutoCollect.input.InputGuiService;
import me.norrerio.foAutoCollect.input.InputPrompt;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickCallback;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PaperDialogInputGuiService implements InputGuiService {
    /**
     * Key under which the single text input is registered and later read back in readInput; both
     * must use the same key or every submission reads as empty.
     */
    private static final String INPUT_KEY = "value";
    /**
     * Delay in server ticks before the close suppression set in openInput is cleared after the
     * dialog is shown.
     */
    private static final long CLOSE_SUPPRESSION_TICKS = 5L;
    /**
     * Parses legacy text that uses the section sign, including hex colours written as an x marker
     * followed by each hex digit with its own section sign.
     */
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.builder().character('§').hexColors().useUnusualXRepeatedCharacterHexFormat().build();

    private final FoAutoCollect plugin;
    private final DialogConfigService dialogs;

    public PaperDialogInputGuiService(FoAutoCollect plugin, DialogConfigService dialogs) {
        this.plugin = plugin;
        this.dialogs = dialogs;
    }

    @Override
    public void openInput(Player player, InputPrompt prompt, Consumer<String> onSubmit, Runnable onCancel) {
        DialogConfigService.DialogText text = dialogs.text(prompt);
        Map<String, String> replacements = replacements(prompt);
        // Requested before closeInventory so that the close it triggers is covered; the boolean
        // records whether the suppression must be cleared later, and is false when there is no
        // editor manager.
        boolean suppressedClose = plugin.getEditorManager() != null && plugin.getEditorManager().suppressNextInventoryClose(player);
        try {
            player.closeInventory();

            // Escape cannot close the dialog and the game is not paused, so the player has to
            // press one of the two buttons; CLOSE dismisses the dialog after either button's
            // action.
            Dialog dialog = Dialog.create(builder -> builder.empty()
                    .base(DialogBase.builder(component(text.title(), replacements))
                            .body(List.of(DialogBody.plainMessage(component(text.body(), replacements), text.bodyWidth())))
                            .inputs(List.of(DialogInput.text(INPUT_KEY, component(text.fieldLabel(), replacements))
                                    .initial(apply(text.initialValue(), replacements))
                                    .maxLength(text.maxLength())
                                    .width(text.inputWidth())
                                    .build()))
                            .canCloseWithEscape(false)
                            .pause(false)
                            .afterAction(DialogBase.DialogAfterAction.CLOSE)
                            .build())
                    .type(DialogType.confirmation(
                            button(text.confirm(), text.buttonWidth(), replacements, response -> runSync(player, () -> onSubmit.accept(readInput(response).trim()))),
                            button(text.cancel(), text.buttonWidth(), replacements, response -> runSync(player, () -> {
                                // Cancel sends the cancellation message before the caller's
                                // onCancel runs; submit instead passes the trimmed text, which is
                                // empty when the field came back null.
                                plugin.sendMessage(player, "prompt-cancelled");
                                onCancel.run();
                            }))
                    )));
            player.showDialog(dialog);

            // On success the suppression stays in place for a few ticks and is then cleared,
            // rather than removed at once.
            if (suppressedClose) {
                plugin.getEditorManager().clearNativeDialogCloseSuppressionLater(player, CLOSE_SUPPRESSION_TICKS);
            }
        } catch (RuntimeException | LinkageError exception) {
            // If building or showing the dialog throws, including a linkage error, the suppression
            // is removed immediately and the exception is rethrown to the caller.
            if (suppressedClose) {
                plugin.getEditorManager().clearNativeDialogCloseSuppression(player);
            }
            throw exception;
        }
    }

    /**
     * Texts are fetched from the dialog config on every openInput call and nothing is held between
     * prompts, so reload and close have no work to do.
     */
    @Override
    public void reload() {
    }

    @Override
    public void close() {
    }

    /**
     * Each button gets a custom click callback allowed one use and kept for five minutes; the
     * audience argument is ignored and only the response view is forwarded.
     */
    private ActionButton button(String label, int width, Map<String, String> replacements, Consumer<DialogResponseView> callback) {
        return ActionButton.builder(component(label, replacements))
                .width(width)
                .action(DialogAction.customClick((response, audience) -> callback.accept(response), ClickCallback.Options.builder()
                        .uses(1)
                        .lifetime(Duration.ofMinutes(5))
                        .build()))
                .build();
    }

    /**
     * Schedules the handler as a Bukkit task on the main server thread; if the player logged out
     * before it runs, the submit or cancel handler is skipped entirely.
     */
    private void runSync(Player player, Runnable runnable) {
        Bukkit.getScheduler().runTask(plugin, () -> {
            if (player.isOnline()) {
                runnable.run();
            }
        });
    }

    private String readInput(DialogResponseView response) {
        String value = response.getText(INPUT_KEY);
        return value == null ? "" : value;
    }

    /**
     * Placeholders are replaced first, so the values they insert also pass through plugin.format
     * before deserialization.
     */
    private Component component(String raw, Map<String, String> replacements) {
        return LEGACY.deserialize(plugin.format(apply(raw, replacements)));
    }

    /**
     * Null text becomes empty. Keys are replaced as literal text, not as regex; because the map is
     * a HashMap, if one value contains another key the result depends on iteration order.
     */
    private String apply(String raw, Map<String, String> replacements) {
        String output = raw == null ? "" : raw;
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            output = output.replace(entry.getKey(), entry.getValue());
        }
        return output;
    }

    /**
     * Copies the prompt's own replacements, then {current} and {format} overwrite any entries with
     * those keys; a null current value or format becomes an empty string, so with no current value
     * {current} in the initial field shows nothing.
     */
    private Map<String, String> replacements(InputPrompt prompt) {
        Map<String, String> replacements = new HashMap<>(prompt.replacements());
        replacements.put("{current}", prompt.currentValue() == null ? "" : prompt.currentValue());
        replacements.put("{format}", prompt.format() == null ? "" : prompt.format());
        return replacements;
    }

    @Override
    public boolean usesNativeDialogs() {
        return true;
    }
}
