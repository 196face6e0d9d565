// Stand-in for the host.
package org.bukkit.scheduler;

/**
 * This stub declares no methods, unlike Bukkit, whose BukkitTask has cancel().
 */
public interface BukkitTask {
}
