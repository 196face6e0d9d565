// Stand-in for the host.
package org.bukkit.inventory;

public interface InventoryHolder {
}
