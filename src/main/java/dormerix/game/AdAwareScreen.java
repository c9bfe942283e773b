/*
 * Manages a menu screen's soft buttons, background and item commands. On touch screens it drops
 * the left soft button and keeps only the right one. It paints the shared menu backdrop. It turns
 * the release of a menu item into an onCommand call with a zero-based item index, and subclasses
 * override onCommand to act on the choice.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.SpriteImage;
import dormerix.ui.MenuScreen;

public class AdAwareScreen extends MenuScreen
{
    /**
     * On touch screens the left image, selected image and text are passed as null, so MenuScreen
     * sets only the right soft button; other devices pass all six values through.
     */
    public final void setTexts(final SpriteImage leftImage, final SpriteImage leftSelImage, final String leftText, final SpriteImage rightImage, final SpriteImage rightSelImage, final String rightText) {
        if (GameApp.touchScreen) {
            super.setTexts(null, null, null, rightImage, rightSelImage, rightText);
        }
        else {
            super.setTexts(leftImage, leftSelImage, leftText, rightImage, rightSelImage, rightText);
        }
    }
    
    /**
     * Same rule as setTexts: touch screens get no left images, only the right pair.
     */
    public final void setImages(final SpriteImage leftImage, final SpriteImage leftSelImage, final SpriteImage rightImage, final SpriteImage rightSelImage) {
        if (GameApp.touchScreen) {
            super.setImages(null, null, rightImage, rightSelImage);
        }
        else {
            super.setImages(leftImage, leftSelImage, rightImage, rightSelImage);
        }
    }
    
    @Override
    public final void paintBackground() {
        GraphicsUtil.setColor(3223867);
        GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        GraphicsUtil.drawImage(GameAssets.menuBgImage, 0, 0, 20);
        // The bound is inclusive so a partly visible last tile is still drawn: width 240 and
        // footer width 100 give i = 0, 1, 2 at x 0, 100 and 200.
        for (int i = 0; i <= GameApp.screenWidth / GameAssets.footerImage.getWidth(); ++i) {
            GraphicsUtil.drawImage(GameAssets.footerImage, i * GameAssets.footerImage.getWidth(), GameApp.screenHeight, 33);
        }
        // The header is drawn last so it lies over both the background image and the footer tiles.
        GraphicsUtil.drawImage(GameAssets.headerImage, 0, 0, 20);
    }
    
    @Override
    public boolean handleKey(final int id, final boolean pressed) {
        // Presses go straight to MenuScreen; only releases can become item commands.
        if (pressed) {
            return super.handleKey(id, pressed);
        }
        // menu items report their index offset by 1000
        if (id >= FIRST_ITEM_ID) {
            // Passes the zero-based item index, so subclasses compare against their own item
            // positions.
            this.onCommand(id - FIRST_ITEM_ID);
            return true;
        }
        return super.handleKey(id, pressed);
    }
    
    /**
     * Empty by default; MainMenuScreen overrides it to map an index to the next screen.
     */
    public void onCommand(final int item) {
    }
}
