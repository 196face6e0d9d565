// Stand-in for the host.
package org.bukkit;

import org.bukkit.inventory.*;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server server) { Bukkit.server = server; }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    /**
     * Ignores owner, which Bukkit returns as the holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size, title); }
}
