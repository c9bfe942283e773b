/*
 * Drives the game from the main menu through typed debug codes, then through two free races that
 * check their weather and the portrait-only notice. Each code is typed on the main menu, and the
 * test then waits up to 2 s for the DebugOverlay flag or the CareerData entry it sets. The display
 * is turned to landscape and back within the first race, so the second race starts on a portrait
 * screen again.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import dormerix.system.DebugOverlay;
import dormerix.ui.PointerEvent;

// Job 12: debug codes and the FPS/memory overlay, the landscape notice, rain and snow (in an
// elimination race of league 2 and a time attack of league 3).
public class DebugTest {
    /**
     * Reads a private DebugOverlay field by name and unboxes it, so it must name a Boolean field.
     */
    private static boolean flag(String name) {
        return (Boolean) field(DebugOverlay.class, name);
    }

    /**
     * Resizes the emulated display, then tells the display of its new size so the canvas picks up
     * the change.
     */
    private static void turnScreen(int width, int height) {
        ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        display().sizeChanged();
    }

    @Test
    public void debugCodesLandscapeNoticeRainAndSnow() {
        toMainMenu();
        type("999#");
        assertTrue(until(() -> flag("showFps"), 2000));
        type("12*777#");
        assertTrue(until(() -> flag("showMemory"), 2000));
        // The same code a second time turns the FPS display back off.
        type("999#");
        assertTrue(until(() -> !flag("showFps"), 2000));
        type("888#");
        assertTrue(until(() -> CareerData.claimed[2], 2000));

        freeRace(1, 1);
        assertEquals(RaceScene.MODE_ELIMINATION, RaceScene.currentMode);
        assertTrue(RaceScene.track.rainEnabled);
        assertEquals(1, GameApp.weather.mode);
        // A 320x240 canvas is wider than high, so the race is paused into PauseMenu and the notice
        // text is wrapped into lines.
        turnScreen(320, 240);
        assertTrue(until(() -> on(PauseMenu.class), 2000));
        assertTrue(PointerEvent.isLandscape());
        assertTrue(until(() -> ((Vector) field(GameApp.class, "wrappedLines")).size() > 0, 2000));
        assertEquals("Please turn your phone", ((Vector) field(GameApp.class, "wrappedLines")).elementAt(0));
        turnScreen(240, 320);
        assertFalse(PointerEvent.isLandscape());
        home();

        freeRace(2, 2);
        // The time attack race holds one object, where the free race in FreeRaceTest holds four.
        assertEquals(1, RaceScene.objects.size());
        assertTrue(RaceScene.track.snowEnabled);
        assertEquals(2, GameApp.weather.mode);
    }
}
