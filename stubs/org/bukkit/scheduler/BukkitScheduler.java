// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // A Runnable already pending is rescheduled, not added; Bukkit runs each.
        tasks.put(task, currentTick + delay);
        return ++lastId;
    }

    /** The host advances its clock by that many ticks: each task whose delay has passed runs, once. */
    public void tick(long ticks) {
        currentTick += ticks;
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            if (tasks.get(task) <= currentTick) {
                tasks.remove(task);
                task.run();
            }
        }
    }
}
