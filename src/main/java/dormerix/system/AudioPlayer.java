/*
 * Wraps an MMAPI Player created from a resource stream and realized and prefetched up front, so
 * that start has less to do. Every control call swallows its exceptions, so a player left null by
 * a failed load turns them into no-ops. Only close checks for null itself.
 */
package dormerix.system;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// Plays a sound or music resource through the phone's media player (MMAPI). A resource that
// cannot be played gives a silent player.
public final class AudioPlayer {
    private Player player = null;

    public static AudioPlayer create(String path, String type) {
        AudioPlayer audio = new AudioPlayer();
        try {
            audio.player = Manager.createPlayer(AudioPlayer.class.getResourceAsStream(path), type);
            audio.player.realize();
            audio.player.prefetch();
        } catch (Exception e) {
            System.out.println("Sound not loaded: " + path);
            audio.player = null;
        }
        return audio;
    }

    public final void setLoopCount(int count) {
        try {
            this.player.setLoopCount(count);
        } catch (Exception e) {
        }
    }

    public final void start() {
        try {
            this.player.start();
        } catch (Exception e) {
        }
    }

    /**
     * The volume control is looked up by name; a player without one gives null, and the failed
     * call is swallowed.
     */
    public final void setVolume(int level) {
        try {
            ((VolumeControl) this.player.getControl("VolumeControl")).setLevel(level);
        } catch (Exception e) {
        }
    }

    public final void pause() {
        try {
            // MMAPI stop keeps the media position, so resume, which just calls start, continues
            // from where playback stopped.
            this.player.stop();
        } catch (Exception e) {
        }
    }

    public final void resume() {
        start();
    }

    public final void close() {
        if (this.player != null) {
            this.player.close();
        }
    }
}
