/*
 * Exercises the grave the plugin builds when a player dies: the blocks and sign it places, the
 * records in items.yml and graves.yml, and digging it up by right-clicking the sign. It also
 * covers the cases where no grave is built and the items drop instead. Tests enable the plugin on
 * ServerTest's grass, kill players with die and send clicks through click. The last test
 * round-trips an inventory through ItemConverting directly.
 */
package com.gmail.ceski23.gravesdigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Before;
import org.junit.Test;

public class GravesTest extends ServerTest
{
	@Before
	public void start() throws Exception
	{
		enable();
	}

	/**
	 * Fires the right-click through the plugin manager, so the plugin's listener receives it just
	 * as it would from a real click.
	 */
	private void click(final Player player, final Block block)
	{
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
	}

	@Test
	public void deathBuildsGraveAndOwnerDigsIt()
	{
		// name, x, z, yaw, then the sign's x and z, direction, stairs' and sign's data
		final Object[][] deaths = {{"Steve", 10.7, 5.2, 0f, 10, 6, 0, 2, 3}, {"Alex", -5.3, -7.6, 90f, -7, -8, 1, 1, 4}};
		// Steve at 10.7, 5.2 with yaw 0 gets his grave at block 10, 5, with the sign one block
		// further in z at 10, 6. Alex at -5.3, -7.6 with yaw 90 gets block -6, -8, with the sign
		// one block lower in x at -7, -8. In both cases the sign lies one block toward the way the
		// player faces.
		for (final Object[] d : deaths)
		{
			final Player p = player((String) d[0], (Double) d[1], (Double) d[2], (Float) d[3]);
			// Floor maps -5.3 to -6 and -7.6 to -8, where a plain int cast would give -5 and -7.
			final int bx = (int) Math.floor((Double) d[1]), bz = (int) Math.floor((Double) d[2]);
			final int sx = (Integer) d[4], sz = (Integer) d[5];
			die(p);

			final Block sign = world.getBlockAt(sx, 65, sz);
			// The grave is cobblestone at y 64 with cobblestone stairs above it. On the facing
			// side there is a wall sign at y 65 over a step block at y 64.
			assertEquals(Material.COBBLESTONE, world.getBlockAt(bx, 64, bz).getType());
			assertEquals(Material.COBBLESTONE_STAIRS, world.getBlockAt(bx, 65, bz).getType());
			assertEquals(((Integer) d[7]).byteValue(), world.getBlockAt(bx, 65, bz).getData());
			assertEquals(Material.WALL_SIGN, sign.getType());
			assertEquals(((Integer) d[8]).byteValue(), sign.getData());
			final Sign lines = sign.getState();
			assertEquals("[R.I.P]", lines.getLine(0));
			assertEquals(d[0], lines.getLine(1));
			assertEquals("----- + -----", lines.getLine(2));
			assertTrue(lines.getLine(3).matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
			assertEquals(Material.STEP, world.getBlockAt(sx, 64, sz).getType());
			assertEquals(3, world.getBlockAt(sx, 64, sz).getData());
			// The dead player's stacks are stored as text in items.yml, and the 16 bread must
			// appear in it.
			assertTrue(yaml("items.yml").getString("players." + d[0] + ".items").contains("@n:BREAD@m:0@a:16"));
			// coordinates joins the sign's x, y and z and the direction value from the table with
			// commas, for example 10,65,6,0 for Steve.
			assertEquals(sx + ",65," + sz + "," + d[6], yaml("graves.yml").getString("players." + d[0] + ".coordinates"));
			assertEquals("world", yaml("graves.yml").getString("players." + d[0] + ".world"));
			// While a grave is built, nothing may fall to the ground.
			assertTrue(world.getDroppedItems().isEmpty());

			click(p, sign);
			assertEquals(16, count(p.getInventory(), Material.BREAD));
			assertEquals(40, count(p.getInventory(), Material.COBBLESTONE));
			// Bones are extra items named after the dead player, so their count is only capped at
			// five.
			assertTrue(count(p.getInventory(), Material.BONE) <= 5);
			for (final ItemStack item : p.getInventory())
				if (item != null && item.getType() == Material.BONE)
					assertEquals("\u00A7fBones of " + d[0], item.getItemMeta().getDisplayName());
			assertTrue(p.getMessages().get(0).contains("You dug up your grave and got back"));
			// After digging, all four grave blocks are air and both of the player's records are
			// gone.
			for (final Block b : new Block[] {sign, world.getBlockAt(sx, 64, sz), world.getBlockAt(bx, 64, bz), world.getBlockAt(bx, 65, bz)})
				assertEquals(Material.AIR, b.getType());
			assertFalse(yaml("items.yml").isSet("players." + d[0]));
			assertFalse(yaml("graves.yml").isSet("players." + d[0]));
		}
	}

	@Test
	public void secondDeathRemovesFirstGrave()
	{
		final Player p = player("Steve", 3.5, 3.5, 0);
		die(p);
		// The second death is at -8, -8 with yaw 0, so its sign is expected at -8, 65, -7. By then
		// the first grave's blocks at 3, 3 and 3, 4 must be cleared.
		p.teleport(world.getBlockAt(-8, 64, -8).getLocation());
		die(p);
		for (int y = 64; y <= 65; y++)
		{
			assertEquals(Material.AIR, world.getBlockAt(3, y, 3).getType());
			assertEquals(Material.AIR, world.getBlockAt(3, y, 4).getType());
		}
		assertEquals(Material.WALL_SIGN, world.getBlockAt(-8, 65, -7).getType());
	}

	@Test(timeout = 10000)
	public void deathOverTheVoidBuildsGraveOnTheLowestLayer()
	{
		// Block 30, 30 lies outside ServerTest's grass square, which ends at 20, so the grave has
		// to go down to layer 0. The timeout ends the test if that search runs on.
		die(player("Steve", 30.5, 30.5, 0));
		assertEquals(Material.COBBLESTONE, world.getBlockAt(30, 0, 30).getType());
		// The sign sits one layer above the base, at y 1, and one block further in z, the same
		// layout as the first test.
		assertEquals("30,1,31,0", yaml("graves.yml").getString("players.Steve.coordinates"));
	}

	@Test
	public void spotFailingACheckDropsEveryStack()
	{
		// Each spot is spoiled in one way: stone fills the place of Steve's sign at 3, 65, 4, and
		// lava replaces the grass under -6, 64, -6.
		world.getBlockAt(3, 65, 4).setType(Material.STONE);
		world.getBlockAt(-6, 63, -6).setType(Material.LAVA);
		for (final double[] at : new double[][] {{3.5, 3.5}, {-5.5, -5.5}})
		{
			// The drops are cleared each round so that each round counts only its own stacks.
			world.getDroppedItems().clear();
			die(player("Steve", at[0], at[1], 0));
			assertEquals(Material.AIR, world.getBlockAt((int) Math.floor(at[0]), 64, (int) Math.floor(at[1])).getType());
			assertEquals(16, count(world.getDroppedItems(), Material.BREAD));
			assertEquals(40, count(world.getDroppedItems(), Material.COBBLESTONE));
			assertFalse(yaml("graves.yml").isSet("players.Steve"));
		}
	}

	@Test
	public void playerWithoutMakegraveKeepsOrdinaryDrops()
	{
		// A player added directly lacks the gravesdigger.makegrave permission that player()
		// grants.
		die(server.addPlayer("Steve", world.getBlockAt(3, 64, 3).getLocation()));
		assertEquals(Material.AIR, world.getBlockAt(3, 64, 3).getType());
		assertEquals(16, count(world.getDroppedItems(), Material.BREAD));
		assertEquals(40, count(world.getDroppedItems(), Material.COBBLESTONE));
		assertFalse(yaml("graves.yml").isSet("players.Steve"));
	}

	@Test
	public void onlyOwnerOrCanrobDigsTheStoredGrave()
	{
		die(player("Steve", 3.5, 3.5, 0));
		final Block sign = world.getBlockAt(3, 65, 4);
		final Block other = world.getBlockAt(0, 64, 0);
		// This sign carries Steve's name and the grave separator but is not at the stored
		// coordinates. Since clicking it does nothing, the text alone does not make a grave.
		other.setType(Material.WALL_SIGN);
		final Sign copy = other.getState();
		copy.setLine(1, "Steve");
		copy.setLine(2, "----- + -----");
		copy.update();
		final Player alex = server.addPlayer("Alex", world.getBlockAt(3, 64, 5).getLocation());

		click(server.getPlayer("Steve"), other);
		click(alex, sign);
		assertTrue(server.getPlayer("Steve").getMessages().isEmpty());
		assertTrue(alex.getMessages().isEmpty());
		assertEquals(Material.WALL_SIGN, sign.getType());
		assertTrue(yaml("graves.yml").isSet("players.Steve"));

		// With gravesdigger.canrob, Alex may dig Steve's grave, receives his items and gets a
		// message naming Steve.
		alex.addPermission("gravesdigger.canrob");
		click(alex, sign);
		assertEquals(16, count(alex.getInventory(), Material.BREAD));
		assertTrue(alex.getMessages().get(0).contains("You dug up the grave of \u00A7fSteve"));
		assertEquals(Material.AIR, sign.getType());
	}

	@Test
	public void incorrectMaterialBuildsNoGrave() throws Exception
	{
		// The plugin was enabled with cobblestone and the file is changed afterwards. The failure
		// below therefore shows the material is read when the grave is built, not only at enable.
		final YamlConfiguration config = yaml("config.yml");
		config.set("material", "wood");
		config.save(data("config.yml"));
		final Player p = player("Steve", 3.5, 3.5, 0);
		die(p);
		assertEquals(Material.AIR, world.getBlockAt(3, 64, 3).getType());
		// The player sees only a general error, while the console gets the specific cause.
		assertTrue(p.getMessages().get(0).endsWith("There is a problem with plugin (see the error in console)."));
		final List<String> console = server.getConsoleSender().getMessages();
		assertTrue(console.get(console.size() - 1).endsWith("Incorrect material for grave in the configuration of the plugin."));
	}

	@Test
	public void itemsKeepEnchantmentDamageAndAmountAndPercentageRoundsUp()
	{
		// ItemConverting is built with null and used without a server. toString encodes the
		// inventory and fromString rebuilds stacks at the given percentage.
		final ItemConverting ic = new ItemConverting(null);
		final PlayerInventory eq = new PlayerInventory();
		final ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 12);
		sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
		eq.addItem(sword, new ItemStack(Material.BREAD, 10));

		final List<ItemStack> back = ic.fromString(ic.toString(eq), 100);
		assertEquals(10, count(back, Material.BREAD));
		for (final ItemStack item : back)
			if (item.getType() == Material.DIAMOND_SWORD)
			{
				assertEquals(12, item.getDurability());
				assertEquals(1, item.getAmount());
				assertEquals(sword.getEnchantments(), item.getEnchantments());
			}
		assertEquals(1, count(back, Material.DIAMOND_SWORD));

		// At 50 percent, either counted per stack (5 bread plus half a sword rounded up to 1) or
		// over all 11 items (5.5 rounded up), the result is 6. Rounding down would give 5.
		int amount = 0;
		for (final ItemStack item : ic.fromString(ic.toString(eq), 50))
			amount += item.getAmount();
		assertEquals(6, amount);
	}
}
