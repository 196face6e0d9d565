// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class InventoryCloseEvent extends Event {
    private final HumanEntity player;

    public InventoryCloseEvent(HumanEntity player) {
        this.player = player;
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
