// Stand-in of the Bukkit server API, the host (see README).
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() { setOp(true); }
}
