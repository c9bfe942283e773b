package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

// Job 2: the language chosen at the start and cycled in Options; the texts follow.
public class LanguageTest {
    @Test
    public void languageChosenAtStartAndCycledInOptionsChangesTheTexts() throws Exception {
        // the JAD loads the texts in German; English chosen at the start replaces them
        File jad = File.createTempFile("german", ".jad");
        jad.deleteOnExit();
        Files.write(jad.toPath(), "Options_Language: 1\n".getBytes("UTF-8"));
        start("--propertiesjad", jad.getPath());
        waitFor(LanguageMenu.class);
        assertEquals("Englisch", items().get(0));
        press(FIRE);
        waitFor(SplashScreen2.class);
        assertEquals(0, OptionsMenu.language);
        press(SOFT_L);
        waitFor(LogoScreen.class);
        press(FIRE, FIRE);
        waitFor(MainMenuScreen.class);
        assertEquals("Free race", items().get(0));
        choose(2);
        waitFor(OptionsMenu.class);
        assertEquals("Language: English", items().get(1));
        choose(1);
        assertTrue(until(() -> "Sprache: Deutsch".equals(items().get(1)), 2000));
        assertEquals("Ton: An", items().get(0));
        press(SOFT_R);
        waitFor(MainMenuScreen.class);
        assertEquals("Freies Rennen", items().get(0));
    }
}
