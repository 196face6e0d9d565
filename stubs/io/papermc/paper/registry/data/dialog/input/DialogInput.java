// Stand-in for the host.
package io.papermc.paper.registry.data.dialog.input;

public interface DialogInput {
    static TextDialogInput.Builder text(String key, net.kyori.adventure.text.Component label) {
        return new TextDialogInput.Builder(key, label);
    }
}
