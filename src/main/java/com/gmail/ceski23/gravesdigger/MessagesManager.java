/*
 * Loads chat messages for the language named by lang in config.yml from <lang>.yml in the data
 * folder. The bundled resource of the same name serves as fallback defaults. Messages are
 * formatted with placeholders, an optional prefix and & colour codes, and each instance rereads
 * config.yml and the messages file when constructed.
 */
package com.gmail.ceski23.gravesdigger;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class MessagesManager {

    private Plugin plugin;
    private File messagesFile;
    private FileConfiguration config;
    
    private String language;
    
    public MessagesManager(final Plugin plugin) {

        this.plugin = plugin;
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        language = config.getString("lang") + ".yml";
        messagesFile = new File(plugin.getDataFolder(), language);
        // reload runs before saveDefault, so on a first run the file is still absent when read and
        // lookups rely on the bundled defaults.
        reload();
        saveDefault();
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(messagesFile);
        InputStream defaultConfigStream = plugin.getResource(language);
        if(defaultConfigStream != null) {
            YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(defaultConfigStream);
            // Keys missing from the data-folder file fall back to the bundled copy.
            config.setDefaults(defaultConfig);
        }
    }

    public void saveDefault() {
        if(!messagesFile.exists()) {
            plugin.saveResource(language, false);
        }
    }
    
    /**
     * Missing keys are reported to the console and replaced by a placeholder. %p and %r are filled
     * only when their arguments are non-null, and %i is always filled, with 0 from the short
     * overload. The prefix goes on before colour translation so its & codes convert too; e.g.
     * Added %r with region spawn and title becomes a prefixed Added spawn.
     */
    public String getMessage(final String name, final String player, final int amount, final String region, final boolean title)
	{
  	  	String message = config.getString(name);
		if(message == null) {
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Unknown message: " + ChatColor.BOLD + name + ". Check " + language);
			message = "&c[Missing message]";
		}
		
		if(player != null) message = message.replace("%p", player);
		
		message = message.replace("%i", Integer.toString(amount));
		
		if(region != null) message = message.replace("%r", region);
  		
  		if(title) message = "&8[&7GravesDigger&8]&f " + message;
  		
		message = ChatColor.translateAlternateColorCodes('&', message);
		
		return message;
	}
    
    public String getMessage(final String name)
    {
      return getMessage(name, null, 0, null, false);
    }
	
}
