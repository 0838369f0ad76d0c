/*
 * Checks whether a location lies inside any WorldGuard region whose id appears in the given list,
 * returning false at the first match and true otherwise.
 */
package com.gmail.ceski23.gravesdigger;

import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;

import org.bukkit.Location;

public class Regions {

	public Regions(Main plugin) {
		this.plugin = plugin;
    }

	public Main plugin;
	
	@SuppressWarnings("deprecation")
	public Boolean CheckRegions(Location loc, List<String> regionsGD){
		RegionManager rm;

		  rm = WGBukkit.getRegionManager(loc.getWorld());
		  // Every region covering that point is collected, so each overlapping region is tested;
		  // an empty regionsGD list lets every location pass.
		  ApplicableRegionSet regions = rm.getApplicableRegions(BukkitUtil.toVector(loc));
		  // A grave is not allowed in any region listed in regions.yml
		  for (ProtectedRegion region : regions) {
			  	if(regionsGD.contains(region.getId())){
			  		return false;		
			  		}
			    }
		return true;
	}
	
}
