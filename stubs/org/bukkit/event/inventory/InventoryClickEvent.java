// Stand-in for the host.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    private boolean cancelled;

    /**
     * Built straight from an inventory; Bukkit's takes an InventoryView and click details.
     */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int rawSlot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }

    public Inventory getInventory() { return inventory; }

    public int getRawSlot() { return rawSlot; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
