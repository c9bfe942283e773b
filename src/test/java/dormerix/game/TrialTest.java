/*
 * Runs the trial build, launched once with trial.jad as the properties file, and checks its menus,
 * dialogs, time limit and race limit. startTrial records the time and race allowance the trial
 * started with. Before each test, freshTrial resets the shared GameApp statics to 40000 ms and 3
 * races, clears gameFinished and returns to the main menu, so the tests do not depend on one
 * another's order. toTrackChoice is the route through Play trial and the full-version menu to the
 * city choice, and two tests use it.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Job 10 (the trial build of trial.jad: not-in-trial dialog, upsell, full-version menu, expiry)
// and the trial's time and race limits.
public class TrialTest {
    /**
     * These are read right after start-up, before freshTrial overwrites the statics, so a test can
     * check the values the trial set on its own.
     */
    private static int timeAtStart;
    private static int racesAtStart;

    @BeforeClass
    public static void startTrial() {
        toMainMenu("--propertiesjad", "trial.jad");
        timeAtStart = GameApp.timeRemaining;
        racesAtStart = GameApp.scoreRemaining;
    }

    // a fresh trial, at the main menu
    @Before
    public void freshTrial() {
        tutorialDone();
        GameApp.gameFinished = false;
        GameApp.timeRemaining = 40000;
        GameApp.scoreRemaining = 3;
        home();
    }

    /**
     * This route expects the main menu and a trial that has not ended. SOFT_R on the full-version
     * menu goes on to the trial's city choice.
     */
    private static void toTrackChoice() {
        choose(0);
        waitFor(FullVersionMenu.class);
        press(SOFT_R);
        waitFor(CitySelectScreen2.class);
    }

    @Test
    public void trialMenuDialogsUpsellAndExpiry() {
        assertTrue(GameApp.demoEnabled && GameApp.upsellEnabled);
        // The trial clock is already running when the value is read, so anything above 35000 up to
        // the full 40000 is accepted.
        assertTrue(timeAtStart > 35000 && timeAtStart <= 40000);
        assertEquals(3, racesAtStart);
        assertEquals(Arrays.asList("Play trial", "Free race", "Get full game", "Tournament", "Options", "Help", "Credits",
                "Quit"), items());
        choose(3);
        waitFor(TrialDialog.class);
        press(SOFT_R);
        waitFor(MainMenuScreen.class);
        choose(2);
        waitFor(UpsellScreen.class);
        press(SOFT_R);
        waitFor(MainMenuScreen.class);
        choose(5);
        waitFor(CreditsScreen.class);
        press(SOFT_R);
        waitFor(MainMenuScreen.class);

        toTrackChoice();
        press(SOFT_L);
        waitFor(EventSelectScreen.class);
        press(SOFT_L);
        raceStarts();
        // the last millisecond of the trial's 40 s
        GameApp.timeRemaining = 1;
        // The 2 s wait lets the running clock use up the last millisecond and mark the trial
        // finished while the race is still on screen.
        assertTrue(until(() -> GameApp.gameFinished, 2000));
        press(SOFT_R);
        waitFor(PauseMenu.class);
        choose(4);
        waitFor(AbortGameDialog.class);
        press(SOFT_L);
        // Abandoning a race after the trial has ended leads to the expiry screen rather than back
        // to the menu.
        waitFor(TrialExpiredScreen.class);
        press(SOFT_L);
        waitFor(FullVersionMenu.class);
    }

    @Test
    public void freeRaceAfterTheTrialEndedShowsOnlyTheExpiry() {
        GameApp.gameFinished = true;
        choose(1);
        waitFor(TrialExpiredScreen.class);
        // The pause checks that the expiry screen stays in place and no race starts behind it. The
        // gameMode check expects 3, the same value StartTest expects at the main menu.
        pause(500);
        assertTrue(on(TrialExpiredScreen.class));
        assertEquals(3, GameApp.gameMode);
    }

    @Test
    public void resetItemOfTheTrialOptionsAsksToResetTheData() {
        choose(4);
        waitFor(OptionsMenu.class);
        assertEquals(2, items().size());
        choose(1);
        waitFor(ResetDataMenu.class);
    }

    @Test
    public void trialTimeRunsDownWithTheClockAndEndsTheTrialAtZero() {
        long start = System.currentTimeMillis();
        int before = GameApp.timeRemaining;
        pause(1000);
        int used = before - GameApp.timeRemaining;
        long passed = System.currentTimeMillis() - start;
        // Trial time must follow the wall clock. For example, 1003 ms used against 1010 ms passed
        // succeeds: at least 800 ms must be used, and the gap to real time must stay under 300 ms.
        assertTrue("used " + used + " of " + passed, used > 800 && Math.abs(used - passed) < 300);
        assertFalse(GameApp.gameFinished);
        GameApp.timeRemaining = 200;
        // 200 ms runs out well within the 2 s wait. The check after it shows the count stops at 0
        // and does not go negative.
        assertTrue(until(() -> GameApp.gameFinished, 2000));
        assertEquals(0, GameApp.timeRemaining);
    }

    @Test
    public void choosingTheLastTrackAllowedEndsTheTrial() {
        // as after two races of the three
        GameApp.scoreRemaining = 1;
        // With one race left, picking a track spends it before any race starts. The counter
        // reaches 0 and the trial is marked finished as soon as the event screen opens.
        toTrackChoice();
        press(SOFT_L);
        waitFor(EventSelectScreen.class);
        assertEquals(0, GameApp.scoreRemaining);
        assertTrue(GameApp.gameFinished);
    }
}
