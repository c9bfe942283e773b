/*
 * Gives dialog screens a shared backdrop. The constructors only forward their arguments to
 * DialogScreen and clear the exiting flag. The backdrop is a solid fill, the menu background image
 * placed at the far screen corner, and a row of footer tiles. Unlike AdAwareScreen, it draws no
 * header image.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.ui.DialogScreen;
import dormerix.ui.Screen;

public class PanelScreen extends DialogScreen
{
    /**
     * Every constructor starts this flag false.
     */
    private boolean exiting;
    
    public PanelScreen(final int x, final int y, final int width, final int height, final boolean framed, final int buttonMode, final boolean scrollable, final Screen parent) {
        super(x, y, width, height, framed, buttonMode, scrollable, parent);
        this.exiting = false;
    }
    
    public PanelScreen(final int x, final int y, final int width, final int height, final boolean framed) {
        super(x, y, width, height, framed);
        this.exiting = false;
    }
    
    public PanelScreen(final int x, final int y, final int width, final int height, final boolean framed, final Screen parent) {
        super(x, y, width, height, framed, parent);
        this.exiting = false;
    }
    
    /**
     * Final, so dialogs such as ConfirmDialog all share this backdrop.
     */
    @Override
    public final void paintBackground() {
        GraphicsUtil.setColor(3223867);
        GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        // The image is positioned at the screen's width and height coordinates, not at the origin
        // as in AdAwareScreen.
        GraphicsUtil.drawImage(GameAssets.menuBgImage, GameApp.screenWidth, GameApp.screenHeight, 40);
        // Inclusive bound, so a partial last tile is still drawn: width 240 and tile 100 draw
        // three tiles.
        for (int i = 0; i <= GameApp.screenWidth / GameAssets.footerImage.getWidth(); ++i) {
            GraphicsUtil.drawImage(GameAssets.footerImage, i * GameAssets.footerImage.getWidth(), GameApp.screenHeight, 33);
        }
    }
}
