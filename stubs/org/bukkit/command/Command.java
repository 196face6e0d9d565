// Stand-in for the host.
package org.bukkit.command;

public class Command {
}
