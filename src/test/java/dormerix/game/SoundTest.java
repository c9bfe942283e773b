/*
 * Drives the game on the emulated phone from the language menu to a race and checks that the sound
 * setting starts and stops the music. The sound question at SplashScreen2 is answered with SOFT_R,
 * which leaves music off. Sound is then turned on in the main menu's Options, a free race is
 * started, and sound is turned off again from the pause menu's Options. The Player states of the
 * menu and race music are read while they play and checked as CLOSED at the end, but those checks
 * run only when a MIDI sequencer can be opened.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import javax.microedition.media.Player;
import javax.sound.midi.MidiSystem;

import org.junit.Test;

// Job 3: sound off at the start question, on in Options of the menu and off in those of a race;
// menu and race music through MMAPI.
public class SoundTest {
    /**
     * Gives the event handler's currentPlayer audio object. It is null before any music has been
     * made, as the check after the sound question expects.
     */
    private static Object music() {
        return field(GameApp.eventHandler, "currentPlayer");
    }

    /**
     * Returns -1 when the audio object holds no Player, a value distinct from every MMAPI Player
     * state.
     */
    private static int state(Object audio) {
        Player player = (Player) field(audio, "player");
        return player == null ? -1 : player.getState();
    }

    /**
     * Returns true when the JVM's default MIDI sequencer can be obtained. It is closed at once so
     * the probe keeps no device. Any exception, such as MidiUnavailableException, counts as no
     * line.
     */
    private static boolean midiLine() {
        try {
            MidiSystem.getSequencer().close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void soundQuestionAndOptionsSwitchTheMenuAndRaceMusic() {
        start();
        waitFor(LanguageMenu.class);
        press(FIRE);
        waitFor(SplashScreen2.class);
        press(SOFT_R);
        waitFor(LogoScreen.class);
        press(FIRE, FIRE);
        waitFor(MainMenuScreen.class);
        assertFalse(GameApp.eventHandler.isMusicEnabled());
        assertNull(music());

        choose(2);
        waitFor(OptionsMenu.class);
        assertEquals("Sound: Off", items().get(0));
        press(FIRE);
        assertTrue(until(() -> "Sound: On".equals(items().get(0)), 2000));
        assertTrue(GameApp.eventHandler.isMusicEnabled());
        Object menuMusic = music();
        // Taken now, while menu music should be playing, because the end of the test compares it
        // with STARTED.
        int menuState = state(menuMusic);
        press(SOFT_R);
        waitFor(MainMenuScreen.class);

        freeRace(0, 0);
        Object raceMusic = music();
        // The race must get its own audio object rather than reuse the menu's.
        assertNotSame(menuMusic, raceMusic);
        int raceState = state(raceMusic);
        press(SOFT_R);
        waitFor(PauseMenu.class);
        choose(3);
        waitFor(OptionsMenu.class);
        press(FIRE);
        assertTrue(until(() -> "Sound: Off".equals(items().get(0)), 2000));
        assertFalse(GameApp.eventHandler.isMusicEnabled());
        // Placed after the menu and race steps so that they still run and are checked on any
        // machine. Only the Player state checks below need a MIDI line, and without one the test
        // ends as skipped instead of failing.
        assumeTrue("this machine opens no MIDI line", midiLine());
        assertEquals(Player.STARTED, menuState);
        assertEquals(Player.CLOSED, state(menuMusic));
        assertEquals(Player.STARTED, raceState);
        assertEquals(Player.CLOSED, state(raceMusic));
    }
}
