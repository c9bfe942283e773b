/*
 * Lets the player page through three leagues, showing each league's icon or a locked icon, an
 * "n/3" counter, and wrapped unlock hints for locked leagues other than the first. The static
 * leagueType is read by the track and event screens to compute track numbers. Confirm acts only
 * when CareerData.claimed holds for the shown league. In mode 1 it opens CitySelectScreen2; in
 * mode 2 it opens a supplied confirm screen, or CarSelectScreen when none was supplied. The
 * soft-button images follow BestResultsStore.isUnlocked, while the icon, hint and confirm follow
 * CareerData.claimed.
 */
package dormerix.game;

import java.util.Vector;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;

public final class LeagueSelectScreen extends PanelScreen2 {
    /**
     * The league from 0 to 2 last set by setLeague or by a confirm.
     */
    public static int leagueType = 0;

    private int selectedIndex = 0;
    private SpriteImage leagueIcon;
    private SpriteImage lockedIcon;
    private String leagueName;
    /**
     * Used by Back in mode 2 when no cancelScreen was given.
     */
    private Screen defaultScreen;
    private Screen cancelScreen = null;
    /**
     * When set, a mode-2 confirm shows this screen instead of a new CarSelectScreen.
     */
    private Screen confirmScreen = null;
    /**
     * Wrapped unlock-hint lines; null when no hint is shown, and update then draws none.
     */
    private Vector infoLines;

    public LeagueSelectScreen() {
        this.setLeague(0);
    }

    public LeagueSelectScreen(int leagueType, Screen cancelScreen, Screen confirmScreen) {
        this.cancelScreen = cancelScreen;
        this.confirmScreen = confirmScreen;
        this.setLeague(leagueType);
    }

    public LeagueSelectScreen(int leagueType, Screen defaultScreen) {
        this.defaultScreen = defaultScreen;
        this.setLeague(0);
    }

    private void setLeague(int leagueType) {
        this.showCoinsLabel = false;
        this.showSecondBar = false;
        this.showHeader = false;
        this.showTopBar = true;
        this.showFourthBar = true;
        // The static is written immediately, so just opening this screen changes the league that
        // other screens read.
        LeagueSelectScreen.leagueType = leagueType;
        this.selectedIndex = leagueType;
        if (BestResultsStore.isUnlocked(leagueType)) {
            this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                    GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        } else {
            this.setImages(null, null,
                    GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        }

        // engine_0 serves as the locked icon, while league icons start at engine_1.
        this.lockedIcon = ImageLoader.loadImage("/engine_0_ico.png", false);
        int buttonY = GameApp.screenHeight / 2 - GameAssets.scrollRightImage.getHeight() / 2;
        int buttonX = GameApp.screenWidth - GameAssets.scrollRightImage.getWidth();
        this.loadLeague();
        // Layout follows the same midpoint formulas as the track screen, using the league icon's
        // height.
        this.secondRow = (GameApp.screenHeight - GameAssets.footerImage.getHeight() + GameApp.screenHeight / 2 + this.leagueIcon.getHeight() / 2) / 2;
        this.titleY = (GameApp.screenHeight / 2 - this.leagueIcon.getHeight() / 2) / 2;
        this.centerX = GameApp.screenHeight / 2;
        ImageButton next = new ImageButton(buttonX, buttonY, GameAssets.scrollRightImage, GameAssets.scrollRightWhiteImage, 101);
        next.setListener(this);
        next.setDirection(1.0F);
        this.add(next);
        ImageButton prev = new ImageButton(0, buttonY, GameAssets.scrollLeftImage, GameAssets.scrollLeftWhiteImage, 100);
        prev.setListener(this);
        prev.setDirection(-1.0F);
        this.add(prev);
    }

    public void onHide() {
    }

    public void update(float delta) {
        this.scrollOffset += delta;
    }

    public void update() {
        if (CareerData.claimed[this.selectedIndex]) {
            GraphicsUtil.drawImage(this.leagueIcon, GameApp.screenWidth / 2,
                    GameApp.screenHeight / 2, 3);
        } else {
            GraphicsUtil.drawImage(this.lockedIcon, GameApp.screenWidth / 2,
                    GameApp.screenHeight / 2, 3);
        }

        TextRenderer.drawText(this.leagueName, GameApp.screenWidth, this.titleY + GameAssets.menuStripImage1.getHeight() / 2, 40, 0);
        TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "TID_SELECT_LEAGUE"), 0, this.titleY - GameAssets.menuStripImage1.getHeight() / 2, 20, 0);
        if (this.infoLines != null) {
            // Hint lines are centred horizontally at three quarters of the screen height.
            TextRenderer.drawLines(this.infoLines, GameApp.screenWidth / 2, 3 * GameApp.screenHeight / 4, 3, 0);
        }
    }

    public boolean onCancel() {
        // In mode 2 Back prefers cancelScreen and falls back to defaultScreen. In modes other than
        // 1 and 2 nothing changes, but true is still returned.
        if (GameModeMenu.mode == 1) {
            Screen.setCurrent(new MainMenuScreen());
        } else if (GameModeMenu.mode == 2) {
            if (this.cancelScreen != null) {
                Screen.setCurrent(this.cancelScreen);
            } else {
                Screen.setCurrent(this.defaultScreen);
            }
        }

        return true;
    }

    public boolean onConfirm() {
        if (CareerData.claimed[this.selectedIndex]) {
            if (GameModeMenu.mode == 1) {
                // leagueType is updated only on a confirmed, claimed league, before the next
                // screen reads it.
                leagueType = this.selectedIndex;
                Screen.setCurrent(new CitySelectScreen2(leagueType));
            } else if (GameModeMenu.mode == 2) {
                if (this.confirmScreen != null) {
                    leagueType = this.selectedIndex;
                    Screen.setCurrent(this.confirmScreen);
                } else {
                    leagueType = this.selectedIndex;
                    // CarSelectScreen receives this screen instance.
                    Screen.setCurrent(new CarSelectScreen(this));
                }
            }
        }

        return true;
    }

    public boolean pressPrevButton() {
        ImageButton button = this.findButton(100);
        if (button != null) {
            button.setPressed(true);
            return true;
        } else {
            return false;
        }
    }

    public boolean pressNextButton() {
        ImageButton button = this.findButton(101);
        if (button != null) {
            button.setPressed(true);
            return true;
        } else {
            return false;
        }
    }

    public boolean onEnter() {
        return this.onConfirm();
    }

    public boolean handleKey(int id, boolean pressed) {
        if (super.handleKey(id, pressed)) {
            return true;
        } else {
            if (!pressed) {
                this.resetKeyState();
                if (id == 100) {
                    this.prevLeague();
                    return true;
                }

                if (id == 101) {
                    this.nextLeague();
                    return true;
                }
            }

            return false;
        }
    }

    public boolean nextLeague() {
        ++this.selectedIndex;
        // Leagues wrap 2 to 0 going forward and 0 to 2 going back.
        if (this.selectedIndex >= 3) {
            this.selectedIndex = 0;
        }

        this.loadLeague();
        return true;
    }

    public boolean prevLeague() {
        --this.selectedIndex;
        if (this.selectedIndex < 0) {
            this.selectedIndex = 2;
        }

        this.loadLeague();
        return true;
    }

    private void loadLeague() {
        this.leagueIcon = ImageLoader.loadImage("/engine_" + (this.selectedIndex + 1) + "_ico.png", false);
        if (BestResultsStore.isUnlocked(this.selectedIndex)) {
            this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                    GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        } else {
            this.setImages(null, null,
                    GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        }

        // The counter is 1-based, so index 0 shows "1/3".
        this.leagueName = GameApp.fontPrimary.convert((this.selectedIndex + 1) + "/" + 3);
        // Locked leagues show how to unlock them.
        if (this.selectedIndex > 0 && !CareerData.claimed[this.selectedIndex]) {
            // The hint key is built from the index, for example ID_LEAGUE_UNLOCK_INFO_2, and
            // wrapped to the screen width with "+" passed to wrap.
            this.infoLines = TextRenderer.wrap(GameApp.textBundle.getText(OptionsMenu.language, "ID_LEAGUE_UNLOCK_INFO_" + this.selectedIndex), "+", GameApp.screenWidth, 0);
        } else {
            this.infoLines = null;
        }

    }
}
