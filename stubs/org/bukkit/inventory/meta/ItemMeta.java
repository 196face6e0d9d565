// Stand-in for the host.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
    private String displayName = "";
    /**
     * Missing lore reads as an empty list here, while Bukkit gives null.
     */
    private List<String> lore = List.of();

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public List<String> getLore() { return lore; }

    public void setLore(List<String> lore) { this.lore = List.copyOf(lore); }
}
