// Stand-in for the host.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryClickEvent {
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity whoClicked, int rawSlot) {
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }

    public int getRawSlot() { return rawSlot; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
