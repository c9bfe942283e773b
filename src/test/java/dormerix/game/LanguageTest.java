/*
 * Starts the game fresh and picks language 1, German, in the first menu. It then checks the menu
 * texts and cycles the language in Options to Spanish, where the options and main menu texts
 * follow.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

// Job 2: the language chosen at the start and cycled in Options; the texts follow.
public class LanguageTest {
    @Test
    public void languageChosenAtStartAndCycledInOptionsChangesTheTexts() {
        start();
        waitFor(LanguageMenu.class);
        choose(1);
        waitFor(SplashScreen2.class);
        assertEquals(1, OptionsMenu.language);
        soundQuestionToMainMenu();
        assertEquals("Freies Rennen", items().get(0));
        choose(2);
        waitFor(OptionsMenu.class);
        assertEquals("Sprache: Deutsch", items().get(1));
        // Item 1 cycles the language; the sound item is relabelled in the new language too.
        choose(1);
        assertTrue(until(() -> "Idioma: Español".equals(items().get(1)), 2000));
        assertEquals("Sonido: Sí", items().get(0));
        press(SOFT_R);
        waitFor(MainMenuScreen.class);
        assertEquals("Carrera libre", items().get(0));
    }
}
