// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {
    String getName();

    File getDataFolder();

    InputStream getResource(String name);

    void saveResource(String name, boolean replace);

    void onEnable();

    void onDisable();
}
