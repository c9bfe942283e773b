/*
 * Walks the start-up sequence on the emulated phone. It picks the first of the six languages,
 * answers the sound question with SOFT_L, skips the first logo and times the second one, then
 * waits for loading to reach the main menu. It ends by checking that best results were loaded,
 * that gameMode is 3 and that the main menu lists six items.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

// Job 1: language menu, sound question, two logos, loading splash, main menu.
public class StartTest {
    @Test
    public void startShowsLanguageSoundLogosAndLoadingThenTheMainMenu() {
        start();
        waitFor(LanguageMenu.class);
        assertEquals(6, items().size());
        press(FIRE);
        waitFor(SplashScreen2.class);
        press(SOFT_L);
        waitFor(LogoScreen.class);
        long logos = System.currentTimeMillis();
        press(FIRE);
        pause(1000);
        assertTrue(on(LogoScreen.class));
        waitFor(SplashScreen.class, 4000);
        long shown = System.currentTimeMillis() - logos;
        // Time is counted from the FIRE press until the splash screen appears, which includes the
        // 1 s pause and the polling delay. A value of 3100 ms passes; values outside 2500–5000 ms
        // fail.
        assertTrue("second logo alone lasts 3 s: " + shown, shown > 2500 && shown < 5000);
        waitFor(MainMenuScreen.class, 5000);
        assertNotNull(GameApp.bestResults);
        assertEquals(3, GameApp.gameMode);
        assertEquals(Arrays.asList("Free race", "Tournament", "Options", "Help", "Credits", "Quit"), items());
    }
}
