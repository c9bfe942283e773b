/*
 * Sizes a DialogScreen to the band between the header and the soft-button images. Its paint draws
 * an optional picture under the header, then the dialog's own content.
 */
package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.game.GameApp;
import dormerix.game.GameAssets;
import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.SpriteImage;

// A full page of text between the header and the soft buttons, under an optional picture.
public class TextScreen extends DialogScreen {
    private SpriteImage picture;

    public TextScreen() {
        // Height is the screen minus header and soft-button image heights, e.g. 320 − 40 − 30 =
        // 250.
        super(0, GameAssets.headerImage.getHeight(), GameApp.screenWidth,
                GameApp.screenHeight - GameAssets.headerImage.getHeight() - GameAssets.sbOkImage.getHeight(), false);
    }

    public final void setPicture(SpriteImage picture) {
        this.picture = picture;
    }

    public void paint() {
        if (this.picture != null) {
            // Drawn before super.paint(), so dialog content overlaps the picture.
            GraphicsUtil.drawImage(this.picture, GameApp.screenWidth / 2, GameAssets.headerImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
        }
        super.paint();
    }
}
