// Stand-in for Paper's dialog API, not part of the plug-in: only the members that FoAutoCollect calls. The
// stand-in's Player prints a shown dialog and presses its buttons.
package io.papermc.paper.dialog;

public interface DialogResponseView {
    String getText(String key);
}
