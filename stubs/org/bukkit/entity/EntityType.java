// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, COW, PIG, SHEEP, CHICKEN
}
