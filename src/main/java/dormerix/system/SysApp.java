/*
 * Acts as the MIDlet entry point. The first startApp builds the canvas, renderer and GameApp, and
 * every startApp call that is not blocked by GameView.paused starts a thread whose loop calls
 * game.renderFrame. When the loop ends, whether running turned false or an exception escaped, run
 * saves state through destroyApp and tells the platform the MIDlet is finished. pauseApp only sets
 * the paused flag.
 */
package dormerix.system;

import dormerix.game.Achievements;
import dormerix.game.GameApp;
import dormerix.game.OptionsMenu;
import dormerix.graphics.Renderer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SysApp extends MIDlet implements Runnable {
	private boolean firstStart;
	private boolean running;
	/**
	 * Set by the constructor and cleared when the run loop exits; getInstance, vibrate and run all
	 * go through it.
	 */
	public static SysApp instance;
	public static GameView mainCanvas = null;
	private static GameApp game;

	public static SysApp getInstance() {
		return instance;
	}

	public static void vibrate(int duration) {
		Display.getDisplay(instance).vibrate(50);
	}

	public SysApp() {
		firstStart = true;
		running = false;
		instance = this;
	}

	public void startApp() {
		if (GameView.paused) {
			return;
		}

		if (firstStart) {
			mainCanvas = new GameView();
			Renderer.init(0, 0);
			firstStart = false;

			// The canvas is made current before GameApp is built and its resources are loaded.
			Display.getDisplay(this).setCurrent(mainCanvas);

			game = new GameApp();
			game.loadResources();
		}

		System.currentTimeMillis();
		this.running = true;
		new Thread(this).start();
	}

	// The default value is not used: anything but "true" gives false.
	public final boolean getBooleanAppProperty(String key, boolean defaultValue) {
		String value = this.readAppProperty(key);
		return (value == null || value.compareTo("true") != 0) ? false : true;
	}

	// The default value is not used: a missing property gives null.
	public final String getAppProperty2(String key, String defaultValue) {
		String value = this.readAppProperty(key);
		return value == null ? null : value;
	}

	/**
	 * Any exception from getAppProperty becomes null, which both getters above treat as a missing
	 * property.
	 */
	private String readAppProperty(String key) {
		try {
			return this.getAppProperty(key);
		} catch (Exception exception) {
			return null;
		}
	}

	public void pauseApp() {
		GameView.paused = true;
	}

	public void destroyApp(boolean z) {
		// The event handler's resources are released before achievements, options and best results
		// are saved.
		if (GameApp.eventHandler != null) {
			GameApp.eventHandler.releaseAll();
		}
		Achievements.save();
		OptionsMenu.saveConfig();
		GameApp.bestResults.save();
	}

	public void run() {
		try {
			while (running) {
				game.renderFrame();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

}
