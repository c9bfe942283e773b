/*
 * Holds the game's global state in static fields and drives it. loadConfig and loadResources read
 * MIDlet application properties, fonts, texts and layout sizes, then pick the first screen.
 * renderFrame measures elapsed time and steps the RaceScene in 100 ms slices. It then updates and
 * paints the current Screen and dispatches queued pointer and key events, giving the screen the
 * first chance and the RaceScene anything it leaves. Finally it counts down demo limits and moves
 * to the next screen when the current one reports it is finished. setMode and resetTimer raise
 * needsTimeReset so the next frame begins with a zero delta. In landscape a message is drawn
 * instead and the frame stops there.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.system.GameView;
import dormerix.system.SysApp;
import dormerix.text.TextRenderer;
import dormerix.ui.BitmapFont;
import dormerix.ui.EventQueue;
import dormerix.ui.KeyEvent;
import dormerix.ui.PointerEvent;
import dormerix.ui.Screen;
import dormerix.ui.TextBundle;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Main game application class.
 */
public final class GameApp {

    public static boolean upsellEnabled = false;
    public static String upsellUrl = null;
    public static boolean demoEnabled = false;
    public static boolean gameFinished = false;
    public static boolean timeLimited = false;
    public static boolean scoreLimited = false;
    private static String demoUrl = null;
    /**
     * Demo time left in milliseconds; renderFrame subtracts each frame's delta and ends the demo
     * when it reaches 0.
     */
    public static int timeRemaining = -1;
    /**
     * Only checked in renderFrame; a value at or below 0 ends the demo while scoreLimited is set.
     */
    public static int scoreRemaining = -1;
    private static boolean firstLaunch = false;
    public boolean dirty = false;
    private boolean started = false;
    /**
     * When set, renderFrame restarts its clock so time spent outside the current mode does not
     * arrive as one long frame.
     */
    private static boolean needsTimeReset = true;
    /**
     * The last frame's delta in milliseconds, written only while the canvas is shown.
     */
    public static long frameTime = 0L;
    private static boolean skipLoad = false;
    public static String version = "";
    private static String[] phoneNumbers = {"", "", ""};
    private static String[] smsMessages = {"", "", ""};
    public static boolean touchScreen = false;
    private static boolean loaded = false;
    private static long lastTickTime = 0L;
    public static int screenWidth;
    public static int screenHeight;
    public static BitmapFont fontPrimary = null;
    private static BitmapFont fontPrimaryCache = null;
    public static BitmapFont fontSecondary = null;
    private static BitmapFont fontSecondaryCache = null;
    public static BitmapFont fontTertiary = null;
    public static TextBundle textBundle = null;
    public static Achievements achievements = null;
    public static GameApp instance = null;
    public static RaceScene gameState = null;
    public static BestResultsStore bestResults = null;
    public static SoundManager eventHandler = new SoundManager();
    public static WeatherEffect weather = new WeatherEffect();
    public static boolean multilanguage = false;
    public static int softButton1Code = 0;
    public static int softButton2Code = 0;
    /**
     * 4 is the racing mode tested by isGameMode; returnToMenu and showMainMenu set 3.
     */
    public static int gameMode = 3;
    private long lastTime;
    private long accumulatedTime;
    private static Vector wrappedLines = new Vector();

    static {
        new Random();
    }

    public static GameApp getInstance() {
        return instance;
    }

    public static RaceScene getGameState() {
        return gameState;
    }

    public GameApp() {
        instance = this;
    }

    public static void setMode(int mode) {
        gameMode = mode;
        needsTimeReset = true;
    }

    public static boolean isGameMode() {
        if (gameMode == 4) {
            return true;
        }
        return false;
    }

    /**
     * Ids 1, 3 and any unlisted id return null; ids 0 and 2 currently give the same font object.
     */
    public static BitmapFont fontFor(int font) {
        switch (font) {
            case 0:
                return fontPrimary;
            case 1:
                return null;
            case 2:
                return fontSecondary;
            case 3:
                return null;
            case 4:
                return fontTertiary;
            default:
                return null;
        }
    }

    public final void startNewGame() {
        achievements = new Achievements();
        dirty = false;
        Screen.setCurrent(null);
        // Three modes per world, so world 2 with mode 1 gives track 7.
        int trackId = RaceScene.currentMode + (CitySelectScreen2.selectedWorld * 0x3);
        gameState = new RaceScene(trackId);
        gameState.showRaceResult();
        GameApp.setMode(0x4);
    }

    public final void returnToMenu() {
        eventHandler.onEvent(0, null);
        GameApp.setMode(3);
    }

    public final void showMainMenu() {
        eventHandler.onEvent(0, null);
        GameModeMenu.mode = 1;
        RaceScene.raceStarted = false;
        // In a demo, once gameFinished is set, the trial-expired screen replaces the main menu.
        if (demoEnabled) {
            if (!gameFinished) {
                Screen.setCurrent(new MainMenuScreen());
            } else {
                Screen.setCurrent(new TrialExpiredScreen());
            }
        } else {
            Screen.setCurrent(new MainMenuScreen());
        }
        GameApp.setMode(0x3);
    }

    public static void showSoundQuestion() {
        Screen.setCurrent(new SplashScreen2());
    }

    public static void showSplash() {
        Screen.setCurrent(new SplashScreen());
    }

    /**
     * Each feature stays on only if its flag is true and its URL property exists; a missing URL
     * turns the flag back off.
     */
    public static void loadUpsellSettings() {
        upsellEnabled = SysApp.getInstance().getBooleanAppProperty("UpsellEnabled", false);
        if (upsellEnabled) {
            upsellUrl = SysApp.getInstance().getAppProperty2("UpsellURL", null);
            if (upsellUrl == null) {
                upsellEnabled = false;
            }
        }
        demoEnabled = SysApp.getInstance().getBooleanAppProperty("DemoEnabled", false);
        if (demoEnabled) {
            demoUrl = SysApp.getInstance().getAppProperty2("DemoURL", null);
            if (demoUrl == null) {
                demoEnabled = false;
            }
        }
    }

    // Reads the application properties and creates the core game objects
    public final void loadConfig() {
        GameAssets.loadGameImages();
        getIntProperty("ColorSnow", -3307712);
        getIntProperty("ColorAmerica", -3024417);
        getIntProperty("ColorAfrica", -11109876);
        phoneNumbers[0] = getStringProperty("TEL1", "");
        smsMessages[0] = getStringProperty("MSG1", "");
        phoneNumbers[1] = getStringProperty("TEL2", "");
        smsMessages[1] = getStringProperty("MSG2", "");
        phoneNumbers[2] = getStringProperty("TEL3", "");
        smsMessages[2] = getStringProperty("MSG3", "");
        getBooleanProperty("FitSplashToView", false);
        getBooleanProperty("DisableVibration", false);
        getBooleanProperty("EnablePremiumSMS", false);
        getBooleanProperty("EnableFlares", false);
        getBooleanProperty("EnableShadows", false);
        getBooleanProperty("EnableSmokes", false);
        multilanguage = getBooleanProperty("EnableMultilanguage", true);
        // Soft key codes default to -6 and -7; screens such as CountdownScreen compare incoming
        // event codes with them.
        softButton1Code = getIntProperty("SoftButton1_Code", -6);
        softButton2Code = getIntProperty("SoftButton2_Code", -7);
        version = getStringProperty("MIDlet-Version", "1.0.0");
        bestResults = new BestResultsStore();
        BestResultsStore.resetFlags();
        bestResults.load();
        Achievements.load();
        // Size comes from the canvas itself; renderFrame reads it again every frame.
        screenWidth = ((Displayable) SysApp.mainCanvas).getWidth();
        screenHeight = ((Displayable) SysApp.mainCanvas).getHeight();
        weather.initialize(120, 60);
        gameState = new RaceScene(0x0);
    }

    public final void loadResources() {
        // While the view is paused nothing is loaded and started is cleared.
        if (GameView.paused) {
            started = false;
            return;
        }

        fontPrimary = new BitmapFont();
        fontPrimary.load(UiConfig.kartFontPath);
        fontTertiary = new BitmapFont();
        fontTertiary.load(UiConfig.hudFontPath);
        // The secondary font shares the primary object rather than loading a third file.
        fontSecondary = fontPrimary;
        softButton1Code = getIntProperty("SoftButton1_Code", -6);
        softButton2Code = getIntProperty("SoftButton2_Code", -7);

        // Initialize game data
        CareerData.initCars();
        CareerData.initTracks();
        OptionsMenu.loadDefaults();
        OptionsMenu.loadConfig();

        // A saved language of -1 means no choice was ever stored: language 0 is used and the first
        // launch opens LanguageMenu instead of the sound question.
        if (OptionsMenu.language == -1) {
            OptionsMenu.language = 0;
            firstLaunch = true;
        }

        textBundle = TextBundle.load("/gameTexts.EEE", OptionsMenu.language);
        GameAssets.loadResources();

        if (PlayerNameScreen.playerName == null) {
            // The default player name is taken from the text bundle only when none has been set.
            PlayerNameScreen.playerName = textBundle.getText(OptionsMenu.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
        }

        screenWidth = ((Displayable) SysApp.mainCanvas).getWidth();
        screenHeight = ((Displayable) SysApp.mainCanvas).getHeight();
        UiConfig.footerHeight = GameAssets.footerImage.getHeight();
        // Row gap is the button height plus an eighth of it, with integer division, so a 40 px
        // button gives 45.
        UiConfig.rowGap = GameAssets.buttonSelImage.getHeight()
                + (GameAssets.buttonSelImage.getHeight() / 8);
        // Content height is the screen minus the header and footer images.
        UiConfig.contentHeight = GameApp.screenHeight - GameAssets.footerImage.getHeight()
                - GameAssets.headerImage.getHeight();

        if (firstLaunch) {
            firstLaunch = false;
            Screen.setCurrent(new LanguageMenu());
        } else {
            GameApp.showSoundQuestion();
        }

        // Replaces the RaceScene made in loadConfig with one built by the no-argument constructor.
        gameState = new RaceScene();
    }

    public static void resetLoading() {
        skipLoad = false;
        return;
    }

    public static boolean isUpKeyAvailable() {
        // True when either the canvas key or the matching on-screen button flag is held; the two
        // helpers below follow the same rule.
        if (!((GameView) SysApp.mainCanvas).isUpPressed() && !RaceScene.upButtonHeld) {
            return false;
        }
        return true;
    }

    public static boolean isRightKeyAvailable() {
        if (!((GameView) SysApp.mainCanvas).isRightPressed() && !RaceScene.rightButtonHeld) {
            return false;
        }
        return true;
    }

    public static boolean isLeftKeyAvailable() {
        if (!((GameView) SysApp.mainCanvas).isLeftPressed() && !RaceScene.leftButtonHeld) {
            return false;
        }
        return true;
    }

    private boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = readAppProperty(key);
        if (value == null) {
            return defaultValue;
        }
        // Only the exact text "true" counts; "TRUE" or "yes" give false, and only a missing
        // property gives the default.
        if (value.compareTo("true") == 0) {
            return true;
        }
        return false;
    }

    public final int getIntProperty(String key, int defaultValue) {
        String value = readAppProperty(key);
        if (value == null) {
            return defaultValue;
        }
        // A non-numeric property makes parseInt throw NumberFormatException, which this method
        // does not catch.
        return Integer.parseInt(value);
    }

    private String getStringProperty(String key, String defaultValue) {
        String value = readAppProperty(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    private static String readAppProperty(String key) {
        try {
            // Any exception, such as a ClassCastException when the instance is not a MIDlet,
            // becomes null, so callers fall back to their defaults.
            return ((MIDlet) SysApp.instance).getAppProperty(key);
        } catch (Exception e) {
        }
        return null;
    }

    // Exits app
    public static void exitApp() {
        // destroyApp runs before notifyDestroyed, and the static instance is cleared last.
        SysApp.instance.destroyApp(true);
        ((MIDlet) SysApp.instance).notifyDestroyed();
        SysApp.instance = null;
    }

    public final void resetTimer() {
        // Because the flag is set, the next renderFrame overwrites both timestamps and starts with
        // a zero delta.
        needsTimeReset = true;
        this.lastTime = System.currentTimeMillis();
        this.currentTime = System.currentTimeMillis() + 1L;
    }

    private long currentTime = 0L;

    // Called each frame to update and render the game
    public final void renderFrame() {
        screenWidth = ((Displayable) SysApp.mainCanvas).getWidth();
        screenHeight = ((Displayable) SysApp.mainCanvas).getHeight();
        // In landscape, queued input is dropped and the width and height fields are swapped. The
        // rectangle and the message below therefore use the real canvas size, and a race with no
        // screen open is quit to the menu.
        if (PointerEvent.isLandscape()) {
            EventQueue.clearPointerEvents();
            EventQueue.clearKeyEvents();
            screenHeight = ((Displayable) SysApp.mainCanvas).getWidth();
            screenWidth = ((Displayable) SysApp.mainCanvas).getHeight();
            if (GameApp.isGameMode() && Screen.getCurrent() == null) {
                RaceScene.quitToMenu();
            }

            GraphicsUtil.setColor(0);
            GraphicsUtil.setClip(0, 0, screenHeight, screenWidth);
            GraphicsUtil.fillRect(0, 0, screenHeight, screenWidth);
            String msg = textBundle.getText(OptionsMenu.language, "ID_NO_LANDSCAPE");
            Vector lines = wrappedLines = TextRenderer.wrap(msg, fontPrimary.convert("+"), screenHeight, 0);
            // Lines are centred horizontally on the canvas and stacked downward from its vertical
            // middle, one font height apart.
            int cx = screenHeight / 2;
            int cy = screenWidth / 2;
            int lineH = fontPrimary.getHeight();
            for (int i = 0; i < lines.size(); i++) {
                TextRenderer.drawText((String) lines.elementAt(i), cx, lineH * i + cy, 17, 0);
            }

            GraphicsUtil.refresh();
            return;
        }

        // Menu top and dialog height are recomputed every frame from the current screen height.
        UiConfig.menuTop = screenHeight / 4;
        UiConfig.dialogHeight = screenHeight / 2;

        long frameDelta;

        if (needsTimeReset) {
            needsTimeReset = false;
            this.accumulatedTime = 0L;
            this.currentTime = System.currentTimeMillis();
            this.lastTime = this.currentTime;
            // Both timestamps were just set equal, so the first frame after a reset has a delta of
            // 0.
            frameDelta = this.currentTime - this.lastTime;
        } else if (0L == 0L) {
            this.currentTime = System.currentTimeMillis();
            frameDelta = this.currentTime - this.lastTime;
            // Any gap over 1,000 ms is clamped, so a 3,500 ms stall is processed as 1,000 ms.
            if (frameDelta > 0x3E8L) {
                frameDelta = 0x3E8L;
                this.lastTime = this.currentTime - 0x3E8L;
            }
        } else {
            frameDelta = 0L;
            this.currentTime = this.lastTime;
        }

        this.accumulatedTime += frameDelta;
        this.lastTime = this.currentTime;

        if (((GameView) SysApp.mainCanvas).isShown()) {
            frameTime = frameDelta;
            // While paused the clock is resynced each frame and only the current screen is updated
            // and painted; the race does not advance.
            if (gameState.isPaused()) {
                this.currentTime = System.currentTimeMillis();
                this.lastTime = this.currentTime;
                this.accumulatedTime = 0L;

                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().beginFrame();
                    Screen.getCurrent().updateLayout();
                    Screen.getCurrent().update((float) frameDelta / 1000.0f);
                }

                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().paint();
                }

                GraphicsUtil.refresh();
            } else {
                if (GameApp.isGameMode()) {
                    // A 250 ms delta becomes two updates of 0.1 s and one of 0.05 s; a 60 ms delta
                    // gives no full slice and one update of 0.06 s.
                    int steps = (int) (frameDelta / 0x64L);
                    int remainder = (int) (frameDelta % 0x64L);

                    for (int i = 0; i < steps; i++) {
                        gameState.update(0.1f);
                    }

                    gameState.update((float) remainder / 1000.0f);
                }

                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().beginFrame();
                    Screen.getCurrent().updateLayout();
                    Screen.getCurrent().update((float) frameDelta / 1000.0f);
                }

                // The race is drawn only when no screen covers it, and tutorial time builds up
                // only in that case.
                if (GameApp.isGameMode() && Screen.getCurrent() == null) {
                    gameState.render();

                    if (TutorialScreen.tutorialEnabled > 0 && Screen.getCurrent() == null) {
                        TutorialScreen.addProgress((int) frameDelta);
                    }
                }

                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().paint();
                }

                GraphicsUtil.refresh();
            }
        } else {
            // With the canvas hidden the clock is resynced, so no time builds up, but queued
            // events below are still handled.
            this.currentTime = System.currentTimeMillis();
            this.lastTime = this.currentTime;
            this.accumulatedTime = 0L;
        }

        boolean handled;
        PointerEvent pointerEvent;

        while (true) {
            pointerEvent = EventQueue.nextPointerEvent(false);
            handled = false;

            if (pointerEvent == null) {
                break;
            }

            if (Screen.getCurrent() != null) {
                // The current screen gets each pointer event first; the RaceScene receives it only
                // if the screen returns false or no screen is open.
                handled = Screen.getCurrent().onPointerEvent(pointerEvent);
            }

            if (!handled) {
                gameState.onTouch(pointerEvent);
            }

            // The event is removed after handling, and the queue is cleared after the loop.
            EventQueue.removePointerEvent();
        }

        EventQueue.clearPointerEvents();

        while (true) {
            KeyEvent keyEvent = EventQueue.nextKeyEvent(false);
            handled = false;

            if (keyEvent == null) {
                break;
            }

            if (Screen.getCurrent() != null) {
                handled = Screen.getCurrent().onKeyEvent(keyEvent);
            }

            if (!handled) {
                gameState.onKey(keyEvent);
            }

            EventQueue.removeKeyEvent();
        }

        EventQueue.clearKeyEvents();

        long elapsedMs = frameDelta;

        // Demo limits are checked only until the demo ends; once time reaches 0 it is clamped
        // there and gameFinished is set.
        if (demoEnabled && !gameFinished) {
            if (timeLimited) {
                timeRemaining = (int) ((long) timeRemaining - elapsedMs);
                if (timeRemaining <= 0) {
                    timeRemaining = 0;
                    gameFinished = true;
                }
            }

            if (scoreLimited && scoreRemaining <= 0) {
                scoreRemaining = 0;
                gameFinished = true;
            }
        }

        // A finished screen is replaced by its next screen, and activate is called only when that
        // next screen is not null.
        if (Screen.getCurrent() != null && Screen.getCurrent().isFinished()) {
            Screen nextScreen = Screen.getCurrent().getNextScreen();
            Screen.setCurrent(nextScreen);

            if (nextScreen != null) {
                nextScreen.activate();
            }
        }
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
