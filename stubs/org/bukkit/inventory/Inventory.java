// Stand-in for the host.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int index, ItemStack item) { contents[index] = item; }

    public ItemStack[] getContents() { return contents; }

    /**
     * Bukkit's Inventory has no title; views carry it.
     */
    public String getTitle() { return title; }
}
