/*
 * Static drawing helpers that forward to one shared Graphics set through setGraphics. The drawing
 * methods use it directly, so setGraphics must be called first. Besides thin wrappers over
 * drawString, fillRect, drawLine, drawRegion and drawImage, it draws fractional crops of a sprite
 * and makes bilinearly resized copies of an Image.
 */
package dormerix.graphics;

import dormerix.system.SysApp;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Utilidades estáticas de dibujo sobre un objeto Graphics
public final class GraphicsUtil {
	
	public GraphicsUtil() {
	}

	/**
	 * Null until setGraphics is called; every drawing method below uses it.
	 */
	private static Graphics graphics=null;

	public static void setGraphics(Graphics g){
		graphics=g;
	}
	
    public static Graphics getGraphics(){
		return graphics;
	}
    
    /**
     * Pushes what has been drawn to the display through the main canvas's flushScreen.
     */
    public static void refresh(){
		SysApp.mainCanvas.flushScreen();
	}

	public static void setColor(int color) {
		graphics.setColor(color);
	}

	public static void drawText(String text, int x, int y, int anchor) {
	graphics.drawString(text, x, y, anchor);
}

	public static void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
}

	public static void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
}

	public static void setClip(int x, int y, int width, int height) {
	graphics.setClip(x, y, width, height);
	}

	public static void drawSprite(SpriteImage sprite, int x, int y, int anchor) {
    	graphics.drawRegion(sprite.image,0,0,sprite.image.getWidth(),sprite.image.getHeight(),0,x,y,anchor);
}
	
	public static void drawImage(SpriteImage sprite, int x, int y, int anchor) {
		graphics.drawImage(sprite.image, x, y, anchor);
	}
	
	public static void drawSpriteFrame(SpriteImage sprite, int roi_x, int roi_y,
			int roi_w, int roi_h, int x, int y, int transform, int anchor) {
		graphics.drawRegion(sprite.image, roi_x, roi_y, roi_w, roi_h, transform, x, y, anchor);
}

	/**
	 * Draws the part of the sprite between fractional left, top, right and bottom bounds at (x,
	 * y). For a 100x50 sprite with bounds 0.25, 0, 0.75, 1 the crop is x 25, width 50, y 0, height
	 * 50. MIDP treats anchor 0 as TOP|LEFT, and a null sprite draws nothing.
	 */
	public static void drawSpriteScaled(SpriteImage sprite, float x, float y,
			float scaledL, float scaledT, float scaledR, float scaledB) {
		if (null == sprite) {
			return;
		}
		float crop_x = sprite.getWidth() * scaledL;
		float crop_w = sprite.getWidth() * scaledR - crop_x;

		float crop_y = sprite.getHeight() * scaledT;
		float crop_h = sprite.getHeight() * scaledB - crop_y;
		graphics.drawRegion(sprite.image,(int)crop_x,(int)crop_y,(int)crop_w,(int)crop_h,0,(int)x,(int)y,0);
	}

	/*
	 * Escala una imagen mediante interpolación bilineal
	 * */
	
	public static Image scaleImage(Image src, int destWidth, int destHeight, boolean blendAlpha){

		// Create a blank canvas to draw on

		int[] destPixels = new int[destWidth * destHeight];

		// Create an array of RGB pixels from the src buffer
		int srcPixels[] = new int[src.getWidth() * src.getHeight()];
		// A request for the source's own size returns src itself rather than a copy.
		if(src.getWidth()==destWidth && src.getHeight()==destHeight)
		return src;
		// If the source pixels cannot be read, null is returned instead of an image.
		try{
		src.getRGB(srcPixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		}catch(Exception e){
			return null;
		}
		
		int oldWidth = src.getWidth();
		int oldHeight = src.getHeight();
		
		int newWidth = destWidth;
		int newHeight = destHeight;
		int[] b = srcPixels;

		// Each destination pixel i maps to source coordinate i * xRatio. Scaling 4 pixels to 8
		// gives a ratio of 0.5, so i = 3 lands at 1.5 and blends source columns 1 and 2 in equal
		// parts.
		float xRatio = (float) oldWidth / newWidth;
		float yRatio = (float) oldHeight / newHeight;

		for (int i = 0; i < newWidth; i++) {
			for (int j = 0; j < newHeight; j++) {
				float x = i * xRatio;
				float y = j * yRatio;

				int x1 = (int) x;
				int y1 = (int) y;

				float dx = x - x1;
				float dy = y - y1;

				float dx1 = 1.0f - dx;
				float dy1 = 1.0f - dy;

				// Píxeles vecinos, limitados al borde de la imagen
				int x2;
				// At the last column or row, the neighbour is clamped to the same pixel so the
				// index stays inside the source.
				if(x1+1 >= oldWidth){
					x2=x1;
				}else{
					x2=x1+1;
				}
				
				int y2;
				if(y1+1 >= oldHeight){
					y2=y1;
				}else{
					y2=y1+1;
				}
				// Blue
				int blue = (int) (((b[x1 + y1 * oldWidth] & 0xFF) * dx1 + (b[x2 + y1 * oldWidth] & 0xFF) * dx) * dy1
						+ ((b[x1 + y2 * oldWidth] & 0xFF) * dx1 + (b[x2 + y2 * oldWidth] & 0xFF) * dx) * dy);

				// Green
				int green = (int) (((b[x1 + y1 * oldWidth] >> 8 & 0xFF) * dx1 + (b[x2 + y1 * oldWidth] >> 8 & 0xFF) * dx)
						* dy1 + ((b[x1 + y2 * oldWidth] >> 8 & 0xFF) * dx1 + (b[x2 + y2 * oldWidth] >> 8 & 0xFF) * dx)
						* dy);

				// Red
				int red = (int) (((b[x1 + y1 * oldWidth] >> 16 & 0xFF) * dx1 + (b[x2 + y1 * oldWidth] >> 16 & 0xFF)
						* dx)
						* dy1 + ((b[x1 + y2 * oldWidth] >> 16 & 0xFF) * dx1 + (b[x2 + y2 * oldWidth] >> 16 & 0xFF)* dx) * dy);

				// Alpha (se toma del píxel de origen, sin interpolar)
				int alpha = b[x1 + y1 * oldWidth] >> 24;

				// Alpha comes from the top-left source pixel; shifting it right and then left by
				// 24 restores its top byte.
				destPixels[i + j * newWidth] = blue + (green << 8) + (red << 16) + (alpha << 24);
			}
		}

		// Create a javax.microedition.lcdui.Image from the destination buffer
		Image scaled = Image.createRGBImage(destPixels, newWidth, newHeight, true);

		return scaled;

	}
}
