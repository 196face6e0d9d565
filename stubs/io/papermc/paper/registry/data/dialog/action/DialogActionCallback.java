// Stand-in for the host.
package io.papermc.paper.registry.data.dialog.action;

public interface DialogActionCallback {
    void accept(io.papermc.paper.dialog.DialogResponseView response, net.kyori.adventure.audience.Audience audience);
}
