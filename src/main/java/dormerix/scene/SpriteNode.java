/*
 * Wraps one scaled M3G Sprite3D per instance, with all instances sharing one image and appearance;
 * only the first construction loads the image and sets alpha blending, so filenames passed later
 * are ignored.
 */
package dormerix.scene;

import dormerix.graphics.ImageLoader;

import java.util.Random;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Sprite3D;

public final class SpriteNode {
	
	private Transformation transformation = new Transformation();
	
	private Sprite3D sprite = null;
	
	private static Random random = new Random();
	
	private static Image2D image = null;

	private static Appearance appearance = new Appearance();

	public SpriteNode(String filename, float scaling) {
		if(image == null) {
			image = new Image2D(Image2D.RGBA, ImageLoader.loadImage(filename).image);
			CompositingMode compositingMode = new CompositingMode();
			compositingMode.setBlending(CompositingMode.ALPHA);
			// With depth test and write off, sprites draw in submission order over the scene and
			// never hide each other.
			compositingMode.setDepthTestEnable(false);
			compositingMode.setDepthWriteEnable(false);
			appearance.setCompositingMode( compositingMode );
		}
		sprite = new Sprite3D(true, image, appearance);
	}
	
	public final void update() {
		transformation.setIdentity();
		sprite.setImage(image);
		sprite.setAppearance(appearance);
	}

}
