/*
 * Checks at startup whether this plugin copy may run, and shuts the server down if not. onEnable
 * stores the plugin in a static field and starts a background thread that opens a URL and reads
 * the reply's first line as a boolean. A false reply or any exception sends six console messages,
 * disables the plugin and stops the server. Each URL and message passes through decrypt, whose key
 * depends on the calling method and class.
 */
package me.brimetia.antileak;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * Set in onEnable before the check thread starts, so disablePlugin gets this plugin.
     */
    private static Main instance;

    private void startLicenseCheck() {
        // The HTTP request runs on a new thread, so onEnable returns without waiting for the
        // reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(decrypt(""));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    // The server answers with "true" when this copy is allowed to run
                    boolean licensed = Boolean.valueOf(in.readLine());

                    // A reply with no first line makes readLine return null, and
                    // Boolean.valueOf(null) is false, so it takes this path too.
                    if (!licensed) {
                        Bukkit.getConsoleSender().sendMessage(decrypt(""));
                        Bukkit.getConsoleSender().sendMessage(decrypt(""));
                        Bukkit.getConsoleSender().sendMessage(decrypt(""));
                        Bukkit.getConsoleSender().sendMessage(decrypt(""));
                        Bukkit.getConsoleSender().sendMessage(decrypt(""));
                        Bukkit.getConsoleSender().sendMessage(decrypt(""));
                        Bukkit.getServer().getPluginManager().disablePlugin(instance);
                        Bukkit.getServer().shutdown();
                    }

                    in.close();
                } catch (Exception e) {
                    // Any failure here, such as a bad URL or a network error, ends the same way as
                    // a false reply.
                    Bukkit.getConsoleSender().sendMessage(decrypt(""));
                    Bukkit.getConsoleSender().sendMessage(decrypt(""));
                    Bukkit.getConsoleSender().sendMessage(decrypt(""));
                    Bukkit.getConsoleSender().sendMessage(decrypt(""));
                    Bukkit.getConsoleSender().sendMessage(decrypt(""));
                    Bukkit.getConsoleSender().sendMessage(decrypt(""));
                    Bukkit.getServer().getPluginManager().disablePlugin(instance);
                    Bukkit.getServer().shutdown();
                }
            }
        }).start();
    }

    // XOR-decodes a string; the key is the calling method's name followed by its class name
    public static String decrypt(String encrypted) {
        // Frame 1 is decrypt's caller; calls inside run() use the anonymous Runnable's class name,
        // so moving a call elsewhere changes the decoded text.
        StackTraceElement caller = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        int keyLast = key.length() - 1;
        int length = encrypted.length();
        char[] chars = new char[length];
        // Shift binds tighter than XOR: (5<<3)^2 gives 42 here, and ((3^5)<<4)^(2<<1) = 96^4 gives
        // 100 below.
        int oddMask = 5 << 3 ^ 2;
        int evenMask = (3 ^ 5) << 4 ^ 2 << 1;
        int keyIndex = keyLast;
        int keyStart = keyLast;

        // Works from the end in pairs that share one key char: for length 3, index 2 uses
        // key[last]^100, index 1 uses key[last]^42, index 0 uses key[last-1]^100.
        for (int index = length - 1; index >= 0; index--) {
            chars[index] = (char)(encrypted.charAt(index) ^ key.charAt(keyIndex) ^ evenMask);
            index--;
            if (index < 0) {
                break;
            }

            chars[index] = (char)(encrypted.charAt(index) ^ key.charAt(keyIndex) ^ oddMask);
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = keyStart;
            }
        }
        return new String(chars);
    }

    @Override
    public void onEnable() {
        System.out.println(decrypt(""));
        instance = this;
        startLicenseCheck();
    }
}
