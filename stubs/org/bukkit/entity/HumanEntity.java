// Stand-in for the host.
package org.bukkit.entity;

public interface HumanEntity {
    java.util.UUID getUniqueId();
}
