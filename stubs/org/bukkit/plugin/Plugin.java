// Stand-in for the host.
package org.bukkit.plugin;

public interface Plugin {
}
