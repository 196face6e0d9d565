// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public String getTitle() {
        return title;
    }
}
