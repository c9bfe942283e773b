/*
 * Shows the player's career point total after a race and, on confirm, moves the career on to the
 * next race. Building the screen adds the award to the shared CareerData.points right away. The
 * constructor and onStart pick soft-button images from whether a follow-up screen is set. update
 * draws either an award row plus a total row, or only the total row. onConfirm advances the race
 * index, saves achievements, unlocks the next race, picks the next screen from
 * CareerData.checkAwards and saves the game state.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;

public final class CareerStateScreen extends PanelScreen2 implements RaceListener {
    private Screen nextScreen;
    private int awardAmount;

    public CareerStateScreen(int awardAmount, Screen nextScreen) {
        this.showCoinsLabel = false;
        this.nextScreen = null;
        this.awardAmount = awardAmount;
        // The award is added as soon as the screen is built, so building this screen twice for one
        // race counts the award twice.
        CareerData.points += awardAmount;
        this.loadButtons();
    }

    public void onStart() {
        Screen.setCurrent(this);
        // Soft buttons are set again each time the screen becomes current, not only at
        // construction.
        this.loadButtons();
    }

    public void onUpdate(float deltaTime) {
    }

    public void onDraw() {
    }

    public void onFinish() {
    }

    public void onEvent(int eventId) {
    }

    public void update() {
        int baseline;
        // Nothing is drawn while the game state reports paused.
        if (!GameApp.getGameState().isPaused()) {
            if (this.nextScreen == null) {
                // The award row sits one icon height above the vertical centre and the total row
                // two icon heights below it. For example, with screen height 320 and a 16-pixel
                // icon, the rows are at 144 and 192.
                baseline = GameApp.screenHeight / 2 - GameAssets.cashIconImage.getHeight();
                TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "TID_AWARDER_FPCASH"), 0, baseline, 36, 0);
                GraphicsUtil.drawImage(GameAssets.cashIconImage, GameApp.screenWidth / 2, baseline, 24);
                TextRenderer.drawText(GameApp.fontPrimary.convert(" " + this.awardAmount), GameApp.screenHeight / 2, baseline, 20, 0);
                baseline = GameApp.screenHeight / 2 + (GameAssets.cashIconImage.getHeight() << 1);
                TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "TID_CAREER_STATE"), 0, baseline, 36, 0);
                GraphicsUtil.drawImage(GameAssets.cashIconImage, GameApp.screenWidth / 2, baseline, 24);
                TextRenderer.drawText(GameApp.fontPrimary.convert(" " + CareerData.points), GameApp.screenHeight / 2, baseline, 20, 0);
            } else {
                baseline = GameApp.screenHeight / 2;
                TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "TID_CAREER_STATE"), 0, baseline, 36, 0);
                GraphicsUtil.drawImage(GameAssets.cashIconImage, GameApp.screenWidth / 2, baseline, 24);
                TextRenderer.drawText(GameApp.fontPrimary.convert(" " + CareerData.points), GameApp.screenHeight / 2, baseline, 20, 0);
            }
        }

    }

    public boolean onCancel() {
        return false;
    }

    private void loadButtons() {
        if (this.nextScreen != null) {
            this.setImages(null, null,
                    GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        } else {
            this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage,
                    null, null);
        }

    }

    public boolean onConfirm() {
        // The index goes up before unlockRace, so the race unlocked is the one after the race just
        // finished.
        CareerData.raceIndex++;
        GameApp.achievements.save();
        // Achievement 1 is unlocked only in mode 0 and only when this race's award was exactly 15.
        if (GameModeMenu.mode == 0 && this.awardAmount == 15) {
            Achievements.unlock(1);
        }

        BestResultsStore.unlockRace(CareerData.raceIndex);
        // A result of 1 or 2 goes to EngineUnlockScreen, which leads on to CareerScreen; any other
        // result goes straight to CareerScreen.
        int award = CareerData.checkAwards();
        if (award == 1) {
            Screen.setCurrent(new EngineUnlockScreen(new CareerScreen(), 1));
        } else if (award == 2) {
            Screen.setCurrent(new EngineUnlockScreen(new CareerScreen(), 2));
        } else {
            Screen.setCurrent(new CareerScreen());
        }

        // The next screen is chosen before the game state is saved and control returns to the
        // menu.
        RaceScene.saveGameState();
        GameApp.getInstance().returnToMenu();
        return true;
    }
}
