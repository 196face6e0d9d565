// Stand-in for the host.
package io.papermc.paper.registry;

public interface RegistryBuilderFactory<T, B> {
    B empty();
}
