// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/** What plugin.yml says. */
public class PluginDescriptionFile {
    private final YamlConfiguration yaml;

    /**
     * Unlike Bukkit, a missing name, main or version throws nothing here.
     */
    public PluginDescriptionFile(InputStream stream) { yaml = YamlConfiguration.loadConfiguration(stream); }

    public String getName() { return yaml.getString("name"); }

    public String getVersion() { return yaml.getString("version"); }

    public String getMain() { return yaml.getString("main"); }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() { return (Map<String, Object>) yaml.get("commands"); }
}
