/*
 * Keeps one shared M3G Background used to clear each 3D frame: setImage loads and configures it,
 * setCropX picks the visible horizontal window, and clearBackground paints it through Renderer3D.
 */
package dormerix.scene;

import dormerix.game.GameApp;
import dormerix.graphics.ImageLoader;
import dormerix.render.Renderer3D;

import javax.microedition.m3g.Background;
import javax.microedition.m3g.Image2D;

public final class BackgroundRenderer {

	private static Background bg = new Background();
	
	private static Image2D bgImage;

	public static void setImage(String path, int backgroundColor) {
		try {
			bgImage = new Image2D(Image2D.RGB, ImageLoader.loadImage(path).image);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		bg.setImage(bgImage);
		bg.setColor(backgroundColor);
		// The image tiles horizontally, so any crop_x wraps around, while space above or below it
		// shows backgroundColor.
		bg.setImageMode(Background.REPEAT, Background.BORDER);
	}

	public static void setCropX(int crop_x) {
		bg.setCrop(crop_x, 0, GameApp.screenWidth, 320);
	}
	
	public static void clearBackground() {
		Renderer3D.graphics3D.clear(bg);
	}
}
