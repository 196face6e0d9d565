// Stand-in for the host.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

public final class PluginDescriptionFile {
    private final Map<String, Object> values;

    /**
     * Loads the raw YAML without Bukkit's checks for a required name, version and main.
     */
    public PluginDescriptionFile(InputStream stream) { values = new org.yaml.snakeyaml.Yaml().load(stream); }

    public String getName() { return String.valueOf(values.get("name")); }

    public String getVersion() { return String.valueOf(values.get("version")); }

    public String getMain() { return String.valueOf(values.get("main")); }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) values.get("commands"); }
}
