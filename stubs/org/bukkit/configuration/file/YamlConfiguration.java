// Stand-in for the host.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
    // A file that is missing or cannot be read gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException exception) {
            return new YamlConfiguration();
        }
    }

    /**
     * Malformed YAML throws here; Bukkit logs it and returns an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Map<String, Object> values = new Yaml().load(reader);
        if (values != null) {
            config.root = values;
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(root);
    }
}
