// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.block;

public class Sign {
    private final Block block;
    private final String[] lines;

    Sign(Block block, String[] lines) {
        this.block = block;
        this.lines = lines;
    }

    public String getLine(int index) { return lines[index]; }

    public void setLine(int index, String line) { lines[index] = line; }

    /** The lines set here stay with the block. */
    public boolean update() {
        // Always true here; Bukkit gives false once the block is no longer a sign.
        block.lines = lines.clone();
        return true;
    }

    public int getX() { return block.getX(); }

    public int getY() { return block.getY(); }

    public int getZ() { return block.getZ(); }
}
