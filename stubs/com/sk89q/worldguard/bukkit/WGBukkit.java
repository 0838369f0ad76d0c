// Stand-in of WorldGuard (see README).
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WGBukkit {
    private static final Map<World, RegionManager> managers = new HashMap<>();

    /** One region manager per world. */
    public static RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world, key -> new RegionManager());
    }
}
