// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, COBBLESTONE, SAPLING, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, SANDSTONE,
    LONG_GRASS, DEAD_BUSH, YELLOW_FLOWER, RED_ROSE, BROWN_MUSHROOM, RED_MUSHROOM, STEP, BRICK, TORCH,
    COBBLESTONE_STAIRS, WALL_SIGN, CROPS, SNOW, SMOOTH_BRICK, BRICK_STAIRS, SMOOTH_STAIRS, NETHER_BRICK,
    NETHER_BRICK_STAIRS, SANDSTONE_STAIRS, QUARTZ_BLOCK, QUARTZ_STAIRS, DIAMOND_SWORD, BREAD, BONE;

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
