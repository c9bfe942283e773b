/*
 * Counts medals per event and keeps twelve achievement flags in static state, unlocks achievements
 * from those counts, and shows one achievement per page with an image that depends on whether it
 * is unlocked, plus its wrapped description. Game code calls increment to record a result, then
 * updateUnlocks to test the rules. unlock adds each newly earned achievement's texts to fullTexts
 * and headerTexts. load and save move the flags, counters, score and streak values through the
 * "Achievements" record in one fixed order. The screen pages through indices 0 to 5 with the
 * buttons whose ids are 100 and 101.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.system.RecordStorage;
import dormerix.text.TextRenderer;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;
import dormerix.ui.Title;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class Achievements extends BaseScreen
{
    /**
     * Indexed by achievement number. Twelve slots are allocated, but only the first six are
     * persisted and only the first six can be paged to.
     */
    private static boolean[] unlocked;
    /**
     * counters[event][medal] counts results for 27 events and medals 0, 1 or 2; updateUnlocks
     * groups the events by their index modulo 3.
     */
    private static int[][] counters;
    private static int score;
    private static int streak;
    private static int bestStreak;
    /**
     * Static, so the page last viewed survives leaving and reopening the screen; previousPage and
     * nextPage keep it in 0..5.
     */
    private static int pageIndex;
    /**
     * Wrapped lines of the current page's full text, rebuilt by loadText on each page change.
     */
    private Vector pageLines;
    /**
     * Texts appended by unlock in unlock order; headerTexts grows in step, so the same index gives
     * the matching header.
     */
    private static Vector fullTexts;
    private static Vector headerTexts;
    
    /**
     * Medal values outside 0..2 are ignored, but race is not range-checked, so it must lie in
     * 0..26 or the array access throws.
     */
    public static void increment(final int race, final int medal) {
        if (medal < 0 || medal > 2) {
            return;
        }
        ++Achievements.counters[race][medal];
    }
    
    /**
     * Each rule needs a nonzero count in every event it covers. unlock skips achievements already
     * set, so repeated calls unlock each achievement only once.
     */
    public final void updateUnlocks() {
        int i = 0;
        int allRacesWon = 1;
        // Events 0, 3, ..., 24 each need a medal-0 count for achievement 9, so a zero at
        // counters[24][0] alone blocks it.
        while (i < 27) {
            if (Achievements.counters[i][0] == 0) {
                allRacesWon = 0;
                break;
            }
            i += 3;
        }
        if (allRacesWon == 1) {
            unlock(9);
        }
        // Events 1, 4, ..., 25 feed achievement 11 the same way.
        int j = 1;
        boolean allEliminationsWon = true;
        while (j < 27) {
            if (Achievements.counters[j][0] == 0) {
                allEliminationsWon = false;
                break;
            }
            j += 3;
        }
        if (allEliminationsWon) {
            unlock(11);
        }
        // Events 2, 5, ..., 26 feed achievement 10.
        int k = 2;
        boolean allTimeAttacksGold = true;
        while (k < 27) {
            if (Achievements.counters[k][0] == 0) {
                allTimeAttacksGold = false;
                break;
            }
            k += 3;
        }
        if (allTimeAttacksGold) {
            unlock(10);
        }
        // Events 0 to 5 must each have medal 0 for achievement 6, medal 1 for 7 and medal 2 for 8;
        // unlike the stride loops, these loops do not stop early.
        boolean firstSixWon = true;
        for (int event = 0; event < 6; ++event) {
            if (Achievements.counters[event][0] == 0) {
                firstSixWon = false;
            }
        }
        boolean firstSixSecond = true;
        for (int event = 0; event < 6; ++event) {
            if (Achievements.counters[event][1] == 0) {
                firstSixSecond = false;
            }
        }
        boolean firstSixThird = true;
        for (int event = 0; event < 6; ++event) {
            if (Achievements.counters[event][2] == 0) {
                firstSixThird = false;
            }
        }
        if (firstSixWon) {
            unlock(6);
        }
        if (firstSixSecond) {
            unlock(7);
        }
        if (firstSixThird) {
            unlock(8);
        }
        // Achievement 0 is set directly rather than through unlock, so the game-mode check and the
        // text lists do not apply to it.
        if (CareerData.claimed[0] && CareerData.claimed[1] && CareerData.claimed[2] && TutorialScreen.tutorialEnabled == 0) {
            Achievements.unlocked[0] = true;
        }
    }
    
    public Achievements() {
        this.setImages(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "WORLD_CUP_ACHIEVEMENTS")));
        this.loadText();
        // Both arrows sit at the same height, centred on the content area above the footer and
        // raised by half the header height; handleKey and the press methods look them up by ids
        // 100 and 101.
        final ImageButton rightButton = new ImageButton(GameApp.screenWidth - GameAssets.scrollRightImage.getWidth(), GameApp.screenHeight - UiConfig.footerHeight - UiConfig.contentHeight / 2 - GameAssets.scrollLeftImage.getHeight() / 2 - GameAssets.headerImage.getHeight() / 2, GameAssets.scrollRightImage, GameAssets.scrollRightWhiteImage, 101);
        rightButton.setListener(this);
        rightButton.setDirection(1.0f);
        this.add(rightButton);
        final ImageButton leftButton = new ImageButton(0, GameApp.screenHeight - UiConfig.footerHeight - UiConfig.contentHeight / 2 - GameAssets.scrollLeftImage.getHeight() / 2 - GameAssets.headerImage.getHeight() / 2, GameAssets.scrollLeftImage, GameAssets.scrollLeftWhiteImage, 100);
        leftButton.setListener(this);
        leftButton.setDirection(-1.0f);
        this.add(leftButton);
        showHeader = false;
    }
    
    /**
     * Takes effect only outside the tutorial, when GameModeMenu.mode is 2 and the achievement is
     * still locked, so each achievement's texts are added once.
     */
    public static void unlock(final int achievement) {
        if (TutorialScreen.tutorialEnabled == 0 && !Achievements.unlocked[achievement] && GameModeMenu.mode == 2) {
            Achievements.unlocked[achievement] = true;
            Achievements.fullTexts.addElement(GameApp.textBundle.getText(OptionsMenu.language, "ACHIEVEMENTS_FULL_" + achievement));
            Achievements.headerTexts.addElement(GameApp.textBundle.getText(OptionsMenu.language, "ACHIEVEMENTS_HEADER_" + achievement));
        }
    }
    
    /**
     * Clears the flags, the counters and the score.
     */
    public static void reset() {
        Achievements.unlocked = new boolean[12];
        Achievements.counters = new int[27][3];
        Achievements.score = 0;
    }
    
    @Override
    public final void update() {
        // The strip is tiled across the screen width/stripWidth + 1 times: width 240 and tile
        // width 100 give tiles at 0, 100 and 200, which covers the leftover 40 pixels.
        int stripY = GameAssets.headerImage.getHeight() / 2;
        int stripWidth = GameAssets.menuStripImage4.getWidth();
        for (int i = 0; i <= GameApp.screenWidth / stripWidth; ++i) {
            GraphicsUtil.drawImage(GameAssets.menuStripImage4, i * stripWidth, stripY, 20);
        }
        TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "ACHIEVEMENTS_HEADER_" + Achievements.pageIndex), 0, stripY + GameAssets.menuStripImage4.getHeight() / 2, 6, 0);
        int imageY = GameApp.screenHeight - GameAssets.headerImage.getHeight() / 2 - UiConfig.footerHeight - UiConfig.contentHeight / 2;
        // A locked achievement shows the grey image in the same spot.
        if (Achievements.unlocked[Achievements.pageIndex]) {
            GraphicsUtil.drawImage(GameAssets.achievementBgImage, GameApp.screenWidth / 2, imageY, 3);
        }
        else {
            GraphicsUtil.drawImage(GameAssets.achievementGreyImage, GameApp.screenWidth / 2, imageY, 3);
        }
        this.drawLines(GameApp.screenHeight - UiConfig.footerHeight - UiConfig.contentHeight / 4 - GameAssets.headerImage.getHeight() / 2);
    }
    
    @Override
    public final boolean onCancel() {
        Screen.setCurrent(new GameModeMenu());
        return true;
    }
    
    /**
     * Only marks the button as pressed, and only if a button with id 100 exists; the page change
     * itself happens on key release in handleKey.
     */
    public final boolean pressPrevButton() {
        final ImageButton button;
        if ((button = this.findButton(100)) != null) {
            button.setPressed(true);
            return true;
        }
        return false;
    }
    
    public final boolean pressNextButton() {
        final ImageButton button;
        if ((button = this.findButton(101)) != null) {
            button.setPressed(true);
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean handleKey(final int id, final boolean pressed) {
        if (super.handleKey(id, pressed)) {
            return true;
        }
        // Paging acts on release, after the base class has had first chance at the key and the key
        // state has been cleared.
        if (!pressed) {
            this.resetKeyState();
            if (id == 100) {
                this.previousPage();
                return true;
            }
            if (id == 101) {
                this.nextPage();
                return true;
            }
        }
        return false;
    }
    
    public final boolean previousPage() {
        // Wraps from 0 to 5, and nextPage wraps from 5 back to 0, so the six pages cycle.
        if (--Achievements.pageIndex < 0) {
            Achievements.pageIndex = 5;
        }
        this.loadText();
        return true;
    }
    
    public final boolean nextPage() {
        if (++Achievements.pageIndex >= 6) {
            Achievements.pageIndex = 0;
        }
        this.loadText();
        return true;
    }
    
    @Override
    public final boolean onBack() {
        return this.activate();
    }
    
    private void loadText() {
        try {
            // An exception leaves the previous page's lines in place.
            this.pageLines = TextRenderer.wrap(GameApp.textBundle.getText(OptionsMenu.language, "ACHIEVEMENTS_FULL_" + Achievements.pageIndex), "+", GameApp.screenWidth, 2);
            this.pageLines.size();
        }
        catch (Exception ex) {}
    }
    
    private void drawLines(final int top) {
        final int lineHeight = GameApp.fontSecondary.getLineHeight();
        // The clip is widened to the whole screen before drawing, so clipping set earlier cannot
        // cut off the text.
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        for (int i = 0; i < this.pageLines.size(); ++i) {
            // Lines are stacked one font line height apart starting at top, each placed at the
            // horizontal centre of the screen.
            TextRenderer.drawText((String)this.pageLines.elementAt(i), GameApp.screenWidth / 2, top + i * lineHeight, 17, 2);
        }
    }
    
    /**
     * Reads in the same order save writes: six flags, then 27×3 counters row by row, then score,
     * streak and bestStreak. A missing or empty stream leaves the current values and still returns
     * true; any exception returns false.
     */
    public static boolean load() {
        final RecordStorage file = RecordStorage.openForRead("Achievements");
        try {
            final DataInputStream input;
            if ((input = file.getInputStream()) != null && input.available() > 0) {
                for (int i = 0; i < 6; ++i) {
                    Achievements.unlocked[i] = input.readBoolean();
                }
                for (int j = 0; j < 27; ++j) {
                    for (int k = 0; k < 3; ++k) {
                        Achievements.counters[j][k] = input.readInt();
                    }
                }
                Achievements.score = input.readInt();
                Achievements.streak = input.readInt();
                Achievements.bestStreak = input.readInt();
            }
            file.close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Write errors are swallowed, so the caller gets no sign that a save failed.
     */
    public static void save() {
        final RecordStorage file = RecordStorage.openForWrite("Achievements");
        try {
            final DataOutputStream output = file.getOutputStream();
            for (int i = 0; i < 6; ++i) {
                output.writeBoolean(Achievements.unlocked[i]);
            }
            for (int j = 0; j < 27; ++j) {
                for (int k = 0; k < 3; ++k) {
                    output.writeInt(Achievements.counters[j][k]);
                }
            }
            output.writeInt(Achievements.score);
            output.writeInt(Achievements.streak);
            output.writeInt(Achievements.bestStreak);
            file.close();
        }
        catch (IOException ex) {}
    }
    
    static {
        Achievements.unlocked = new boolean[12];
        Achievements.counters = new int[27][3];
        Achievements.score = 0;
        Achievements.streak = 0;
        Achievements.bestStreak = 0;
        Achievements.pageIndex = 0;
        Achievements.fullTexts = new Vector();
        Achievements.headerTexts = new Vector();
    }
}
