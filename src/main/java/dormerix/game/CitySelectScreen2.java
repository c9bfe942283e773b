/*
 * Lets the player page through the three tracks of the current league and start one. Each track
 * shows its icon, or a locked icon, with an "n/3" counter. Arrow buttons with ids 100 and 101, and
 * the matching key releases, call prevTrack and nextTrack, which wrap around and reload through
 * loadTrack. Confirm does nothing while the shown track is locked. Otherwise it copies the static
 * lapCount into RaceScene, sets the static selectedWorld from the league type and track index, and
 * opens EventSelectScreen.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;

public final class CitySelectScreen2 extends PanelScreen2 {
    /**
     * Copied into RaceScene.lapCount when a track is confirmed.
     */
    public static int lapCount = 1;
    /**
     * World number read by EventSelectScreen to build its city name image path; onConfirm sets it
     * to league offset plus track index.
     */
    public static int selectedWorld = 0;

    /**
     * Tracks per league; it also serves as the league stride in track image numbers.
     */
    private static final int TRACK_COUNT = 3;

    /**
     * Kept in 0..TRACK_COUNT-1 by the wrap-around in nextTrack and prevTrack.
     */
    private int selectedIndex = 0;
    private SpriteImage trackIcon;
    private SpriteImage lockedIcon;
    private String description;

    public CitySelectScreen2() {
        this.setWorld(0);
    }

    public CitySelectScreen2(int world) {
        this.setWorld(world);
    }

    /**
     * Constructor body shared by both constructors: it sets the bar flags and soft buttons, loads
     * the icons, derives layout rows and adds the two arrow buttons.
     */
    private void setWorld(int world) {
        this.showCoinsLabel = false;
        this.showSecondBar = false;
        this.showHeader = false;
        this.showTopBar = true;
        this.showFourthBar = true;
        CareerData.selectedCar = this.selectedIndex;
        selectedWorld = world;
        this.selectedIndex = 0;
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        this.lockedIcon = ImageLoader.loadImage("/city_locked.png", false);
        // The arrows are centred vertically, and the right arrow is flush with the right edge. For
        // example, with height 320 and a 40-pixel arrow, buttonY is 140.
        int buttonY = GameApp.screenHeight / 2 - GameAssets.scrollRightImage.getHeight() / 2;
        int buttonX = GameApp.screenWidth - GameAssets.scrollRightImage.getWidth();
        // This must run before secondRow and titleY, because both read trackIcon's height.
        this.loadTrack();
        // This is the midpoint between the icon's bottom edge and the footer top. With screen 320,
        // footer 40 and icon 100: (280 + 210) / 2 = 245.
        this.secondRow = (GameApp.screenHeight - GameAssets.footerImage.getHeight() + GameApp.screenHeight / 2 + this.trackIcon.getHeight() / 2) / 2;
        // This is the midpoint between the screen top and the icon top. With screen 320 and icon
        // 100: (160 - 50) / 2 = 55.
        this.titleY = (GameApp.screenHeight / 2 - this.trackIcon.getHeight() / 2) / 2;
        this.centerX = GameApp.screenHeight / 2;
        ImageButton nextButton = new ImageButton(buttonX, buttonY, GameAssets.scrollRightImage, GameAssets.scrollRightWhiteImage, 101);
        nextButton.setListener(this);
        nextButton.setDirection(1.0F);
        this.add(nextButton);
        ImageButton prevButton = new ImageButton(0, buttonY, GameAssets.scrollLeftImage, GameAssets.scrollLeftWhiteImage, 100);
        prevButton.setListener(this);
        prevButton.setDirection(-1.0F);
        this.add(prevButton);
    }

    public void onHide() {
    }

    public void update(float delta) {
        // scrollOffset accumulates the frame time passed in.
        this.scrollOffset += delta;
    }

    public void update() {
        // The lock state reads raceUnlocked at selectedIndex * 3, so tracks 0, 1 and 2 read
        // entries 0, 3 and 6 whatever the league type.
        if (BestResultsStore.raceUnlocked[this.selectedIndex * 3]) {
            GraphicsUtil.drawImage(this.trackIcon, GameApp.screenWidth / 2,
                    GameApp.screenHeight / 2, 3);
        } else {
            GraphicsUtil.drawImage(this.lockedIcon, GameApp.screenWidth / 2,
                    GameApp.screenHeight / 2, 3);
        }

        // The heading sits half a strip height above titleY and the counter half a strip height
        // below it.
        TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "TID_SELECT_TRACK"), 0, this.titleY - GameAssets.menuStripImage1.getHeight() / 2, 20, 0);
        TextRenderer.drawText(this.description, GameApp.screenWidth, this.titleY + GameAssets.menuStripImage1.getHeight() / 2, 40, 0);
    }

    public boolean onCancel() {
        // Back goes to league select in mode 1 and to name entry in mode 2. In other modes the
        // screen stays, but the key still counts as handled.
        if (GameModeMenu.mode == 1) {
            Screen.setCurrent(new LeagueSelectScreen());
        } else if (GameModeMenu.mode == 2) {
            Screen.setCurrent(new PlayerNameScreen());
        }

        return true;
    }

    public boolean onConfirm() {
        // This is the same lock check used for drawing, so a locked track cannot be started.
        if (BestResultsStore.raceUnlocked[this.selectedIndex * 3]) {
            // Demo builds count down the remaining playable levels.
            if (GameApp.demoEnabled && GameApp.scoreLimited && !GameApp.gameFinished) {
                --GameApp.scoreRemaining;
                if (GameApp.scoreRemaining == 0) {
                    GameApp.gameFinished = true;
                }
            }

            RaceScene.lapCount = lapCount;
            // For league types 0 to 2, selectedWorld becomes leagueType * 3 + selectedIndex; any
            // other type leaves it unchanged. For example, league 1 with track 2 gives world 5.
            if (LeagueSelectScreen.leagueType == 0) {
                selectedWorld = this.selectedIndex;
            } else if (LeagueSelectScreen.leagueType == 1) {
                selectedWorld = this.selectedIndex + 3;
            } else if (LeagueSelectScreen.leagueType == 2) {
                selectedWorld = this.selectedIndex + 6;
            }

            // The event screen receives the same league * 3 + index number used for the track
            // image.
            Screen.setCurrent(new EventSelectScreen(LeagueSelectScreen.leagueType * 3 + this.selectedIndex));
        }

        return true;
    }

    /**
     * Marks the arrow with id 100 as pressed, and returns false when no such button was added.
     */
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
        // The base class handles the key first. Only on release does id 100 or 101 move the
        // selection, after the key state is reset.
        if (super.handleKey(id, pressed)) {
            return true;
        } else {
            if (!pressed) {
                this.resetKeyState();
                if (id == 100) {
                    this.prevTrack();
                    return true;
                }

                if (id == 101) {
                    this.nextTrack();
                    return true;
                }
            }

            return false;
        }
    }

    public boolean nextTrack() {
        ++this.selectedIndex;
        if (this.selectedIndex >= TRACK_COUNT) {
            this.selectedIndex = 0;
        }

        this.loadTrack();
        return true;
    }

    public boolean prevTrack() {
        --this.selectedIndex;
        if (this.selectedIndex < 0) {
            this.selectedIndex = TRACK_COUNT - 1;
        }

        this.loadTrack();
        return true;
    }

    private void loadTrack() {
        // The image number combines league and track; for example, league 2 with track 1 loads
        // /track_7.png.
        this.trackIcon = ImageLoader.loadImage("/track_" + (LeagueSelectScreen.leagueType * 3 + this.selectedIndex) + ".png", false);
        if (BestResultsStore.raceUnlocked[this.selectedIndex * 3]) {
            this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                    GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        } else {
            // Locked tracks get no OK image, so only Back is offered.
            this.setImages(null, null,
                    GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        }

        // The counter is 1-based, so index 1 shows "2/3".
        this.description = GameApp.fontPrimary.convert((this.selectedIndex + 1) + "/" + TRACK_COUNT);
    }
}
