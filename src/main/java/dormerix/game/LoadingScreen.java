/*
 * Progress screen that fills a bar one percent per update call and, on reaching 100, starts a new
 * game through GameApp and sets finished. The constructor stops the music, hides the header, third
 * bar and coins label, and places thirdRow relative to the OK button, bar and strip image heights.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.text.TextRenderer;

public final class LoadingScreen extends PanelScreen2
{
    private int bgColor;
    private int barHeight;
    private int fillColor;
    private int textHeight;
    private int progress;
    private int unusedCounter;
    
    public LoadingScreen() {
        this.bgColor = -16777216;
        this.barHeight = 30;
        this.fillColor = -13473891;
        this.textHeight = 22;
        this.progress = 0;
        this.unusedCounter = 0;
        this.showHeader = false;
        this.showThirdBar = false;
        this.showCoinsLabel = false;
        this.thirdRow = GameApp.screenHeight - GameAssets.sbOkImage.getHeight() - this.barHeight - GameAssets.menuStripImage3.getHeight() / 2;
        GameApp.eventHandler.stopMusic();
        this.progress = 0;
    }
    
    @Override
    public final void onShow() {
    }
    
    @Override
    public final void paint() {
        final int barTop = GameApp.screenHeight - 2 * GameAssets.sbOkImage.getHeight() - this.barHeight;
        GraphicsUtil.setColor(this.bgColor);
        // The bar is barHeight tall with bgColor bands top and bottom of (barHeight - textHeight)
        // / 2 each; with 30 and 22 that is 4 pixels per band.
        GraphicsUtil.fillRect(0, barTop, GameApp.screenWidth, (this.barHeight - this.textHeight) / 2);
        GraphicsUtil.fillRect(0, barTop + this.barHeight - (this.barHeight - this.textHeight) / 2, GameApp.screenWidth, (this.barHeight - this.textHeight) / 2);
        GraphicsUtil.setColor(this.fillColor);
        final int fillTop = barTop + (this.barHeight - this.textHeight) / 2;
        // Fill width scales progress to the screen, e.g. progress 50 on a 240-wide screen fills
        // 120 pixels.
        GraphicsUtil.fillRect(0, fillTop, this.progress * GameApp.screenWidth / 100, this.textHeight);
        TextRenderer.drawText(GameApp.textBundle.getText(OptionsMenu.language, "ID_LOADING"), GameApp.screenWidth / 2, fillTop + this.textHeight / 2, 3, 0);
    }
    
    @Override
    public final void update(final float delta) {
        // Progress advances by one per call regardless of delta, so the bar fills after 100 update
        // calls.
        ++this.progress;
        if (this.progress >= 100) {
            GameApp.getInstance().startNewGame();
            this.finished = true;
        }
    }
}
