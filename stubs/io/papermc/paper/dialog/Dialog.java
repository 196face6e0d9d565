// Stand-in for the host.
package io.papermc.paper.dialog;

import io.papermc.paper.registry.RegistryBuilderFactory;
import io.papermc.paper.registry.data.dialog.DialogRegistryEntry;
import java.util.function.Consumer;

public interface Dialog extends net.kyori.adventure.dialog.DialogLike {
    static Dialog create(Consumer<RegistryBuilderFactory<Dialog, ? extends DialogRegistryEntry.Builder>> value) {
        DialogRegistryEntry.Builder builder = new DialogRegistryEntry.Builder();
        value.accept(() -> builder);
        return new DialogRegistryEntry(builder.base, builder.type);
    }
}
