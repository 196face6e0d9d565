// Stand-in for the host.
package io.papermc.paper.registry.data.dialog.body;

public record PlainMessageDialogBody(net.kyori.adventure.text.Component contents) implements DialogBody {
}
