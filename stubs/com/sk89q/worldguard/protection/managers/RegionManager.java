// Stand-in of WorldGuard (see README).
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    public void addRegion(ProtectedRegion region) { regions.add(region); }

    /** The regions whose cuboid holds the point. */
    public ApplicableRegionSet getApplicableRegions(Vector point) {
        ApplicableRegionSet set = new ApplicableRegionSet();
        for (ProtectedRegion region : regions) {
            if (region.contains(point)) set.add(region);
        }
        return set;
    }
}
