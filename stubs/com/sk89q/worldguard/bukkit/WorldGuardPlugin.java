// Stand-in of WorldGuard (see README).
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    @Override
    public String getName() { return "WorldGuard"; }
}
