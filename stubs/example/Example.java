// The example: plays the server's part for GravesDigger on the stand-in server of stubs/ and prints each step.
// It is not part of the plugin's jar.
package example;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Example {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        World world = server.createWorld("world");
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) world.getBlockAt(x, 63, z).setType(Material.GRASS);
        }
        Plugin plugin = server.getPluginManager().loadPlugin(new File("target/example-server/plugins"));
        server.getPluginManager().enablePlugin(plugin);
        System.out.println("Enabled, data folder " + plugin.getDataFolder());

        Player steve = server.addPlayer("Steve", new Location(world, 2.5, 64, 3.5, 0, 0));
        steve.addPermission("gravesdigger.makegrave");
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 12);
        sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
        steve.getInventory().addItem(sword, new ItemStack(Material.BREAD, 16), new ItemStack(Material.COBBLESTONE, 40));
        System.out.println("\nSteve dies at 2.5 64 3.5 facing south; 5 ticks pass");
        steve.setHealth(0);
        server.getScheduler().tick(5);
        for (int[] at : new int[][] {{2, 64, 3}, {2, 65, 3}, {2, 65, 4}, {2, 64, 4}}) {
            Block block = world.getBlockAt(at[0], at[1], at[2]);
            System.out.println("  " + at[0] + " " + at[1] + " " + at[2] + ": " + block.getType() + " data " + block.getData());
        }
        Block sign = world.getBlockAt(2, 65, 4);
        for (int line = 0; line < 4; line++) System.out.println("  sign line " + line + ": " + sign.getState().getLine(line));

        System.out.println("\nSteve right-clicks the sign");
        server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, sign));
        printMessages(steve);
        for (ItemStack item : steve.getInventory()) {
            if (item != null) System.out.println("  has " + item.getAmount() + " " + item.getType() + " " + item.getEnchantments()
                    + (item.getItemMeta().getDisplayName() == null ? "" : " named " + item.getItemMeta().getDisplayName()));
        }
        System.out.println("  the sign's block is now " + sign.getType());

        steve.setOp(true);
        for (String line : new String[] {"gravesdigger region add spawn", "gravesdigger report", "gravesdigger"}) {
            System.out.println("\nSteve (op) types: " + line);
            server.dispatchCommand(steve, line);
            printMessages(steve);
        }

        System.out.println("\nDisabled; the console showed:");
        server.getPluginManager().disablePlugin(plugin);
        printMessages(server.getConsoleSender());
    }

    private static void printMessages(org.bukkit.command.CommandSender sender) {
        for (String message : sender.getMessages()) System.out.println("  > " + message);
        sender.getMessages().clear();
    }
}
