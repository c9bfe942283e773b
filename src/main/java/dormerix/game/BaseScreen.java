/*
 * Common base for game screens whose paintBackground draws the shared backdrop (fill colour, menu
 * image, tiled footer) plus an optional header image at the origin. Its paint is empty, so
 * subclasses supply the content.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.ui.Screen;

public class BaseScreen extends Screen
{
    /**
     * True by default; subclasses such as EngineUnlockScreen and LoadingScreen clear it in their
     * constructors to suppress the header image.
     */
    protected boolean showHeader;
    
    public BaseScreen() {
        this.showHeader = true;
    }
    
    @Override
    public void paintBackground() {
        GraphicsUtil.setColor(3223867);
        GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        GraphicsUtil.drawImage(GameAssets.menuBgImage, GameApp.screenWidth, GameApp.screenHeight, 40);
        for (int i = 0; i <= GameApp.screenWidth / GameAssets.footerImage.getWidth(); ++i) {
            GraphicsUtil.drawImage(GameAssets.footerImage, i * GameAssets.footerImage.getWidth(), GameApp.screenHeight, 33);
        }
        if (this.showHeader) {
            GraphicsUtil.drawImage(GameAssets.headerImage, 0, 0, 20);
        }
    }
    
    @Override
    public void paint() {
    }
}
