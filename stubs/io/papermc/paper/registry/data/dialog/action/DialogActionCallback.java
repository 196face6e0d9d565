// Stand-in for Paper's dialog API, not part of the plug-in: only the members that FoAutoCollect calls. The
// stand-in's Player prints a shown dialog and presses its buttons.
package io.papermc.paper.registry.data.dialog.action;

import io.papermc.paper.dialog.DialogResponseView;

import net.kyori.adventure.audience.Audience;

@FunctionalInterface
public interface DialogActionCallback {
    void accept(DialogResponseView response, Audience audience);
}
