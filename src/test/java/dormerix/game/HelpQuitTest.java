/*
 * Walks the help menu (the controls page and the two topics, the second titled Tournament), the
 * credits and the quit menu. Each screen is left with the right soft key, back one level at a
 * time. Quitting is first cancelled, then confirmed.
 */
package dormerix.game;

import static dormerix.game.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import dormerix.system.SysApp;
import dormerix.ui.Screen;

// Job 8: help (controls, topics), credits, and quitting with its confirmation.
public class HelpQuitTest {
    @Test
    public void helpPagesCreditsAndQuitAfterConfirmation() {
        toMainMenu();
        choose(3);
        waitFor(HelpMenu.class);
        choose(0);
        waitFor(PanelScreen.class);
        press(SOFT_R);
        waitFor(HelpMenu.class);
        choose(1);
        waitFor(HelpTopicsMenu.class);
        assertEquals(2, items().size());
        choose(1);
        waitFor(PanelScreen.class);
        assertEquals("Tournament", field(field(Screen.getCurrent(), "title"), "text"));
        press(SOFT_R);
        waitFor(HelpTopicsMenu.class);
        press(SOFT_R);
        waitFor(HelpMenu.class);
        press(SOFT_R);
        waitFor(MainMenuScreen.class);

        choose(4);
        waitFor(CreditsScreen.class);
        // the credits fit in their panel: Down does not scroll them out of view
        press(DOWN, DOWN);
        assertEquals(0, field(Screen.getCurrent(), "targetOffset"));
        press(SOFT_R);
        waitFor(MainMenuScreen.class);

        choose(5);
        waitFor(QuitMenu.class);
        press(SOFT_R);
        waitFor(MainMenuScreen.class);
        // The running MIDlet is kept so that, after the quit is confirmed, the current one can be
        // checked to be another.
        SysApp game = SysApp.instance;
        choose(5);
        waitFor(QuitMenu.class);
        press(SOFT_L);
        // Confirming clears SysApp.instance.
        assertTrue(until(() -> SysApp.instance == null, 3000));
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
