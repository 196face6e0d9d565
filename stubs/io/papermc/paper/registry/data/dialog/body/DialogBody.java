// Stand-in for the host.
package io.papermc.paper.registry.data.dialog.body;

public interface DialogBody {
    /**
     * Drops width, which Paper keeps.
     */
    static PlainMessageDialogBody plainMessage(net.kyori.adventure.text.Component contents, int width) {
        return new PlainMessageDialogBody(contents);
    }
}
