// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.event.block;

public enum Action {
    /**
     * Only one value here; Bukkit also has the left-click, air and PHYSICAL actions.
     */
    RIGHT_CLICK_BLOCK
}
