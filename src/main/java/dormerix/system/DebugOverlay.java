/*
 * Lets a player type three-digit codes on the keypad to flip runtime switches or grant career
 * rewards, and draws optional frame-rate and memory readouts. Each key press reaches handleKey:
 * digit keys build up codeValue through addCodeDigit, star clears it, and pound hands the current
 * value to runCode, which toggles one static flag or calls into a game class. The switches are
 * public static fields so other classes can read them. drawDebugOverlay keeps timing state between
 * calls, so it must be called once per frame for its count to mean frames per second.
 */
package dormerix.system;

import dormerix.game.BestResultsStore;
import dormerix.game.CareerData;
import dormerix.game.CitySelectScreen2;
import dormerix.game.GameApp;
import dormerix.graphics.GraphicsUtil;

import javax.microedition.lcdui.Canvas;

public final class DebugOverlay {
	private static int codeValue;
	private static int digitCount = 0;
	private static boolean showCounters = true;
	private static boolean showFps = false;
	private static boolean showMemory = false;
	public static boolean simulationEnabled = true;
	public static boolean render3dEnabled = true;
	public static boolean vehiclesVisible = true;
	public static boolean showTrackPoints = false;
	private static boolean flagP = true;
	private static boolean flag666 = false;
	public static boolean simplified = false;
	private static boolean flag555 = false;
	public static boolean hudEnabled = true;
	private static boolean flag765 = true;
	public static boolean markersEnabled = true;
	public static boolean collisionEnabled = true;
	public static boolean flag202 = true;
	public static boolean hideDetails = false;
	private static long startTime = System.currentTimeMillis();
	private static long previousElapsed = 0;
	private static long fps;
	private static long elapsed = 0;
	private static long frameCount = 0;
	private static long lastFpsUpdate = 0;

	// Builds a three-digit code from the entered digits.
	private static void addCodeDigit(int digit) {
		// After the third digit, the next digit starts a new code: 7, 7, 7 gives 700, 770, then
		// 777, and a following 1 resets to 0 and gives 100.
		if (digitCount == 3) {
			codeValue = 0;
			digitCount = 0;
		}
		if (digitCount == 0) {
			codeValue += digit * 100;
		}
		if (digitCount == 1) {
			codeValue += digit * 10;
		}
		if (digitCount == 2) {
			codeValue += digit;
		}
		digitCount++;
	}

	/**
	 * Unknown codes do nothing. Because pound does not clear codeValue, pressing it twice runs the
	 * same code twice and so turns a toggle back. A code sent before three digits keeps its
	 * missing places as zero: pressing 1 then pound runs 100.
	 */
	private static void runCode(int code) {
		switch (code) {
			case 100:
				simulationEnabled = !simulationEnabled;
				return;
			case 101:
				render3dEnabled = !render3dEnabled;
				return;
			case 102:
				vehiclesVisible = !vehiclesVisible;
				return;
			case 103:
				showTrackPoints = showTrackPoints ? false : true;
				return;
			case 104:
				flagP = flagP ? false : true;
				return;
			case 111:
				hudEnabled = hudEnabled ? false : true;
				return;
			case 112:
				hideDetails = hideDetails ? false : true;
				return;
			case 123:
				CitySelectScreen2.lapCount = 1;
				return;
			case 200:
				markersEnabled = markersEnabled ? false : true;
				return;
			case 201:
				collisionEnabled = collisionEnabled ? false : true;
				return;
			case 202:
				flag202 = flag202 ? false : true;
				return;
			case 222:
				simplified = simplified ? false : true;
				return;
			case 300:
				CareerData.addBonus(5000);
				return;
			// Codes 301 to 303 add a medal of value 1, 2 or 3 for the current
			// CareerData.raceIndex.
			case 301:
				CareerData.addMedal(CareerData.raceIndex, 1);
				return;
			case 302:
				CareerData.addMedal(CareerData.raceIndex, 2);
				return;
			case 303:
				CareerData.addMedal(CareerData.raceIndex, 3);
				return;
			case 444:
				showCounters = !showCounters;
				return;
			case 555:
				flag555 = flag555 ? false : true;
				return;
			case 666:
				flag666 = flag666 ? false : true;
				return;
			case 765:
				flag765 = flag765 ? false : true;
				return;
			case 777:
				showMemory = showMemory ? false : true;
				return;
			case 888:
				BestResultsStore.unlockAll();
				return;
			case 999:
				showFps = showFps ? false : true;
				return;
			default:
				return;
		}
	}

	public static void handleKey(int key) {
		switch (key) {
			case Canvas.KEY_POUND:
				runCode(codeValue);
				return;
			case Canvas.KEY_STAR:
				codeValue = 0;
				digitCount = 0;
				return;
			case Canvas.KEY_NUM0:
			case Canvas.KEY_NUM1:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM3:
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM5:
			case Canvas.KEY_NUM6:
			case Canvas.KEY_NUM7:
			case Canvas.KEY_NUM8:
			case Canvas.KEY_NUM9:
				// The MIDP keypad codes KEY_NUM0 to KEY_NUM9 are consecutive, so subtracting
				// KEY_NUM0 gives the digit 0 to 9.
				addCodeDigit(key - Canvas.KEY_NUM0);
				return;
			default:
				return;
		}
	}

	public static void drawDebugOverlay() {
		if (showFps) {
			GraphicsUtil.setColor(0xFF7070);
			GraphicsUtil.drawText("W: " + GameApp.screenWidth, 0, 110, 0);
			GraphicsUtil.drawText("H: " + GameApp.screenHeight, 0, 125, 0);
			previousElapsed = elapsed;
			elapsed = System.currentTimeMillis() - startTime;
			frameCount += 1;
			// fps is the number of frames drawn in each 1000 ms window measured from startTime.
			// lastFpsUpdate moves by exactly 1000 rather than to elapsed, so the windows stay
			// aligned however long a frame takes; at 30 frames a second fps reads 30.
			if (lastFpsUpdate + 1000 <= elapsed) {
				fps = frameCount;
				frameCount = 0;
				lastFpsUpdate += 1000;
			}
			GraphicsUtil.drawText("FPS: " + fps, 0, 150, 0);
		} else {
			// While the readout is off, the clock base keeps moving to now, so elapsed counts from
			// when it is switched on again.
			startTime = System.currentTimeMillis();
		}

		if (showMemory) {
			long memoryFree = Runtime.getRuntime().freeMemory() / 1024;
			long memoryTotal = Runtime.getRuntime().totalMemory() / 1024;
			// The cast to float comes before the division, so the fraction survives: 512 KB free
			// of 2048 KB gives 0.75, which on a 240-pixel screen draws a 180-pixel red bar over
			// the full-width green one.
			float memoryUsage = 1.0F - (float) memoryFree / memoryTotal;
			int memoryBarWidth = (int) (memoryUsage * GameApp.screenWidth);
			GraphicsUtil.setColor(0x40F040);
			GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, 8);
			GraphicsUtil.setColor(0xFF4040);
			GraphicsUtil.fillRect(0, 0, memoryBarWidth, 8);
			GraphicsUtil.drawText("totalMem: " + memoryTotal, 0, 16, 0);
		}
	}
}
