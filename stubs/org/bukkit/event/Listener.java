// Stand-in for the host.
package org.bukkit.event;

public interface Listener {
}
