/*
 * Plugin entry point. On enable it makes sure config.yml, a language file and regions.yml exist in
 * the data folder. It then registers the gravesdigger command executor and the player listener,
 * and starts metrics with one plotter per grave material. Finally it logs a start message and
 * records whether WorldGuard is loaded. On disable it logs a stop message.
 */
package com.gmail.ceski23.gravesdigger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin
{	
	FileConfiguration configurationFile;
	
	/**
	 * Holds the raw material value from config, read in onEnable and consulted by the metrics
	 * plotters.
	 */
	public static String material;
	
	/**
	 * Set by getWorldGuard during onEnable; null before then.
	 */
	Boolean worldguard;

	@Override
	public void onEnable()
	{	
		
		final File configFile = new File(getDataFolder(), "config.yml");
		
		// The bundled default is copied only when the file is absent, so user edits survive
		// restarts.
		if(!configFile.exists()){saveResource("config.yml", false);}
		
		final YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		
        final MessagesManager mm = new MessagesManager(this);
        final String langf = config.getString("lang") + ".yml";
        
        File langFile = new File(getDataFolder(), langf);
        // If the configured language file is missing, the bundled en_US.yml is copied.
        if(!langFile.exists()) saveResource("en_US.yml", false);
		
		File regionsFile = new File(getDataFolder(), "regions.yml");
		if(!regionsFile.exists()) saveResource("regions.yml", false);
		
		getCommand("gravesdigger").setExecutor(new Commands(this));
		final PlayerListener listener = new PlayerListener(this);
		getServer().getPluginManager().registerEvents(listener, this);
		
		final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		
		// The plotters read this field, so it is assigned before metrics start.
		material = config.getString("material");
		
		try 
		{
			final Metrics metrics = new Metrics(this);
			final Metrics.Graph materialGraph = metrics.createGraph("materialofgrave");
			
			// Each plotter reports 1 when the configured material equals its name, ignoring case,
			// and 0 otherwise, so at most one reports 1. The names checked are the config
			// spellings such as stone_brick and quartz, not the block names GravesManager maps
			// them to.
			materialGraph.addPlotter(new Metrics.Plotter("Cobblestone")
			{
				@Override
				public int getValue()
				{
					if(material.equalsIgnoreCase("cobblestone"))return 1;
					else return 0;
				}
			});
			
			materialGraph.addPlotter(new Metrics.Plotter("Brick")
			{
				@Override
				public int getValue()
				{
					if(material.equalsIgnoreCase("brick"))return 1;
					else return 0;
				}
			});
			
			materialGraph.addPlotter(new Metrics.Plotter("Stone brick")
			{
				@Override
				public int getValue()
				{
					if(material.equalsIgnoreCase("stone_brick"))return 1;
					else return 0;
				}
			});
			
			materialGraph.addPlotter(new Metrics.Plotter("Nether brick")
			{
				@Override
				public int getValue()
				{
					if(material.equalsIgnoreCase("nether_brick"))return 1;
					else return 0;
				}
			});
			
			materialGraph.addPlotter(new Metrics.Plotter("Quartz")
			{
				@Override
				public int getValue()
				{
					if(material.equalsIgnoreCase("quartz"))return 1;
					else return 0;
				}
			});
			
			materialGraph.addPlotter(new Metrics.Plotter("Sandstone")
			{
				@Override
				public int getValue()
				{
					if(material.equalsIgnoreCase("sandstone"))return 1;
					else return 0;
				}
			});
			
			metrics.start();
		}
		catch (final IOException e)
		{
			// A metrics failure is only logged; enabling carries on.
			console.sendMessage("[GravesDigger] " + ChatColor.RED + "Error while loading MCStats.");
		}
		
		// The one-argument getMessage gives the text with no prefix and no player or region filled
		// in.
		console.sendMessage("[GravesDigger] " + mm.getMessage("start"));
		
		this.getWorldGuard();
	}
	
	@Override
	public void onDisable()
	{
		final MessagesManager mm = new MessagesManager(this);
		final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		console.sendMessage("[GravesDigger] " + mm.getMessage("stop"));
	}
	
	/**
	 * Sets worldguard true and returns the plugin only when one named WorldGuard is loaded and is
	 * a WorldGuardPlugin; otherwise it sets false and returns null.
	 */
	private WorldGuardPlugin getWorldGuard()
	{
		final Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
		
		if (plugin == null || !(plugin instanceof WorldGuardPlugin))
		{
			worldguard = false;
			return null;
		}
		
		worldguard = true;
		return (WorldGuardPlugin) plugin;
	}

}
