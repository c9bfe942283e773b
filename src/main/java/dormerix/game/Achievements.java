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
    private static boolean[] unlocked;
    private static int[][] counters;
    private static int score;
    private static int streak;
    private static int bestStreak;
    private static int pageIndex;
    private Vector pageLines;
    private static Vector fullTexts;
    private static Vector headerTexts;
    
    public static void increment(final int n, final int n2) {
        if (n2 < 0 || n2 > 2) {
            return;
        }
        final int[] array = Achievements.counters[n];
        final int n3 = n2;
        ++array[n3];
    }
    
    public final void updateUnlocks() {
        int i = 0;
        int n = 1;
        while (i < 27) {
            if (Achievements.counters[i][0] == 0) {
                n = 0;
                break;
            }
            i += 3;
        }
        if (n == 1) {
            unlock(9);
        }
        int j = 1;
        boolean b = true;
        while (j < 27) {
            if (Achievements.counters[j][0] == 0) {
                b = false;
                break;
            }
            j += 3;
        }
        if (b) {
            unlock(11);
        }
        int k = 2;
        boolean b2 = true;
        while (k < 27) {
            if (Achievements.counters[k][0] == 0) {
                b2 = false;
                break;
            }
            k += 3;
        }
        if (b2) {
            unlock(10);
        }
        boolean b3 = true;
        for (int l = 0; l < 6; ++l) {
            if (Achievements.counters[l][0] == 0) {
                b3 = false;
            }
        }
        boolean b4 = true;
        for (int n2 = 0; n2 < 6; ++n2) {
            if (Achievements.counters[n2][1] == 0) {
                b4 = false;
            }
        }
        boolean b5 = true;
        for (int n3 = 0; n3 < 6; ++n3) {
            if (Achievements.counters[n3][2] == 0) {
                b5 = false;
            }
        }
        if (b3) {
            unlock(6);
        }
        if (b4) {
            unlock(7);
        }
        if (b5) {
            unlock(8);
        }
        if (CareerData.claimed[0] && CareerData.claimed[1] && CareerData.claimed[2] && TutorialScreen.tutorialEnabled == 0) {
            Achievements.unlocked[0] = true;
        }
    }
    
    public Achievements() {
        this.setImages(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "WORLD_CUP_ACHIEVEMENTS")));
        this.loadText();
        final ImageButton rightButton = new ImageButton(GameApp.screenWidth - GameAssets.scrollRightImage.getWidth(), GameApp.screenHeight - UiConfig.buttonWidth - UiConfig.buttonHeight / 2 - GameAssets.scrollLeftImage.getHeight() / 2 - GameAssets.headerImage.getHeight() / 2, GameAssets.scrollRightImage, GameAssets.scrollRightWhiteImage, 101);
        rightButton.setListener(this);
        rightButton.setDirection(1.0f);
        this.add(rightButton);
        final ImageButton leftButton = new ImageButton(0, GameApp.screenHeight - UiConfig.buttonWidth - UiConfig.buttonHeight / 2 - GameAssets.scrollLeftImage.getHeight() / 2 - GameAssets.headerImage.getHeight() / 2, GameAssets.scrollLeftImage, GameAssets.scrollLeftWhiteImage, 100);
        leftButton.setListener(this);
        leftButton.setDirection(-1.0f);
        this.add(leftButton);
        showHeader = false;
    }
    
    public static void unlock(final int i) {
        if (TutorialScreen.tutorialEnabled == 0 && !Achievements.unlocked[i] && GameModeMenu.mode == 2) {
            Achievements.unlocked[i] = true;
            Achievements.fullTexts.addElement(GameApp.textBundle.getText(OptionsMenu.language, "ACHIEVEMENTS_FULL_" + i));
            Achievements.headerTexts.addElement(GameApp.textBundle.getText(OptionsMenu.language, "ACHIEVEMENTS_HEADER_" + i));
        }
    }
    
    public static void reset() {
        Achievements.unlocked = new boolean[12];
        Achievements.counters = new int[27][3];
        Achievements.score = 0;
    }
    
    @Override
    public final void update() {
        int height = GameAssets.headerImage.getHeight() / 2;
        int n = GameAssets.menuStripImage4.getWidth();
        for (int i = 0; i <= GameApp.screenWidth / n; ++i) {
            GraphicsUtil.drawImage(GameAssets.menuStripImage4, i * n, height, 20);
        }
        TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "ACHIEVEMENTS_HEADER_" + Achievements.pageIndex), 0, height + GameAssets.menuStripImage4.getHeight() / 2, 6, 0);
        int n2 = GameApp.screenHeight - GameAssets.headerImage.getHeight() / 2 - UiConfig.buttonWidth - UiConfig.buttonHeight / 2;
        if (Achievements.unlocked[Achievements.pageIndex]) {
            GraphicsUtil.drawImage(GameAssets.achievementBgImage, GameApp.screenWidth / 2, n2, 3);
        }
        else {
            GraphicsUtil.drawImage(GameAssets.achievementGreyImage, GameApp.screenWidth / 2, n2, 3);
        }
        this.drawLines(GameApp.screenHeight - UiConfig.buttonWidth - UiConfig.buttonHeight / 4 - GameAssets.headerImage.getHeight() / 2);
    }
    
    @Override
    public final boolean onCancel() {
        Screen.setCurrent(new GameModeMenu());
        return true;
    }
    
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
    public final boolean handleKey(final int n, final boolean b) {
        if (super.handleKey(n, b)) {
            return true;
        }
        if (!b) {
            this.resetKeyState();
            if (n == 100) {
                this.previousPage();
                return true;
            }
            if (n == 101) {
                this.nextPage();
                return true;
            }
        }
        return false;
    }
    
    public final boolean previousPage() {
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
            this.pageLines = TextRenderer.wrap(GameApp.textBundle.getText(OptionsMenu.language, "ACHIEVEMENTS_FULL_" + Achievements.pageIndex), "+", GameApp.screenWidth, 2);
            this.pageLines.size();
        }
        catch (Exception ex) {}
    }
    
    private void drawLines(final int n) {
        final int lineHeight = GameApp.fontSecondary.getLineHeight();
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        for (int i = 0; i < this.pageLines.size(); ++i) {
            TextRenderer.drawText((String)this.pageLines.elementAt(i), GameApp.screenWidth / 2, n + i * lineHeight, 17, 2);
        }
    }
    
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
