// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
package org.bukkit;

public enum Material {
    STONE, DIRT, GRASS_BLOCK, COBBLESTONE, OAK_LOG, IRON_ORE, DIAMOND_ORE, CHEST, HOPPER, SPAWNER;

    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) {
                return material;
            }
        }
        return null;
    }
}
