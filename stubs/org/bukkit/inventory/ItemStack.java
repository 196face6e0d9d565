// Stand-in for the host.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private ItemMeta meta = new ItemMeta();

    /**
     * The material is discarded; Bukkit's ItemStack keeps it.
     */
    public ItemStack(Material type) {
    }

    public ItemMeta getItemMeta() { return meta; }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta;
        return true;
    }
}
