// Stand-in of WorldGuard (see README).
package com.sk89q.worldguard.protection;

import java.util.ArrayList;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/** The regions that hold a point. */
public class ApplicableRegionSet extends ArrayList<ProtectedRegion> {
}
