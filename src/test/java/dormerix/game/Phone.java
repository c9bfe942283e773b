package dormerix.game;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import dormerix.system.SysApp;
import dormerix.ui.EventQueue;
import dormerix.ui.ImageButton;
import dormerix.ui.MenuScreen;
import dormerix.ui.Screen;

// The game in MicroEmulator's headless mode, driven by keys and taps as a player would.
final class Phone {
    /**
     * MIDP key codes for the arrows, fire and the two soft keys, as MicroEmulator takes them.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;

    static void start(String... extra) {
        // A resizable 240x320 device, so DebugTest can turn the screen; the system class loader
        // lets the tests read the game's static fields directly.
        List<String> args = new ArrayList<String>(Arrays.asList("--resizableDevice", "240", "320", "--appclassloader", "system"));
        args.addAll(Arrays.asList(extra));
        // The MIDlet class goes last, after any extra options such as --rms.
        args.add("dormerix.system.SysApp");
        Headless.main(args.toArray(new String[0]));
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void press(int... codes) {
        for (int code : codes) {
            // Each key is held 60 ms and followed by a 60 ms gap, so consecutive presses are not
            // read as one hold.
            hold(code, 60);
            pause(60);
        }
    }

    // Digits and '#' as typed on the keypad, e.g. "777#".
    static void type(String keys) {
        for (char c : keys.toCharArray()) {
            // A char widens to its code, the MIDP key code of that keypad key.
            press(c);
        }
    }

    static void hold(int code, long ms) {
        handOver("keyEvents", () -> display().keyPressed(code));
        pause(ms);
        handOver("keyEvents", () -> display().keyReleased(code));
    }

    static void touch(int x, int y, long ms) {
        touchDown(x, y);
        pause(ms);
        touchUp(x, y);
        pause(60);
    }

    static void touchDown(int x, int y) {
        handOver("pointerEvents", () -> display().pointerPressed(x, y));
    }

    static void touchUp(int x, int y) {
        handOver("pointerEvents", () -> display().pointerReleased(x, y));
    }

    // GameApp.renderFrame empties its key and tap queues after handling them, so one that arrives
    // in between is lost (a game bug). Each key or tap is handed over while the game loop waits at
    // the other queue, which it visits before (taps) or after (keys).
    private static void handOver(String queue, Runnable send) {
        // Holding the other queue's lock makes the loop block there, so it cannot empty this queue
        // while the event is added.
        Vector mine = (Vector) field(EventQueue.class, queue);
        Vector other = (Vector) field(EventQueue.class, queue.equals("keyEvents") ? "pointerEvents" : "keyEvents");
        Thread loop = gameLoop();
        synchronized (other) {
            // Before the game loop exists, events are sent at once.
            if (loop != null) {
                // A timeout is ignored; the event is sent anyway.
                until(() -> waitsAtQueue(loop), 1000);
            }
            int queued = mine.size();
            send.run();
            // Returns once the event is queued; leaving the block frees the loop.
            until(() -> mine.size() > queued, 1000);
        }
    }

    static Thread gameLoop() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The game loop is the thread running SysApp.run; null before it starts and after it
            // ends.
            if (t.isAlive() && inStack(t, SysApp.class.getName(), "run")) {
                return t;
            }
        }
        return null;
    }

    private static boolean inStack(Thread t, String className, String method) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().equals(className) && (method == null || e.getMethodName().equals(method))) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitsAtQueue(Thread loop) {
        // BLOCKED inside EventQueue: waiting for the lock handOver holds.
        return loop.getState() == Thread.State.BLOCKED && inStack(loop, EventQueue.class.getName(), null);
    }

    static void tap(int buttonId) {
        ImageButton b = Screen.getCurrent().findButton(buttonId);
        // Taps the centre of the button with that id; a button not on the current screen ends in a
        // NullPointerException.
        touch(b.x + b.getWidth() / 2, b.y + b.getHeight() / 2, 60);
    }

    static boolean until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // Polls every 5 ms and returns false on timeout instead of failing, so each caller decides
        // whether to assert.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pause(5);
        }
        return true;
    }

    static boolean on(Class<?> screen) {
        Screen s = Screen.getCurrent();
        // null matches when no screen is shown, as while racing.
        return screen == null ? s == null : screen.isInstance(s);
    }

    static void waitFor(Class<?> screen) {
        waitFor(screen, 8000);
    }

    static void waitFor(Class<?> screen, long timeoutMs) {
        assertTrue("expected " + screen + " but is " + Screen.getCurrent(), until(() -> on(screen), timeoutMs));
    }

    // Presses a key and waits for a screen of that class other than the one shown before.
    static void pressForNew(int key, Class<?> screen) {
        Screen old = Screen.getCurrent();
        press(key);
        assertTrue("expected a new " + screen, until(() -> on(screen) && Screen.getCurrent() != old, 8000));
    }

    // Down to a menu item, then fire.
    static void choose(int item) {
        for (int i = 0; i < item; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    static Object field(Object target, String name) {
        // A Class reads a static field, an object an instance field; superclasses are searched,
        // and a name found nowhere throws.
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    // The texts on the current menu's items, as the player reads them.
    static List<String> items() {
        List<String> labels = new ArrayList<String>();
        // Item buttons have consecutive ids from FIRST_ITEM_ID; the first missing id ends the
        // list.
        for (int id = MenuScreen.FIRST_ITEM_ID; Screen.getCurrent().findButton(id) != null; id++) {
            labels.add((String) field(Screen.getCurrent().findButton(id), "label"));
        }
        return labels;
    }

    // Language menu (English), sound yes, logos skipped by keys, loading splash, main menu.
    static void toMainMenu(String... extra) {
        start(extra);
        waitFor(LanguageMenu.class);
        press(FIRE);
        soundQuestionToMainMenu();
    }

    // Sound yes, logos skipped by keys, loading splash, main menu.
    static void soundQuestionToMainMenu() {
        waitFor(SplashScreen2.class);
        press(SOFT_L);
        waitFor(LogoScreen.class);
        press(FIRE, FIRE);
        waitFor(MainMenuScreen.class);
    }

    // Back to the main menu: from a race through the pause menu (as when the phone hides the game),
    // else straight to it.
    static void home() {
        // Mode 4 is racing (see raceStarts).
        if (GameApp.gameMode == 4) {
            RaceScene.quitToMenu();
            waitFor(PauseMenu.class);
            choose(4);
            waitFor(AbortGameDialog.class);
            press(SOFT_L);
        } else if (!on(MainMenuScreen.class)) {
            // Set directly, skipping the screens in between.
            Screen.setCurrent(new MainMenuScreen());
        }
        waitFor(MainMenuScreen.class);
    }

    static void raceStarts() {
        // A running race shows no screen; the mode turns 4 once it runs.
        waitFor(null, 10000);
        assertTrue(until(() -> GameApp.gameMode == 4, 5000));
    }

    // As when the tutorial's last window has been closed; its steps take about 45 s of driving
    // (FreeRaceTest shows its windows).
    static void tutorialDone() {
        TutorialScreen.tutorialEnabled = 0;
    }

    // Main menu -> Free race, the given league, first track, the given event.
    static void freeRace(int league, int event) {
        tutorialDone();
        choose(0);
        waitFor(LeagueSelectScreen.class);
        for (int i = 0; i < league; i++) {
            press(RIGHT);
        }
        press(SOFT_L);
        waitFor(CitySelectScreen2.class);
        press(SOFT_L);
        waitFor(EventSelectScreen.class);
        for (int i = 0; i < event; i++) {
            press(RIGHT);
        }
        press(SOFT_L);
        raceStarts();
    }

    // Main menu -> Tournament -> story -> new tournament -> league 1 -> first car -> career screen.
    static void toCareer() {
        tutorialDone();
        choose(1);
        waitFor(IntroStory.class);
        press(SOFT_L);
        waitFor(GameModeMenu.class);
        press(FIRE);
        waitFor(LeagueSelectScreen.class);
        press(SOFT_L);
        waitFor(CarSelectScreen.class);
        press(SOFT_L);
        waitFor(CareerScreen.class);
    }

    // The race is over for the player: the kart has crossed the finish line of the last lap (the
    // stand-in renderer cannot find the player's kart on the track, so its laps are not counted).
    static void finishRace() {
        RaceScene.getPlayer().lap = (byte) RaceScene.lapCount;
    }
}
