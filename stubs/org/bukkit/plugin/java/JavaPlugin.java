// Stand-in for the Bukkit API and the Paper server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public abstract class JavaPlugin {

    public final List<Listener> listeners = new ArrayList<>();
    private final Properties config = new Properties();
    private File configFile;

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public static JavaPlugin load(File folder) throws Exception {
        Properties description = new Properties();
        // Parses plugin.yml as flat properties, unlike Bukkit's YAML loader, so only top-level
        // entries such as main can be read.
        description.load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getConstructor().newInstance();
        plugin.configFile = new File(folder, "config.yml");
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load(new File("."));
        plugin.onEnable();
        for (String command : args) plugin.onCommand(System.out::println, new Command(command), command, new String[0]);
        plugin.onDisable();
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            config.load(new StringReader(Files.readString(configFile.toPath())));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void saveConfig() {
        try {
            Files.write(configFile.toPath(), config.entrySet().stream().map(e -> e.getKey() + ": " + e.getValue()).toList());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public JavaPlugin getConfig() {
        return this;
    }

    public boolean getBoolean(String path, boolean def) {
        return Boolean.parseBoolean(config.getProperty(path, String.valueOf(def)));
    }

    public void set(String path, Object value) {
        config.setProperty(path, String.valueOf(value));
    }

    public JavaPlugin getServer() {
        return this;
    }

    public JavaPlugin getPluginManager() {
        return this;
    }

    /**
     * Only stores the listener, whereas Bukkit would dispatch events to its handlers, so tests
     * call the handlers directly.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }
}
