/*
 * Lets the player page through three event types for a chosen track and then load the race. It
 * shows the track icon with the event icon below it on a row of strip tiles, plus the localized
 * event name. The constructor receives the combined league * 3 + track number from
 * CitySelectScreen2. prevEvent and nextEvent wrap the index, and loadEvent swaps the icon and the
 * name. Confirm writes the event index into RaceScene.currentMode and opens LoadingScreen; Back
 * builds a new CitySelectScreen2 from the stored track number.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;

public final class EventSelectScreen extends PanelScreen2 {
    private static final int EVENT_COUNT = 3;

    /**
     * Kept in 0..EVENT_COUNT-1 and copied into RaceScene.currentMode on confirm.
     */
    private int eventIndex = 0;
    private SpriteImage eventIcon;
    private SpriteImage trackIcon;
    /**
     * When false, update skips the tile row; the constructor sets it to true.
     */
    private boolean showTiles;
    /**
     * Y of the tile row: one track-icon height below the vertical centre, the same row where the
     * event icon is drawn.
     */
    private int baseY;
    private String eventName;
    /**
     * Combined league * 3 + track number, used for the track image and again for Back.
     */
    private int trackIndex;

    public EventSelectScreen(int track) {
        this.trackIndex = track;
        this.showCoinsLabel = false;
        this.showSecondBar = false;
        this.showHeader = false;
        this.showTopBar = true;
        this.showFourthBar = true;
        this.showTiles = true;
        this.trackIcon = ImageLoader.loadImage("/track_" + track + ".png", false);
        ImageLoader.loadImage("/city_" + (CitySelectScreen2.selectedWorld + 1) + "_name.png", false);
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        // The arrows sit on the event-icon row, offset down by the track icon height. With screen
        // 320, arrow 40 and track icon 100: 160 - 20 + 100 = 240.
        int buttonY = GameApp.screenHeight / 2 - GameAssets.scrollRightImage.getHeight() / 2 + this.trackIcon.getHeight();
        int buttonX = GameApp.screenWidth - GameAssets.scrollRightImage.getWidth();
        // This must run before secondRow, which reads eventIcon's height.
        this.loadEvent();
        // With screen 320, footer 40 and event icon 60: (280 + 160 + 30) / 2 = 235.
        this.secondRow = (GameApp.screenHeight - GameAssets.footerImage.getHeight() + GameApp.screenHeight / 2 + this.eventIcon.getHeight() / 2) / 2;
        this.titleY = (GameApp.screenHeight / 2 - this.trackIcon.getHeight() / 2) / 2;
        this.centerX = GameApp.screenHeight / 2;
        this.baseY = GameApp.screenHeight / 2 + this.trackIcon.getHeight();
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
        this.scrollOffset += delta;
    }

    public void update() {
        if (this.showTiles) {
            int baselineY = this.baseY;
            // The loop runs tileCount + 1 times so a partial tile covers the remainder. For
            // example, width 240 with 50-pixel tiles gives 4, so 5 tiles are drawn at x 0 to 200.
            int tileCount = GameApp.screenWidth / GameAssets.menuStripImage4.getWidth();
            for (int i = 0; i <= tileCount; ++i) {
                GraphicsUtil.drawImage(GameAssets.menuStripImage4, i * GameAssets.menuStripImage4.getWidth(),
                        baselineY, 6);
            }
        }
        GraphicsUtil.drawImage(this.trackIcon, GameApp.screenWidth / 2,
                GameApp.screenHeight / 2, 3);
        GraphicsUtil.drawImage(this.eventIcon, GameApp.screenWidth / 2,
                GameApp.screenHeight / 2 + this.trackIcon.getHeight(), 3);
        TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "TID_SELECT_EVENT"), 0, this.titleY - GameAssets.menuStripImage1.getHeight() / 2, 20, 0);
        TextRenderer.drawText(this.eventName, GameApp.screenWidth, this.titleY + GameAssets.menuStripImage1.getHeight() / 2, 40, 0);
    }

    public boolean onCancel() {
        Screen.setCurrent(new CitySelectScreen2(this.trackIndex));
        return true;
    }

    /**
     * No lock check here: every event can be confirmed.
     */
    public boolean onConfirm() {
        // Demo builds count down the remaining playable levels.
        if (GameApp.demoEnabled && GameApp.scoreLimited && !GameApp.gameFinished) {
            --GameApp.scoreRemaining;
            if (GameApp.scoreRemaining == 0) {
                GameApp.gameFinished = true;
            }
        }

        RaceScene.currentMode = this.eventIndex;
        Screen.setCurrent(new LoadingScreen());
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
            // As on the track screen, only key releases of id 100 or 101 move the selection.
            if (!pressed) {
                this.resetKeyState();
                if (id == 100) {
                    this.prevEvent();
                    return true;
                }

                if (id == 101) {
                    this.nextEvent();
                    return true;
                }
            }

            return false;
        }
    }

    public boolean nextEvent() {
        ++this.eventIndex;
        if (this.eventIndex >= EVENT_COUNT) {
            this.eventIndex = 0;
        }

        this.loadEvent();
        return true;
    }

    public boolean prevEvent() {
        --this.eventIndex;
        if (this.eventIndex < 0) {
            this.eventIndex = EVENT_COUNT - 1;
        }

        this.loadEvent();
        return true;
    }

    private void loadEvent() {
        // Icon files are 1-based while text keys are 0-based, so index 0 loads /event_1_ico.png
        // and TID_EVENT_NAME_0.
        this.eventIcon = ImageLoader.loadImage("/event_" + (this.eventIndex + 1) + "_ico.png", false);
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        this.eventName = GameApp.textBundle.getText(OptionsMenu.language, "TID_EVENT_NAME_" + this.eventIndex);
    }
}
