// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

/** The 36 slots; iterating gives null for an empty one. */
public class PlayerInventory implements Iterable<ItemStack> {
    private final ItemStack[] slots = new ItemStack[36];

    /** Each stack goes into the first free slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int free = Arrays.asList(slots).indexOf(null);
            // No stacking; Bukkit merges and returns leftovers.
            if (free >= 0) slots[free] = item;
        }
    }

    public void clear() { Arrays.fill(slots, null); }

    @Override
    public Iterator<ItemStack> iterator() { return Arrays.asList(slots).iterator(); }
}
