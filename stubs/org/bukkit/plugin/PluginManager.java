// Stand-in for the Bukkit server: enables and disables its one plugin.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private JavaPlugin enabled;
    private String name;

    public void enablePlugin(JavaPlugin plugin, String name) {
        System.out.println("Enabling " + name);
        this.name = name;
        enabled = plugin;
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (plugin == enabled) {
            System.out.println("Disabling " + name);
            enabled = null;
        }
    }
}
