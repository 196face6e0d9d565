// Stand-in for the host.
package org.bukkit;

import java.util.Arrays;

public enum Material {
    STONE, DIRT, GRASS_BLOCK, COBBLESTONE, OAK_LOG, IRON_ORE, DIAMOND_ORE, CHEST, SPAWNER;

    /**
     * Exact names only; Bukkit also strips minecraft: and spaces.
     */
    public static Material matchMaterial(String name) {
        return Arrays.stream(values()).filter(material -> material.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
