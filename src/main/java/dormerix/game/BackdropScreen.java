/*
 * Paints a form screen's backdrop by filling the screen with one colour, drawing the menu
 * background image at the bottom-right screen coordinates and tiling the footer image along the
 * bottom edge, while paint defers wholly to FormScreen.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.ui.FormScreen;

public class BackdropScreen extends FormScreen
{
    public BackdropScreen(final int type, final boolean flag, final int value) {
        super(0, false, 0);
    }
    
    @Override
    public final void paintBackground() {
        GraphicsUtil.setColor(3223867);
        GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        GraphicsUtil.drawImage(GameAssets.menuBgImage, GameApp.screenWidth, GameApp.screenHeight, 40);
        // The loop bound is inclusive so a partial last tile covers any remainder, e.g. width 240
        // and footer width 50 gives 240/50 = 4, so tiles 0 to 4 cover 0 to 250.
        for (int i = 0; i <= GameApp.screenWidth / GameAssets.footerImage.getWidth(); ++i) {
            GraphicsUtil.drawImage(GameAssets.footerImage, i * GameAssets.footerImage.getWidth(), GameApp.screenHeight, 33);
        }
    }
    
    @Override
    public final void paint() {
        super.paint();
    }
}
