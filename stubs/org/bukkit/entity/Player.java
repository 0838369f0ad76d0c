// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final String name;
    private Location location;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public void teleport(Location location) { this.location = location.clone(); }

    public PlayerInventory getInventory() { return inventory; }

    public void updateInventory() {}

    /**
     * At 0 the server's part of a death: a PlayerDeathEvent with the inventory as its drops, then the inventory
     * emptied and what is left in the drops dropped where the player stands.
     */
    public void setHealth(double health) {
        // Only 0 or less acts; Bukkit stores the health and throws below 0 or above the maximum.
        if (health > 0) return;
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory) {
            if (item != null) drops.add(item);
        }
        Bukkit.getServer().getPluginManager().callEvent(new PlayerDeathEvent(this, drops));
        inventory.clear();
        for (ItemStack item : drops) location.getWorld().dropItem(location, item);
    }
}
