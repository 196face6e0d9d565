// Stand-in for the host.
package org.bukkit.command;

import org.bukkit.*;

public class CommandSender {
    protected final Server server;
    private final String name;
    private final boolean op;

    public CommandSender(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public String getName() { return name; }

    // Operators hold every permission; nobody else holds any.
    public boolean hasPermission(String name) { return op; }

    public void sendMessage(String message) { server.print("[" + name + "] " + ChatColor.stripColor(message)); }
}
