/*
 * Builds the input service by probing for the Dialog API, constructing the Paper dialog
 * implementation by reflection if the probe passes, and wrapping it with a chat-prompt fallback.
 * If the probe fails or construction throws, the wrapper gets no native service and an unsupported
 * record, so input goes through chat.
 */
package me.norrerio.foAutoCollect.input;

import me.norrerio.foAutoCollect.FoAutoCollect;

public final class InputGuiServices {
    private static final String PAPER_SERVICE_CLASS = "me.norrerio.foAutoCollect.input.paper.PaperDialogInputGuiService";

    private InputGuiServices() {
    }

    public static InputGuiService create(FoAutoCollect plugin, DialogConfigService dialogs) {
        ChatPromptInputGuiService chatFallback = new ChatPromptInputGuiService(plugin);
        NativeDialogSupport support = NativeDialogSupport.detect(plugin);
        // Stays null unless construction succeeds; the wrapper treats null as unsupported.
        InputGuiService nativeDialogs = null;

        if (support.supported()) {
            // The Paper implementation is loaded by name so it is only linked when the Dialog API exists.
            try {
                Class<?> implementation = Class.forName(
                        PAPER_SERVICE_CLASS,
                        true,
                        plugin.getClass().getClassLoader()
                );
                nativeDialogs = (InputGuiService) implementation
                        .getConstructor(FoAutoCollect.class, DialogConfigService.class)
                        .newInstance(plugin, dialogs);
            } catch (ReflectiveOperationException | LinkageError exception) {
                plugin.getLogger().warning("Native dialogs failed to initialize; using chat input fallback: "
                        + exception.getMessage());
                // Names the implementation class as missing, so the wrapper's reload warning
                // reports it.
                support = new NativeDialogSupport(false, PAPER_SERVICE_CLASS);
            }
        }

        return new NativeAwareInputGuiService(plugin, chatFallback, nativeDialogs, support);
    }
}
