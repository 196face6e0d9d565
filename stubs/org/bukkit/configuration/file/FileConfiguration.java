// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Values by dotted path over nested maps; a path that this configuration does not set falls back to its defaults,
// unless the caller gives its own default.
public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private FileConfiguration defaults;

    public Object get(String path) {
        return get(path, defaults == null ? null : defaults.get(path));
    }

    public Object get(String path, Object def) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map) || !map.containsKey(key)) {
                return def;
            }
            value = map.get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? null : value.toString();
    }

    public int getInt(String path, int def) {
        return get(path, def) instanceof Number number ? number.intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean value ? value : def;
    }

    public List<String> getStringList(String path) {
        List<String> values = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            list.forEach(value -> values.add(String.valueOf(value)));
        }
        return values;
    }

    public boolean isList(String path) {
        return get(path) instanceof List<?>;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?>;
    }

    public boolean isSet(String path) {
        return get(path, null) != null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i],
                    (key, old) -> old instanceof Map<?, ?> ? old : new LinkedHashMap<String, Object>());
        }
        section.put(keys[keys.length - 1], value);
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(root, "", deep, keys);
        return keys;
    }

    private static void collectKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
        section.forEach((key, value) -> {
            keys.add(prefix + key);
            if (deep && value instanceof Map<?, ?> child) {
                collectKeys(child, prefix + key + ".", true, keys);
            }
        });
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public abstract String saveToString();
}
