/*
 * Shows an engine icon above a localized unlock message wrapped into lines, with an OK soft
 * button. Confirming returns to the screen passed in as owner, and cancelling is not handled.
 */
package dormerix.game;

import java.util.Vector;
import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.Screen;

public final class EngineUnlockScreen extends BaseScreen
{
    private SpriteImage icon;
    private Vector lines;
    private Screen owner;
    
    public EngineUnlockScreen(final Screen owner, final int engineIndex) {
        this.showHeader = false;
        this.owner = owner;
        this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
        // The message is split on "+" and at screen width, giving the Vector of strings that paint
        // draws one per line.
        this.lines = TextRenderer.wrap(GameApp.textBundle.getText(OptionsMenu.language, "TID_LEAGUE_UNLOCK"), "+", GameApp.screenWidth, 2);
        this.lines.size();
        // The icon path is one-based, so engineIndex 0 loads "/engine_1_ico.png".
        this.icon = ImageLoader.loadImage("/engine_" + (engineIndex + 1) + "_ico.png", false);
    }
    
    @Override
    public final void paint() {
        GraphicsUtil.drawImage(this.icon, GameApp.screenWidth / 2, GameApp.screenHeight / 3, 33);
        final int centerY = GameApp.screenHeight / 2 + this.icon.getHeight() / 10;
        final int lineHeight = GameApp.fontSecondary.getHeight();
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        for (int size = this.lines.size(), i = 0; i < size; ++i) {
            // Lines are stacked so the block is centred on centerY, e.g. 3 lines of height 20
            // around 170 are drawn at y 140, 160 and 180.
            TextRenderer.drawText((String)this.lines.elementAt(i), GameApp.screenWidth / 2, centerY + i * lineHeight - size * lineHeight / 2, 17, 2);
        }
    }
    
    @Override
    public final boolean onConfirm() {
        Screen.setCurrent(this.owner);
        return true;
    }
    
    @Override
    public final boolean onCancel() {
        return false;
    }
}
