/*
 * Draws a menu background of up to four horizontal image strips, each at its own row and turned on
 * by its own flag, plus an optional cash counter in the top-left corner. Subclasses set the row
 * and flag fields, and paintBackground reads them each time it paints.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;

public class PanelScreen2 extends BaseScreen {
	/**
	 * Vertical positions for the four strips. Each is used only when its matching show flag is
	 * true.
	 */
	protected int topRow;
	protected int secondRow;
	protected int thirdRow;
	protected int fourthRow;
	protected boolean showCoinsLabel = true;
	protected boolean showTopBar = false;
	protected boolean showSecondBar = false;
	protected boolean showThirdBar = false;
	protected boolean showFourthBar = false;

	public final void paintBackground() {
		// The parent background is drawn first, so the strips and the counter paint over it.
		super.paintBackground();
		int rowY;
		int tileCount;
		int tile;
		// Each enabled strip is tiled across the full screen width
		if (this.showTopBar) {
			rowY = this.topRow;
			tileCount = GameApp.screenWidth / GameAssets.menuStripImage1.getWidth();

			// The loop uses <= so that one extra tile covers any remainder. For example, a width
			// of 240 and a 100-pixel strip gives tileCount 2, with tiles at 0, 100 and 200.
			for (tile = 0; tile <= tileCount; ++tile) {
				GraphicsUtil.drawImage(GameAssets.menuStripImage1, tile * GameAssets.menuStripImage1.getWidth(), rowY, 6);
			}
		}

		if (this.showSecondBar) {
			rowY = this.secondRow;
			tileCount = GameApp.screenWidth / GameAssets.menuStripImage2.getWidth();

			for (tile = 0; tile <= tileCount; ++tile) {
				GraphicsUtil.drawImage(GameAssets.menuStripImage2, tile * GameAssets.menuStripImage2.getWidth(), rowY, 6);
			}
		}

		if (this.showThirdBar) {
			rowY = this.thirdRow;
			tileCount = GameApp.screenWidth / GameAssets.menuStripImage3.getWidth();

			for (tile = 0; tile <= tileCount; ++tile) {
				GraphicsUtil.drawImage(GameAssets.menuStripImage3, tile * GameAssets.menuStripImage3.getWidth(), rowY, 6);
			}
		}

		if (this.showFourthBar) {
			rowY = this.fourthRow;
			tileCount = GameApp.screenWidth / GameAssets.menuStripImage4.getWidth();

			for (tile = 0; tile <= tileCount; ++tile) {
				GraphicsUtil.drawImage(GameAssets.menuStripImage4, tile * GameAssets.menuStripImage4.getWidth(), rowY, 6);
			}
		}

		// Drawn last so it sits on top of the strips. The points text starts at the icon's right
		// edge, halfway down the icon.
		if (this.showCoinsLabel) {
			GraphicsUtil.drawImage(GameAssets.cashIconImage, 0, 0, 20);
			String coinsText = GameApp.fontPrimary.convert(" " + CareerData.points);
			dormerix.text.TextRenderer.drawText(coinsText, GameAssets.cashIconImage.getWidth(), GameAssets.cashIconImage.getHeight() / 2, 6, 0);
		}

	}
}
