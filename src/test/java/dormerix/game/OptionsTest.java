/*
 * Drives the options menu the way a player would, through key presses from the Phone helper. The
 * game starts once for the whole class, and each test goes back to the main menu first. The reset
 * tests open Options and then its reset dialog, and answer with one soft key. The right key keeps
 * unlocked races and the finished tutorial, while the left one clears races, claimed leagues and
 * the GameState record but keeps the BestResults record. The language test fires the language item
 * and records each label until the cycle wraps to English.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.system.RecordStorage;

// Job 7 (Options: reset all data, confirmed) and the language cycling in Options.
public class OptionsTest {
    @BeforeClass
    public static void startGame() {
        toMainMenu();
    }

    @Before
    public void mainMenu() {
        home();
    }

    /**
     * Main menu item 2 opens Options, which has three items here, so its item 2 is the reset
     * entry. The helper returns on Options, so callers press SOFT_R to leave it.
     */
    private static void resetAllData(int softKey) {
        choose(2);
        waitFor(OptionsMenu.class);
        assertEquals(3, items().size());
        choose(2);
        waitFor(ResetDataMenu.class);
        press(softKey);
        waitFor(OptionsMenu.class);
    }

    @Test
    public void resetAllDataAsksThenClearsProgressAndRestartsTheTutorial() {
        // The typed keys set raceUnlocked[26] within two seconds, and the next line waits for it,
        // so there is progress for the reset to clear.
        type("888#");
        assertTrue(until(() -> BestResultsStore.raceUnlocked[26], 2000));
        tutorialDone();
        resetAllData(SOFT_R);
        assertTrue(BestResultsStore.raceUnlocked[1]);
        assertEquals(0, TutorialScreen.tutorialEnabled);
        press(SOFT_R);
        waitFor(MainMenuScreen.class);

        resetAllData(SOFT_L);
        assertFalse(BestResultsStore.raceUnlocked[1]);
        assertTrue(BestResultsStore.raceUnlocked[0]);
        assertEquals(1, TutorialScreen.tutorialEnabled);
        assertTrue(RecordStorage.exists("BestResults"));
        assertFalse(RecordStorage.exists("GameState"));
    }

    @Test
    public void resetAllDataLocksTheLeaguesAgain() {
        type("888#");
        assertTrue(until(() -> CareerData.claimed[2], 2000));
        resetAllData(SOFT_L);
        assertFalse(CareerData.claimed[1]);
        assertFalse(CareerData.claimed[2]);
    }

    @Test
    public void languageItemCyclesThroughTheSixLanguagesAndWraps() {
        choose(2);
        waitFor(OptionsMenu.class);
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            seen.add(items().get(1));
            String before = items().get(1);
            // The first pass moves down once onto the language item, and later passes fire again
            // without moving, because the cursor stays on that item.
            choose(i == 0 ? 1 : 0);
            // The label changes only after the game loop handles the key, so the check polls for
            // up to two seconds instead of reading the label at once.
            assertTrue(until(() -> !before.equals(items().get(1)), 2000));
        }
        assertEquals(Arrays.asList("Language: English", "Sprache: Deutsch", "Idioma: Español", "Lingua: Italiano",
                "Langue : Français", "Idioma: Português"), seen);
        // Six presses bring the item back to English, and the sound item above it stays unchanged.
        assertEquals("Language: English", items().get(1));
        assertEquals(0, OptionsMenu.language);
        assertEquals("Sound: On", items().get(0));
    }
}
