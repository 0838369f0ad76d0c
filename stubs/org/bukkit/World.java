// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /**
     * The location is ignored and nothing is returned, whereas Bukkit's dropItem spawns an Item
     * entity there and returns it.
     */
    public void dropItem(Location location, ItemStack item) { droppedItems.add(item); }

    /** The stacks dropped in this world so far. */
    public List<ItemStack> getDroppedItems() { return droppedItems; }
}
