/*
 * Runs the tutorial of the first free race and leaves it through the pause menu and the abort
 * dialog. It then plays a whole free race. In that race it checks that an AI kart moves, that the
 * lap text starts at 1/3, that speed and heading answer the keys and a touch, and that the results
 * list the player. Each step waits for its screen or state before the next input.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import dormerix.ui.Screen;

// Job 4: the tutorial on the first free race, then a free race from the league choice to the results.
public class FreeRaceTest {
    @Test
    public void tutorialThenFreeRaceWithAiKartsSteeringAndResults() {
        toMainMenu();
        // Starting the first free race opens a tutorial window while the game is paused.
        assertEquals(1, TutorialScreen.tutorialEnabled);
        choose(0);
        waitFor(TutorialScreen.class, 10000);
        assertTrue(GameApp.gameState.isPaused());
        pressForNew(SOFT_L, TutorialScreen.class);
        press(SOFT_L);
        // The second left soft key closes the last window, leaving no screen over the race.
        waitFor(null);
        assertTrue(until(() -> RaceScene.raceStarted, 7000));
        hold(LEFT, 400);
        hold(RIGHT, 400);
        // Steering left and then right moves the tutorial on to step 2.
        assertEquals(2, field(TutorialScreen.class, "stepIndex"));
        press(SOFT_R);
        waitFor(PauseMenu.class);
        // Item 4 of the pause menu opens the abort dialog.
        choose(4);
        waitFor(AbortGameDialog.class);
        press(SOFT_L);
        waitFor(MainMenuScreen.class);

        freeRace(0, 0);
        assertEquals(4, RaceScene.objects.size());
        // Element 1 is an AI kart; its x before the start must change once the race runs.
        Vehicle ai = (Vehicle) RaceScene.objects.elementAt(1);
        float x = ai.getPosition()[0];
        assertTrue(until(() -> RaceScene.raceStarted, 7000));
        assertTrue(until(() -> ai.getPosition()[0] != x, 2000));
        assertEquals("1/3", field(RaceHud.class, "lapText"));

        Vehicle player = RaceScene.getPlayer();
        // Speed is sampled after a second of rolling, so holding Up for 0.8 s has to raise it
        // above that value.
        pause(1000);
        float rolling = player.getSpeed();
        hold(UP, 800);
        assertTrue("the kart drives by itself and Up brakes", player.getSpeed() > rolling);
        float heading = player.getHeading();
        hold(LEFT, 300);
        assertTrue(player.getHeading() < heading);
        heading = player.getHeading();
        // A touch at x 230 just below mid-height holds the right-hand steering button; holding it
        // for 0.3 s must raise the heading, and releasing it clears the hold.
        touchDown(230, GameApp.screenHeight / 2 + 10);
        assertTrue(until(() -> RaceScene.rightButtonHeld, 1000));
        pause(300);
        touchUp(230, GameApp.screenHeight / 2 + 10);
        assertTrue(player.getHeading() > heading);
        assertTrue(until(() -> !RaceScene.rightButtonHeld, 1000));

        finishRace();
        waitFor(RaceResultsScreen.class, 5000);
        assertTrue(until(() -> ((Vector) field(Screen.getCurrent(), "names")).contains(player.getLabel()), 2000));
        press(SOFT_L);
        waitFor(MainMenuScreen.class);
        // Game mode 3 is checked once the results have led back to the main menu.
        assertEquals(3, GameApp.gameMode);
    }
}
