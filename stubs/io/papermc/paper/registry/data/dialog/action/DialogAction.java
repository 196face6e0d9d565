// Stand-in for Paper's dialog API, not part of the plug-in: only the members that FoAutoCollect calls. The
// stand-in's Player prints a shown dialog and presses its buttons.
package io.papermc.paper.registry.data.dialog.action;

import net.kyori.adventure.text.event.ClickCallback;

public interface DialogAction {
    static CustomClickAction customClick(DialogActionCallback callback, ClickCallback.Options options) {
        return new CustomClickAction(callback, options);
    }

    record CustomClickAction(DialogActionCallback callback, ClickCallback.Options options) implements DialogAction {
    }
}
