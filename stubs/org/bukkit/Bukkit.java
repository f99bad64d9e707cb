// Stand-in for the Bukkit server: only what the plugin calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
    private static final Server server = new Server();
    private static final ConsoleCommandSender console = new ConsoleCommandSender();

    public static Server getServer() {
        return server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }
}
