/*
 * Checks that graves are refused only inside WorldGuard regions named with the region command.
 * WorldGuardPlugin is added before enable so the plugin can find it. Spawn covers x and z from 0
 * to 9 and arena from -9 to -1, and only spawn is listed.
 */
package com.gmail.ceski23.gravesdigger;

import static org.junit.Assert.assertEquals;

import org.bukkit.Material;
import org.junit.Test;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionsTest extends ServerTest
{
	@Test
	public void noGraveOnlyInListedRegion() throws Exception
	{
		server.getPluginManager().addPlugin(new WorldGuardPlugin());
		enable();
		final RegionManager rm = WGBukkit.getRegionManager(world);
		rm.addRegion(new ProtectedRegion("spawn", new Vector(0, 0, 0), new Vector(9, 255, 9)));
		rm.addRegion(new ProtectedRegion("arena", new Vector(-9, 0, -9), new Vector(-1, 255, -1)));
		server.dispatchCommand(server.getConsoleSender(), "gravesdigger region add spawn");

		die(player("Steve", 3.5, 3.5, 0));
		assertEquals(Material.AIR, world.getBlockAt(3, 64, 3).getType());
		assertEquals(16, count(world.getDroppedItems(), Material.BREAD));

		// At x -6 Alex stands in arena, which is not listed. At x 12 he is in no region. Both
		// deaths get a grave at z -7.
		for (final int at : new int[] {-6, 12})
		{
			die(player("Alex", at + 0.5, -6.5, 0));
			assertEquals(Material.COBBLESTONE, world.getBlockAt(at, 64, -7).getType());
		}
	}
}
