/*
 * Stand-in for the JSR 184 (M3G) renderer of the host phone: MicroEmulator has no M3G and no
 * registry serves one. It holds only the members the game calls and draws nothing.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader {

    private Loader() {
    }

    /**
     * Reads the named resource; the game's .m3g files are placeholders that hold no scene,
     * so the result is one empty World.
     */
    public static Object3D[] load(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException();
        }
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        try {
            byte[] buffer = new byte[1024];
            // Never parsed; real M3G throws IOException on data not M3G.
            while (in.read(buffer) != -1) {
                // read the whole file, as a real loader would
            }
        } finally {
            in.close();
        }
        return new Object3D[] { new World() };
    }
}
