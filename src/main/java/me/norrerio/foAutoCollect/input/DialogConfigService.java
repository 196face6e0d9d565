/*
 * Keeps one YAML configuration per known dialog id, read from the plugin's dialogs folder and
 * topped up with leaf keys that the bundled resource has but the file lacks. load or reload must
 * run before text can return file values; until then text builds everything from the prompt. text
 * takes each string from the file with the prompt value as default, and clamps the widths and the
 * length into fixed ranges.
 */
package me.norrerio.foAutoCollect.input;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class DialogConfigService {
    /**
     * Only these ids get a file; a prompt with any other dialogId gets the fallback text.
     */
    private static final List<String> DIALOG_IDS = List.of("search");

    private final JavaPlugin plugin;
    private final Map<String, FileConfiguration> configs = new HashMap<>();

    public DialogConfigService(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        File folder = new File(plugin.getDataFolder(), "dialogs");
        if (!folder.exists() && !folder.mkdirs()) {
            plugin.getLogger().warning("Could not create dialogs folder.");
        }

        // Cleared first so each load rebuilds every entry from disk.
        configs.clear();
        for (String id : DIALOG_IDS) {
            String resourcePath = "dialogs/" + id + ".yml";
            File file = new File(plugin.getDataFolder(), resourcePath);
            // An existing file is never overwritten, so edits survive; only a missing one is
            // written from the bundled copy.
            if (!file.exists()) {
                plugin.saveResource(resourcePath, false);
            }

            YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
            applyDefaults(resourcePath, file, config);
            configs.put(id, config);
        }
    }

    public void reload() {
        load();
    }

    public DialogText text(InputPrompt prompt) {
        FileConfiguration config = configs.get(prompt.dialogId());
        if (config == null) {
            return fallback(prompt);
        }

        // Out-of-range numbers are pulled to the nearest bound: body-width 500 becomes 400 and 100
        // becomes 150, and max-length is clamped to 1..512 even when it comes from the prompt.
        return new DialogText(
                config.getString("title", prompt.title()),
                body(config, prompt.body()),
                config.getString("field-label", prompt.fieldLabel()),
                config.getString("initial-value", prompt.currentValue()),
                config.getString("confirm-button", "{good}Search"),
                config.getString("cancel-button", "{bad}Cancel"),
                clamp(config.getInt("body-width", 300), 150, 400),
                clamp(config.getInt("input-width", 300), 150, 400),
                clamp(config.getInt("button-width", 100), 80, 200),
                clamp(config.getInt("max-length", prompt.maxLength()), 1, 512)
        );
    }

    private void applyDefaults(String resourcePath, File file, YamlConfiguration config) {
        // With no bundled resource of that name, the file is used as loaded, without defaults.
        try (InputStream stream = plugin.getResource(resourcePath)) {
            if (stream == null) {
                return;
            }

            YamlConfiguration defaults = YamlConfiguration.loadConfiguration(
                    new InputStreamReader(stream, StandardCharsets.UTF_8));
            config.setDefaults(defaults);
            config.options().copyDefaults(true);
            // Only leaf keys are written, and the file is saved only when at least one was added.
            if (copyMissingDefaults(config, defaults)) {
                config.save(file);
            }
        } catch (Exception exception) {
            // Any failure, including a failed save, is only logged; load still stores the config
            // as read.
            plugin.getLogger().warning("Could not update missing dialog defaults for "
                    + resourcePath + ": " + exception.getMessage());
        }
    }

    private boolean copyMissingDefaults(YamlConfiguration config, YamlConfiguration defaults) {
        boolean changed = false;
        for (String key : defaults.getKeys(true)) {
            if (!defaults.isConfigurationSection(key) && !config.isSet(key)) {
                config.set(key, defaults.get(key));
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Used when no config is loaded for the id; unlike text, it does not clamp maxLength.
     */
    private DialogText fallback(InputPrompt prompt) {
        return new DialogText(
                prompt.title(),
                prompt.body(),
                prompt.fieldLabel(),
                prompt.currentValue(),
                "{good}Search",
                "{bad}Cancel",
                300,
                300,
                100,
                prompt.maxLength()
        );
    }

    private String body(FileConfiguration config, String fallback) {
        // A list is joined by newlines, so [a, b] becomes "a\nb".
        if (config.isList("body")) {
            return String.join("\n", config.getStringList("body"));
        }
        return config.getString("body", fallback);
    }

    private int clamp(int value, int min, int max) {
        // Expects min <= max; clamp(50, 80, 200) gives 80.
        return Math.max(min, Math.min(max, value));
    }

    public record DialogText(
            String title,
            String body,
            String fieldLabel,
            String initialValue,
            String confirm,
            String cancel,
            int bodyWidth,
            int inputWidth,
            int buttonWidth,
            int maxLength
    ) {
    }
}
