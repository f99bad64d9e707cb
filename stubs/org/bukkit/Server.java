// Stand-in for the Bukkit server: its start and what the plugin calls.
package org.bukkit;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final CountDownLatch stopped = new CountDownLatch(1);

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void shutdown() {
        System.out.println("Stopping the server");
        stopped.countDown();
    }

    // Enables the plugin that plugin.yml names (plain "key: value" lines, read as properties) until shutdown
    public static void main(String[] args) throws Exception {
        Properties plugin = new Properties();
        plugin.load(Server.class.getResourceAsStream("/plugin.yml"));
        Object main = Class.forName(plugin.getProperty("main")).getDeclaredConstructor().newInstance();
        Bukkit.getServer().pluginManager.enablePlugin((JavaPlugin) main, plugin.getProperty("name"));
        Bukkit.getServer().stopped.await();
    }
}
