/*
 * Base class for the plugin tests. Each test gets a new server and a world with grass at x and z
 * from -20 to 20. Tests call enable themselves, so they can prepare files or add plugins first.
 * Helpers then read the plugin's data files, add permitted players and kill them with a fixed
 * inventory.
 */
package com.gmail.ceski23.gravesdigger;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A stand-in server with a world of flat grass at y 63, loading the plugin as a server does. */
public abstract class ServerTest
{
	/**
	 * Each test gets an empty plugins folder, so data files never carry over from one test to the
	 * next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Server server;
	protected World world;
	protected Plugin plugin;

	@Before
	public void createServer()
	{
		server = new Server();
		world = server.createWorld("world");
		for (int x = -20; x <= 20; x++)
			for (int z = -20; z <= 20; z++)
				world.getBlockAt(x, 63, z).setType(Material.GRASS);
	}

	protected Plugin enable() throws Exception
	{
		// plugin stays null until enable runs, so data and yaml work only after it.
		plugin = server.getPluginManager().loadPlugin(new File(folder.getRoot(), "plugins"));
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	protected File data(final String name)
	{
		return new File(plugin.getDataFolder(), name);
	}

	protected YamlConfiguration yaml(final String name)
	{
		return YamlConfiguration.loadConfiguration(data(name));
	}

	/** A player with gravesdigger.makegrave, standing on the grass. */
	protected Player player(final String name, final double x, final double z, final float yaw)
	{
		final Player player = server.addPlayer(name, new Location(world, x, 64, z, yaw, 0));
		player.addPermission("gravesdigger.makegrave");
		return player;
	}

	/** The player dies with a stack of 16 bread and 40 cobblestone, then 5 ticks pass. */
	protected void die(final Player player)
	{
		player.getInventory().addItem(new ItemStack(Material.BREAD, 16), new ItemStack(Material.COBBLESTONE, 40));
		// Zero health kills the player, and the five ticks let any task scheduled for the death
		// run before the assertions.
		player.setHealth(0);
		server.getScheduler().tick(5);
	}

	protected static int count(final Iterable<ItemStack> items, final Material type)
	{
		// Null slots are skipped, so whole inventories with empty slots can be counted.
		int amount = 0;
		for (final ItemStack item : items)
			if (item != null && item.getType() == type)
				amount += item.getAmount();
		return amount;
	}
}
