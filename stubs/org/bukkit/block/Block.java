// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;
    /**
     * Any block holds sign lines here. In Bukkit, getState gives a BlockState that callers cast to
     * Sign.
     */
    String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }

    public void setType(Material type) {
        this.type = type;
        data = 0;
    }

    public byte getData() { return data; }

    public void setData(byte data) { this.data = data; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public Location getLocation() { return new Location(world, x, y, z); }

    /** A snapshot of the sign lines this block keeps. */
    public Sign getState() { return new Sign(this, lines.clone()); }
}
