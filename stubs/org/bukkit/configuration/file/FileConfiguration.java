// Stand-in for the host.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

// Values by dotted path; an unset path falls back to the defaults unless the caller gives its own.
public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public Object get(String path) { return get(path, defaults == null ? null : defaults.get(path)); }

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

    public String getString(String path) { return getString(path, defaults == null ? null : defaults.getString(path)); }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? null : value.toString();
    }

    public int getInt(String path, int def) { return get(path, def) instanceof Number number ? number.intValue() : def; }

    public boolean getBoolean(String path, boolean def) { return get(path, def) instanceof Boolean value ? value : def; }

    /**
     * Turns every element into text, maps and nulls included; Bukkit keeps only strings and
     * primitive wrappers.
     */
    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).collect(Collectors.toList()) : new ArrayList<>();
    }

    public boolean isList(String path) { return get(path) instanceof List<?>; }

    public boolean isConfigurationSection(String path) { return get(path) instanceof Map<?, ?>; }

    public boolean isSet(String path) { return get(path, null) != null; }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i], (key, old) -> old instanceof Map<?, ?> ? old : new LinkedHashMap<>());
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

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    public FileConfigurationOptions options() { return new FileConfigurationOptions(); }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), saveToString()); }

    public abstract String saveToString();
}
