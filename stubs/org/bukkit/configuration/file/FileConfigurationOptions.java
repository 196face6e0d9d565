// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    // Defaults are read through FileConfiguration#get; the stand-in copies none of them into the file by itself.
    public FileConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
