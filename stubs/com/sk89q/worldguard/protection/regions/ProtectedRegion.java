// Stand-in of WorldGuard (see README).
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;

/** A cuboid region between two corner blocks, both inside it. */
public class ProtectedRegion {
    private final String id;
    private final Vector min, max;

    /**
     * This class is itself the cuboid here, whereas in WorldGuard ProtectedRegion is abstract and
     * ProtectedCuboidRegion builds cuboids.
     */
    public ProtectedRegion(String id, Vector min, Vector max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public String getId() { return id; }

    public boolean contains(Vector point) {
        return between(min.getBlockX(), point.getBlockX(), max.getBlockX())
                && between(min.getBlockY(), point.getBlockY(), max.getBlockY())
                && between(min.getBlockZ(), point.getBlockZ(), max.getBlockZ());
    }

    private static boolean between(int low, int value, int high) { return low <= value && value <= high; }
}
