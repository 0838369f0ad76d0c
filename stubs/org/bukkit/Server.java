// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    /** The new server becomes the one that Bukkit gives. */
    public Server() { Bukkit.setServer(this); }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public String getBukkitVersion() { return "1.7.10-R0.1-SNAPSHOT (stand-in)"; }

    public World createWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    public World getWorld(String name) { return worlds.get(name); }

    /** A player joins at the given location. */
    public Player addPlayer(String name, Location location) {
        Player player = new Player(name, location);
        players.put(name, player);
        return player;
    }

    public Player getPlayer(String name) { return players.get(name); }

    /** Runs a line typed by the sender ("gravesdigger region add spawn") as the command its first word names. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
            if (command != null) {
                // Unlike Bukkit, a false result sends no usage message, and aliases and the
                // command's permission are ignored.
                return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        return false;
    }
}
