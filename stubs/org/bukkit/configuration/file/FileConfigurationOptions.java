// Stand-in for the host.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    // FileConfiguration#get reads the defaults; none are copied here.
    public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
