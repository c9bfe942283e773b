/*
 * Starts the game once for the class, and every test returns to the main menu before it runs. The
 * tests cover the six achievement pages, the city choice and the name entry with its empty-name
 * dialog, the way to the career, and the name keyboard's rules. The keyboard is driven either by
 * tapping key ids or by moving a cursor with the arrows and FIRE.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.ui.Screen;

// Job 9 (achievements pages, leaderboard, name entry with its empty-name dialog) and the rules of
// the name keyboard.
public class NameEntryTest {
    /**
     * The id of the keyboard's delete key; ids 1001 and 1002 type B and C.
     */
    private static final int DELETE = 1027;

    @BeforeClass
    public static void startGame() {
        toMainMenu();
    }

    @Before
    public void mainMenu() {
        home();
        tutorialDone();
    }

    /**
     * Reads Achievements' private page index as an Integer.
     */
    private static int page() {
        return (Integer) field(Achievements.class, "pageIndex");
    }

    private static void toAchievements() {
        choose(1);
        waitFor(IntroStory.class);
        press(SOFT_L);
        waitFor(GameModeMenu.class);
        choose(1);
        waitFor(Achievements.class);
    }

    /**
     * Waits up to 2 s for the entry screen's text to equal the name, which is also the message on
     * failure.
     */
    private static void typed(String name) {
        assertTrue(name, until(() -> name.equals(((NameEntryScreen) Screen.getCurrent()).text), 2000));
    }

    private static void nameEntry() {
        // The preset name is the text of the default-player key, which reads PLAYER.
        PlayerNameScreen.playerName = GameApp.textBundle.getText(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
        Screen.setCurrent(new PlayerNameScreen());
        waitFor(PlayerNameScreen.class);
        typed("PLAYER");
    }

    @Test
    public void achievementPagesLeaderboardAndNameEntryWithEmptyNameDialog() {
        toAchievements();
        Set<Integer> pages = new HashSet<Integer>();
        int first = page();
        // Six presses of Right visit six different pages and wrap back to the first.
        for (int i = 0; i < 6; i++) {
            pages.add(page());
            press(RIGHT);
        }
        assertEquals(6, pages.size());
        assertEquals(first, page());
        press(SOFT_R);
        waitFor(GameModeMenu.class);

        // MainMenuScreen2 is where the tutorial's last window leads, after about 45 s of driving
        Screen.setCurrent(new MainMenuScreen2());
        choose(2);
        waitFor(CitySelectScreen.class);
        press(RIGHT);
        assertTrue(until(() -> Integer.valueOf(2).equals(field(Screen.getCurrent(), "city")), 2000));
        press(SOFT_R);
        waitFor(MainMenuScreen2.class);
        choose(0);
        waitFor(PlayerNameScreen.class);
        Screen entry = Screen.getCurrent();
        // With the name deleted, confirming opens the empty-name dialog, whose left soft key
        // returns to the same entry screen object.
        tap(DELETE);
        typed("");
        press(SOFT_L);
        waitFor(NameInputDialog.class);
        press(SOFT_L);
        assertTrue(until(() -> Screen.getCurrent() == entry, 2000));
        // From the key selected there, Right and FIRE type V, and that name is kept when the car
        // choice opens.
        press(RIGHT, FIRE);
        typed("V");
        press(SOFT_L);
        waitFor(CarSelectScreen.class);
        assertEquals("V", PlayerNameScreen.playerName);
    }

    @Test
    public void newTournamentOfTheFreeRaceTutorialsMenuReachesTheCareer() {
        // where the tutorial of the first free race ends
        GameModeMenu.mode = 1;
        Screen.setCurrent(new MainMenuScreen2());
        choose(0);
        waitFor(PlayerNameScreen.class);
        press(SOFT_L);
        waitFor(CarSelectScreen.class);
        press(SOFT_L);
        waitFor(CareerScreen.class);
    }

    @Test
    public void firstDeleteClearsThePresetNameLaterOnesOneLetter() {
        nameEntry();
        tap(DELETE);
        typed("");
        pause(400);
        tap(1001);
        pause(400);
        tap(1002);
        typed("BC");
        pause(400);
        tap(DELETE);
        typed("B");
    }

    @Test
    public void nameTakesSevenLettersAtMost() {
        nameEntry();
        // Ten FIRE presses in all leave seven letters.
        press(UP, LEFT, FIRE, DOWN, RIGHT);
        for (int i = 0; i < 9; i++) {
            press(FIRE);
        }
        typed("AAAAAAA");
    }
}
