package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import dormerix.system.GameView;
import dormerix.system.SysApp;
import dormerix.ui.Screen;

// Job 11: options, best results, achievements and the game state are kept across a restart.
public class RestartTest {
    /**
     * A fresh MIDlet id gives each run its own record folder under ~/.microemulator, deleted
     * afterwards.
     */
    private final String id = "dormerix-test-" + System.nanoTime();

    @After
    public void deleteRecords() {
        delete(new File(System.getProperty("user.home"), ".microemulator/" + id));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    // The platform ends a destroyed MIDlet's threads: the game loop too, which waits for a repaint
    // that the destroyed display no longer serves.
    private static void endGameLoop(SysApp game) throws Exception {
        Thread loop = gameLoop();
        // The interrupt makes the loop throw; the empty handler keeps the default handler from
        // printing it.
        loop.setUncaughtExceptionHandler((thread, error) -> { });
        Field running = SysApp.class.getDeclaredField("running");
        running.setAccessible(true);
        // Cleared first so the loop leaves instead of waiting again after the interrupt.
        running.set(game, false);
        loop.interrupt();
        loop.join(5000);
        // Otherwise the old loop would keep running beside the second start's.
        assertFalse(loop.isAlive());
    }

    @Test
    public void recordsOfOneRunAreReadBackAfterQuitAndRestart() throws Exception {
        toMainMenu("--rms", "file", "--id", id);
        toCareer();
        press(FIRE);
        raceStarts();
        // as after eleven races won, so this win claims league 2
        CareerData.points = 170;
        finishRace();
        waitFor(RaceResultsScreen.class, 5000);
        press(SOFT_L);
        waitFor(CareerStateScreen.class);
        press(SOFT_L);
        waitFor(EngineUnlockScreen.class);
        press(SOFT_L);
        waitFor(CareerScreen.class);
        // a race in league 2, aborted (saved)
        press(RIGHT, RIGHT, FIRE);
        waitFor(LeagueSelectScreen.class);
        press(RIGHT, SOFT_L);
        waitFor(CareerScreen.class);
        press(FIRE);
        raceStarts();
        home();
        SysApp game = SysApp.instance;
        choose(5);
        waitFor(QuitMenu.class);
        press(SOFT_L);
        assertTrue(until(() -> SysApp.instance == null, 3000));
        // Quitting destroys the MIDlet, but its loop thread has to be stopped here before the
        // second start.
        endGameLoop(game);

        // a new run starts with nothing in memory
        CareerData.points = 0;
        CareerData.raceIndex = 0;
        LeagueSelectScreen.leagueType = 0;
        BestResultsStore.resetFlags();
        Achievements.reset();
        TutorialScreen.tutorialEnabled = 1;
        GameView.paused = false;

        // the language chosen in the first run is kept: no language menu
        start("--rms", "file", "--id", id);
        waitFor(SplashScreen2.class);
        assertEquals(0, OptionsMenu.language);
        soundQuestionToMainMenu();
        assertEquals(0, TutorialScreen.tutorialEnabled);
        assertTrue(BestResultsStore.raceUnlocked[1]);
        // The race won in the first run counts in counter [0][0] and unlocks achievement 0.
        assertEquals(1, ((int[][]) field(Achievements.class, "counters"))[0][0]);
        assertTrue(((boolean[]) field(Achievements.class, "unlocked"))[0]);
        choose(1);
        waitFor(IntroStory.class);
        press(SOFT_L);
        waitFor(GameModeMenu.class);
        // The aborted league-2 race was saved, so the tournament offers Continue.
        assertEquals("Continue", items().get(0));
        press(FIRE);
        waitFor(CareerScreen.class);
        // 170 points set before the win plus 15 for first place.
        assertEquals(185, CareerData.points);
        assertEquals(10, CareerData.raceIndex);
        press(RIGHT, RIGHT, RIGHT, FIRE);
        waitFor(TournamentResultsScreen.class);
        assertEquals("10.", ((Vector) ((Vector) field(Screen.getCurrent(), "rows")).elementAt(0)).elementAt(0));
    }
}
