// Stand-in of the statistics client that Main starts (its service can't be reached from here): start sends
// nothing and writes each plotter's name and value once to the console. It ships in the plugin's jar.
package com.gmail.ceski23.gravesdigger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Metrics {
    private final Plugin plugin;
    private final List<Graph> graphs = new ArrayList<Graph>();

    public Metrics(final Plugin plugin) throws IOException {
        this.plugin = plugin;
    }

    public Graph createGraph(final String name) {
        final Graph graph = new Graph(name);
        graphs.add(graph);
        return graph;
    }

    public boolean start() {
        for (final Graph graph : graphs) {
            for (final Plotter plotter : graph.plotters) {
                Bukkit.getServer().getConsoleSender().sendMessage("[Metrics] " + plugin.getName() + " " + graph.name + ": "
                        + plotter.getColumnName() + " = " + plotter.getValue());
            }
        }
        return true;
    }

    public static class Graph {
        private final String name;
        private final List<Plotter> plotters = new ArrayList<Plotter>();

        Graph(final String name) {
            this.name = name;
        }

        public void addPlotter(final Plotter plotter) {
            plotters.add(plotter);
        }
    }

    public abstract static class Plotter {
        private final String name;

        public Plotter(final String name) {
            this.name = name;
        }

        public String getColumnName() {
            return name;
        }

        public abstract int getValue();
    }
}
