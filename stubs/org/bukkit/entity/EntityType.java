// Stand-in for the host.
package org.bukkit.entity;

public enum EntityType { ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, COW, PIG, SHEEP, CHICKEN }
