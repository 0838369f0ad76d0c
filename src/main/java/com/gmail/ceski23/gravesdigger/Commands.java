/*
 * Handles the gravesdigger command with two subcommands and a fallback. report is for operators
 * only: it gathers the server version, the plugin version, the installed plugin names and the data
 * folder, and hands them to Reporter. region add or remove edits the string list under regions in
 * regions.yml. Any other argument shape gets the usage message.
 */
package com.gmail.ceski23.gravesdigger;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Commands implements CommandExecutor
{
	public Main plugin;
	
		public Commands(Main instance)
		{
			plugin = instance;
		}
		
		ItemConverting ic = new ItemConverting(plugin);
		Reporter rep = new Reporter(plugin);
		
		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
		{
			MessagesManager mm = new MessagesManager(plugin);
			if(cmd.getName().equalsIgnoreCase("gravesdigger"))
			{
				// Requires exactly one argument and operator status; a non-op who sends report
				// falls through to the usage message.
				if(args.length == 1 && args[0].equals("report") && sender.isOp())
				{
					List<String> plugins = new ArrayList<String>();
	
					for(Plugin plg : plugin.getServer().getPluginManager().getPlugins())
					{
						plugins.add(plg.getName());
					}
					
					// Console and other non-player senders pass null as the player.
					final Player player = sender instanceof Player ? (Player) sender : null;
					rep.MakeReport(plugin.getServer().getBukkitVersion(), plugin.getDescription().getVersion(), plugins, plugin.getDataFolder().getPath(), player);
					
					final DateFormat calosc = new SimpleDateFormat("dd.MM.yy-HH.mm");
					final Date date = new Date();
					// The file name shown is built here from the current time with the pattern
					// dd.MM.yy-HH.mm, wrapped as report-...txt.
					sender.sendMessage(mm.getMessage("report", null, 0, null, true) + "report-" + calosc.format(date) + ".txt");
				}
				else if(args.length == 3 && args[0].equals("region"))
				{
					final File regionsFile = new File(plugin.getDataFolder(), "regions.yml");
					YamlConfiguration regions = YamlConfiguration.loadConfiguration(regionsFile);
					List<String> regionsList = regions.getStringList("regions");
					
					if(args[1].equals("add"))
					{
						// Adding is idempotent: a name already listed is not duplicated, but the
						// confirmation is still sent.
						if(!regionsList.contains(args[2]))
						{
							regionsList.add(args[2]);
							regions.set("regions", regionsList);
						}
						
						sender.sendMessage(mm.getMessage("regionAdd", null, 0, args[2], true));
					}
					
					else if(args[1].equals("remove") && regionsList.contains(args[2]))
					{
						regionsList.remove(regionsList.indexOf(args[2]));
						regions.set("regions", regionsList);
						sender.sendMessage(mm.getMessage("regionRemove", null, 0, args[2], true));
					}
	
					// The file is written back on every region call, changed or not.
					try {regions.save(regionsFile);} catch (IOException e) {}
				}
				else
				{
					sender.sendMessage(mm.getMessage("command", null, 0, null, true));
				}
				
				// Returns true for this command whatever the subcommand, so Bukkit does not show
				// its own usage text.
				return true;
			}
			
			return false;
		}
}
