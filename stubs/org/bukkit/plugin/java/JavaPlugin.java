// Stand-in for the host.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private Logger logger;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // Records go to the server's print with their level and the plugin name, not to Bukkit's
        // console logger.
        this.logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                server.print("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
            }
        };
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public Server getServer() { return server; }

    public PluginDescriptionFile getDescription() { return description; }

    public File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return logger; }

    public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);
        try (InputStream stream = getResource(resourcePath)) {
            if (stream == null) {
                throw new IllegalArgumentException("No embedded resource " + resourcePath);
            }
            // An existing file is skipped silently, where Bukkit logs a warning that it already
            // exists.
            if (replace || !file.exists()) {
                Files.createDirectories(file.getParentFile().toPath());
                Files.copy(stream, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            logger.severe("Could not save " + file + ": " + exception.getMessage());
        }
    }

    public void saveDefaultConfig() { saveResource("config.yml", false); }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // The data folder's config.yml, with the jar's as defaults for the paths that it does not set.
    public void reloadConfig() {
        FileConfiguration loaded = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        // A missing config.yml in the jar makes this throw, where Bukkit just sets no defaults.
        loaded.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8)));
        config = loaded;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException exception) {
            logger.severe("Could not save config.yml: " + exception.getMessage());
        }
    }
}
