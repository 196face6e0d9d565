// Stand-in for the host.
package io.papermc.paper.registry.data.dialog.action;

import net.kyori.adventure.text.event.ClickCallback;

public interface DialogAction {
    /**
     * Drops options, which Paper uses for the callback's uses and lifetime.
     */
    static CustomClickAction customClick(DialogActionCallback callback, ClickCallback.Options options) {
        return new CustomClickAction(callback);
    }

    record CustomClickAction(DialogActionCallback callback) implements DialogAction {
    }
}
