/*
 * Builds and clears player graves in the world. FixLocation settles a location onto the first
 * solid block below it. CheckLocation and CheckBlacklist test the spot and the ground under it.
 * MakeGrave places a base block, a stair on top, a wall sign beside the stair with the player's
 * name, date and time, and a slab under the sign, then clears that player's previous grave
 * recorded in the graves file. RemoveGrave clears one grave given its sign block and facing, and
 * the config and graves files are read from disk on each call.
 */
package com.gmail.ceski23.gravesdigger;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class GravesManager
{
	public Main plugin;
	public GravesManager(Main main)
	{
		plugin = main;	
	}
	
	public static Logger log;
	
	/**
	 * Works on a copy, so the caller's location is never moved. It descends through air, flowers,
	 * mushrooms, dead bushes, snow and torches, stopping once y drops below 0. A start on any
	 * other block is returned unchanged.
	 */
	public Location FixLocation(Location loc)
	{
		Location location = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		Block block = location.getBlock();
		Boolean loop = false;

		while(location.getY() >= 0 && (block.getType() == Material.AIR || block.getType() == Material.BROWN_MUSHROOM || block.getType() == Material.RED_MUSHROOM || block.getType() == Material.YELLOW_FLOWER || block.getType() == Material.RED_ROSE || block.getType() == Material.DEAD_BUSH || block.getType() == Material.SNOW || block.getType() == Material.TORCH))
		{
			location.setY(location.getY() - 1);
			block = location.getBlock();
			loop = true;
		}
		
		// Only after a descent: the loop ends inside the first other block, so step back up into
		// the last passable cell.
		if(loop)location.setY(location.getY() + 1);

		return location;
	}
	
	/**
	 * True when the block may be overwritten: air, or one of the listed plants, crops, saplings,
	 * torches or snow.
	 */
	public boolean CheckLocation(Location loc)
	{
		Block block = loc.getBlock();
		
		if(block.getType() == Material.AIR || block.getType() == Material.LONG_GRASS || block.getType() == Material.CROPS || block.getType() == Material.SAPLING || block.getType() == Material.TORCH || block.getType() == Material.BROWN_MUSHROOM || block.getType() == Material.RED_MUSHROOM || block.getType() == Material.YELLOW_FLOWER || block.getType() == Material.RED_ROSE || block.getType() == Material.DEAD_BUSH || block.getType() == Material.SNOW) return true;
		
		return false;
	}
	
	/**
	 * Tests the block directly under loc against the names in the config blacklist. It returns
	 * false on a match and true otherwise, including when the list is empty.
	 */
	public boolean CheckBlacklist(Location loc, File configFile)
	{
		Location ground = new Location(loc.getWorld(), loc.getX(), loc.getY() - 1, loc.getZ(), loc.getYaw(), loc.getPitch());
		final YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		final List<String> blacklist = config.getStringList("blacklist");
		final Block groundBlock = ground.getBlock();
		
		for(int i=0; i<blacklist.size(); i++)
			if(groundBlock.getType() == Material.getMaterial(blacklist.get(i)))
				return false;
		
		return true;
	}
	
	/**
	 * Mutates loc, which ends at the slab cell beside the base.
	 */
	public void MakeGrave(String nick, Location loc, File gravesFile, File configFile)
	{
		final YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		final DateFormat formatDaty = new SimpleDateFormat("dd/MM/yy");
		final DateFormat formatGodziny = new SimpleDateFormat("HH:mm");
		// The config value is upper-cased and the stair name is derived from it, e.g. BRICK gives
		// BRICK_STAIRS.
		String material = config.get("material").toString().toUpperCase();
		String stairs = material + "_STAIRS";
		
		// Two config names differ from the block names, so both the block and its stairs are
		// remapped.
		if(material.equals("STONE_BRICK"))
		{
			material = "SMOOTH_BRICK";
			stairs = "SMOOTH_STAIRS";
		}
		else if(material.equals("QUARTZ"))
		{
			material = "QUARTZ_BLOCK";
			stairs = "QUARTZ_STAIRS";
		}
		
		// Any other material aborts before a block is placed, notifying the player and the
		// console.
		if(!material.equalsIgnoreCase("cobblestone") && !material.equalsIgnoreCase("brick") && !material.equalsIgnoreCase("smooth_brick") && !material.equalsIgnoreCase("nether_brick") && !material.equalsIgnoreCase("quartz_block") && !material.equalsIgnoreCase("sandstone"))
		{
			Bukkit.getPlayer(nick).sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.GRAY + "GravesDigger" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "There is a problem with plugin (see the error in console).");
			ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
			console.sendMessage("[GravesDigger] " + ChatColor.RED + "Incorrect material for grave in the configuration of the plugin.");
			return;
		}
		
		final Date date = new Date();
		
		final World w = loc.getWorld();
		Block b = w.getBlockAt(loc);
		// Yaw is truncated to whole degrees before bucketing.
		int direction = (int) loc.getYaw();
		
		
		// map yaw to one of four facings (0-3)
		if(direction < 0)
		{	
			// Negative yaw is shifted into range first; e.g. -100 becomes 260, then (260+45)/90 =
			// 3.
			direction = (direction+360);
			direction = (direction+45)/90;
		}
		else direction = (direction+45)/90;
		
		// Yaw near 360 rounds up to 4, e.g. 350 gives 395/90 = 4, which is the same facing as 0.
		if (direction == 4) direction = 0;
		
		final int x = loc.getBlockX();
		final int z = loc.getBlockZ();

		// The base replaces the block at loc, and the stair goes one block above it.
		b.setType(Material.getMaterial(material));
		loc.setY(loc.getY() + 1);
		
		b = loc.getBlock();
		b.setType(Material.getMaterial(stairs));
		
		// Each facing sets the stair's data value and moves loc one block sideways to where the
		// sign hangs: +z for 0, -x for 1, -z for 2, +x for 3.
		if (direction == 0)
		{
			b.setData((byte) 2);
			loc.setZ(z + 1);
		}
		else if(direction == 1)
		{
			b.setData((byte) 1);
			loc.setX(x - 1);
		}
		else if(direction == 2)
		{
			b.setData((byte) 3);
			loc.setZ(z - 1);
		}
		else if(direction == 3)
		{
			b.setData((byte) 0);
			loc.setX(x + 1);
		}
		
		b = w.getBlockAt(loc);
		b.setType(Material.WALL_SIGN);	
		
		if (direction == 0)
		{
			b.setData((byte) 3);
		}
		else if (direction == 1)
		{
			b.setData((byte) 4);
		}
		else if (direction == 2)
		{
			b.setData((byte) 2);
		}
		else if (direction == 3)
		{
			b.setData((byte) 5);
		}
		
		// Text is written to the block state and only reaches the world on update().
		final Sign sign = (Sign) b.getState();
	   	sign.setLine(0,"[R.I.P]");
	   	sign.setLine(1,nick);
	   	sign.setLine(2,"----- + -----");
	   	sign.setLine(3,formatDaty.format(date)+" "+formatGodziny.format(date));
	   	sign.update();
		
	   	// One block down from the sign goes a slab whose data value is chosen from the grave
	   	// material.
	   	loc.setY(loc.getY() - 1);
	   	b = w.getBlockAt(loc);
	   	b.setType(Material.STEP);
	   	
	   	if(material.equalsIgnoreCase("cobblestone")) b.setData((byte) 3);
	   	else if(material.equalsIgnoreCase("brick")) b.setData((byte) 4);
	   	else if(material.equalsIgnoreCase("smooth_brick")) b.setData((byte) 5);
	   	else if(material.equalsIgnoreCase("nether_brick")) b.setData((byte) 6);
	   	else if(material.equalsIgnoreCase("quartz_block")) b.setData((byte) 7);
	   	else if(material.equalsIgnoreCase("sandstone")) b.setData((byte) 1);
		
		    final YamlConfiguration graves = YamlConfiguration.loadConfiguration(gravesFile);
		    // The earlier grave is stored as x,y,z,facing together with its world name. It is
		    // cleared after the new one is built, with the stored coordinates passed as
		    // RemoveGrave's block. The graves file itself is not written here.
		    if(graves.isSet("players."+nick+".coordinates"))
		    {
				final String[] oldLoc = graves.getString("players."+nick+".coordinates").split(",");
				World world = Bukkit.getWorld(graves.getString("players."+nick+".world"));
				Block ob = world.getBlockAt(Integer.parseInt(oldLoc[0]), Integer.parseInt(oldLoc[1]), Integer.parseInt(oldLoc[2]));
				RemoveGrave(ob, Integer.parseInt(oldLoc[3]));
		    }
	}
	
	/**
	 * Clears four cells: block, the one under it, the one beside that on the side opposite the
	 * facing's sign offset, and the one above that. With block at a grave's sign these are
	 * MakeGrave's sign, slab, base and stair; e.g. facing 0 at (x,y,z) clears (x,y,z), (x,y-1,z),
	 * (x,y-1,z-1) and (x,y,z-1).
	 */
	public void RemoveGrave(Block block, int direction)
	{
		Location loc = block.getLocation();
		block.setType(Material.AIR);
		
		loc.setY(loc.getY() - 1);
		block = loc.getBlock();
		block.setType(Material.AIR);
		
		if(direction == 0) loc.setZ((loc.getZ() - 1));
		else if(direction == 1) loc.setX((loc.getX() + 1));
		else if(direction == 2) loc.setZ((loc.getZ() + 1));
		else if(direction == 3) loc.setX((loc.getX() - 1));
		
		block = loc.getBlock();
		block.setType(Material.AIR);
		
		loc.setY(loc.getY() + 1);
		block = loc.getBlock();
		block.setType(Material.AIR);
	}
}
