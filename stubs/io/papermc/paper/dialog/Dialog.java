// Stand-in for Paper's dialog API, not part of the plug-in: only the members that FoAutoCollect calls. The
// stand-in's Player prints a shown dialog and presses its buttons.
package io.papermc.paper.dialog;

import io.papermc.paper.registry.RegistryBuilderFactory;
import io.papermc.paper.registry.data.dialog.DialogRegistryEntry;

import java.util.function.Consumer;

import net.kyori.adventure.dialog.DialogLike;

public interface Dialog extends DialogLike {
    static Dialog create(Consumer<RegistryBuilderFactory<Dialog, ? extends DialogRegistryEntry.Builder>> value) {
        DialogRegistryEntry.Builder builder = new DialogRegistryEntry.Builder();
        value.accept(() -> builder);
        return builder.build();
    }
}
