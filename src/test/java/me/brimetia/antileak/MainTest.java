/*
 * Tests the plugin against the stub server: one test starts the server with standard output
 * captured and checks the exact console text of a failed licence check, and the other checks that
 * Main.decrypt undoes itself and depends on its calling method.
 */
package me.brimetia.antileak;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

public class MainTest {
    @Test
    @Timeout(10)
    public void failedLicenceCheckDisablesPluginAndStopsServer() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer before the assertion reads it.
        System.setOut(new PrintStream(output, true));
        try {
            // Blocks until the plugin calls shutdown, so the timeout fails the test if it never
            // does.
            Server.main(new String[0]);
        } finally {
            // Restored in finally so a throwing start leaves later output on the console.
            System.setOut(console);
        }
        // The startup line and six licence lines are withheld, so empty
        assertEquals(String.join(System.lineSeparator(), "Enabling Security", "", "", "", "", "", "", "",
                "Disabling Security", "Stopping the server", ""), output.toString());
    }

    @Test
    public void decryptUsesCallersKey() {
        // Each key character serves two text characters
        String longText = "a text that runs past this method's name and its class's name twice, so that the key repeats: 0123456789";
        // Odd and even lengths cover a last key character that serves only one text character.
        for (String text : new String[] {"odd", "even", longText}) {
            assertNotEquals(text, Main.decrypt(text));
            assertEquals(text, Main.decrypt(Main.decrypt(text)));
        }
        assertEquals("", Main.decrypt(""));
        // The two helpers have identical bodies and differ only in name, so differing results show
        // that the key comes from the caller.
        assertNotEquals(decryptInOneMethod(longText), decryptInAnotherMethod(longText));
    }

    private static String decryptInOneMethod(String text) {
        return Main.decrypt(text);
    }

    private static String decryptInAnotherMethod(String text) {
        return Main.decrypt(text);
    }
}
