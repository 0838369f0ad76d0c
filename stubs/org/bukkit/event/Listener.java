// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.event;

public interface Listener {
}
