// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
    private final List<String> messages = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public void sendMessage(String message) { messages.add(message); }

    /** The messages sent to this sender so far. */
    public List<String> getMessages() { return messages; }

    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    /** Grants a permission. */
    public void addPermission(String name) { permissions.add(name); }

    /**
     * Op here holds every permission; in Bukkit ops lack those whose default is false.
     */
    public boolean hasPermission(String name) { return op || permissions.contains(name); }
}
