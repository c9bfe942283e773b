/*
 * Starts one tournament race and uses each pause-menu item in turn. Fire resumes the race, item 1
 * restarts it with a new kart list, items 2 and 3 open help and an options menu, and item 4 asks
 * before aborting. Declining the abort leaves no saved game, while confirming goes to the main
 * menu with gameMode 3 and a saved game.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

// Job 6: the pause menu in a tournament race: resume, restart, help, options, abort to the menu.
public class PauseTest {
    @Test
    public void pauseMenuResumesRestartsHelpsOptionsAndAbortsSavingTheCareer() {
        toMainMenu();
        toCareer();
        press(FIRE);
        raceStarts();

        press(SOFT_R);
        waitFor(PauseMenu.class);
        assertTrue(GameApp.gameState.isPaused());
        press(FIRE);
        waitFor(null);
        assertFalse(GameApp.gameState.isPaused());

        // Waiting for the start makes the later check that raceStarted is false a real sign that
        // the restart reset it.
        assertTrue(until(() -> RaceScene.raceStarted, 7000));
        Object karts = RaceScene.objects;
        press(SOFT_R);
        waitFor(PauseMenu.class);
        choose(1);
        waitFor(null);
        // The restart builds a new objects vector, so the old reference is no longer the current
        // one.
        assertNotSame(karts, RaceScene.objects);
        assertFalse(RaceScene.raceStarted);
        assertFalse(GameApp.gameState.isPaused());

        press(SOFT_R);
        waitFor(PauseMenu.class);
        choose(2);
        waitFor(HelpMenu.class);
        press(SOFT_R);
        waitFor(PauseMenu.class);
        choose(3);
        waitFor(OptionsMenu.class);
        // Only two items are shown when Options is opened from the pause menu, against three from
        // the main menu.
        assertEquals(2, items().size());
        press(SOFT_R);
        waitFor(PauseMenu.class);
        choose(4);
        waitFor(AbortGameDialog.class);
        press(SOFT_R);
        waitFor(PauseMenu.class);
        assertFalse(RaceScene.hasSavedGame());
        choose(4);
        waitFor(AbortGameDialog.class);
        press(SOFT_L);
        waitFor(MainMenuScreen.class);
        assertEquals(3, GameApp.gameMode);
        assertFalse(GameApp.gameState.isPaused());
        assertTrue(RaceScene.hasSavedGame());
    }
}
