/*
 * Formats a message with a prefix chosen from the level and a truncated millisecond timestamp,
 * then prints it to the console and/or stores it in an in-memory Vector depending on the level's
 * bits.
 */
package dormerix.game;

import java.util.Vector;

public final class Log
{
    private static Vector entries;
    
    public static void log(final int level, final String message) {
        String prefix = "";
        // The switch matches exact values only, so a combined or unknown level gets an empty
        // prefix.
        switch (level) {
            case 4: {
                prefix = "Error: ";
                break;
            }
            case 8: {
                prefix = "Warning: ";
                break;
            }
            case 16: {
                prefix = "Info: ";
                break;
            }
            case 32: {
                prefix = "Game data: ";
                break;
            }
            case 64: {
                prefix = "BT: ";
                break;
            }
            case 128: {
                prefix = "Screen: ";
                break;
            }
        }
        // warnings, info, game data and bluetooth messages go to the console
        if ((level & 0x5C) != 0x0) {
            // Mask 0x5C covers levels 4, 8, 16 and 64, so level 32 is never printed; the timestamp
            // keeps only the low 16 bits of the clock, wrapping after 65536 ms.
            System.out.println(prefix + (System.currentTimeMillis() & 0xFFFFL) + ": " + message);
        }
        // screen messages are kept in memory, newest first
        if ((level & 0x80) != 0x0) {
            Log.entries.insertElementAt(prefix + (System.currentTimeMillis() & 0xFFFFFL) + ": " + message, 0);
        }
    }
    
    static {
        Log.entries = new Vector();
    }
}
