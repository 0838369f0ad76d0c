// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by PluginManager.loadPlugin, as the server's loader does. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // A plugin.yml without commands makes getCommands null here, so this throws; Bukkit gives
        // an empty map and loads the plugin.
        for (String name : description.getCommands().keySet()) commands.put(name, new PluginCommand(name));
    }

    public Server getServer() { return server; }

    public PluginDescriptionFile getDescription() { return description; }

    @Override
    public String getName() { return description.getName(); }

    @Override
    public File getDataFolder() { return dataFolder; }

    /** The command declared in plugin.yml, or null. */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    @Override
    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    /** Copies the resource into the data folder, keeping an existing file unless replace is set. */
    @Override
    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        try (InputStream in = getResource(name)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
            dataFolder.mkdirs();
            // An existing file kept without replace passes silently here; Bukkit logs a warning
            // naming it.
            if (replace || !file.exists()) Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}
}
