// Stand-in for the host.
package io.papermc.paper.registry.data.dialog.type;

public record ConfirmationType(io.papermc.paper.registry.data.dialog.ActionButton yesButton,
        io.papermc.paper.registry.data.dialog.ActionButton noButton) implements DialogType {
}
