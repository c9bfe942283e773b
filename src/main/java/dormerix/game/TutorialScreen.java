/*
 * Runs the in-race tutorial on static state. GameApp.renderFrame calls addProgress with each
 * frame's milliseconds, and when the current step's time passes its quota the race pauses and this
 * dialog opens. The steering, brake and drift hooks complete a step only after its dialog has been
 * confirmed. Confirming resumes the race and records the shown step. It moves on when that step is
 * already done and clears the time count. When the dialog for step 4 is confirmed, the tutorial is
 * switched off and the main menu opens.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class TutorialScreen extends PanelScreen {

    public static int tutorialEnabled = 1;
    private static int stepProgress = 0;
    private static int stepIndex = 0;
    private static int lastStep = -1;
    private static int failCount = 0;

    /**
     * Indexed by stepIndex 0 to 4; the touch-screen table differs only for steps 2 and 3.
     */
    private static String[] stepTextKeys = {"TUTORIAL_INDEX_1", "TUTORIAL_INDEX_2", "TUTORIAL_INDEX_3", "TUTORIAL_INDEX_4", "TUTORIAL_INDEX_5"};
    private static String[] stepTextKeysTs = {"TUTORIAL_INDEX_1", "TUTORIAL_INDEX_2_TS", "TUTORIAL_INDEX_3_TS", "TUTORIAL_INDEX_4", "TUTORIAL_INDEX_5"};
    private static int flags = 0;
    /**
     * Milliseconds before a step's dialog opens; 0 for steps 0 and 1 means the dialog opens as
     * soon as any time is added.
     */
    private static int[] stepThresholds = {0, 0, 15000, 15000, 15000, 15000, 10000};
    /**
     * Step 0 starts as done, so confirming the first dialog moves straight to step 1.
     */
    private static int[] stepDone = {1, 0, 0, 0, 0, 0, 0};

    // Sets flag 0x1 during tutorial step 1, completes step when both flags are met
    public static void onSteerLeft() {
        if (TutorialScreen.stepIndex == 1) {
            // Steering left sets bit 1 and steering right sets bit 2; step 1 completes only once
            // both have happened.
            TutorialScreen.flags = TutorialScreen.flags | 0x1;
        }
        if (TutorialScreen.flags == 0x3) {
            TutorialScreen.completeStep(1);
        }
    }

    // Sets flag 0x2 during tutorial step 1, completes step when both flags are met
    public static void onSteerRight() {
        if (TutorialScreen.stepIndex == 1) {
            TutorialScreen.flags = TutorialScreen.flags | 0x2;
        }
        if (TutorialScreen.flags == 0x3) {
            TutorialScreen.completeStep(1);
        }
    }

    // Completes tutorial step 2 when it is the current step
    public static void onBrake() {
        if (TutorialScreen.stepIndex == 0x2) {
            TutorialScreen.completeStep(0x2);
        }
    }

    // Completes tutorial step 3, drifting, when it is the current step
    public static void onDrift() {
        if (TutorialScreen.stepIndex == 0x3) {
            TutorialScreen.completeStep(0x3);
        }
    }

    // Resets tutorial progress to initial state
    public static void resetTutorial() {
        TutorialScreen.stepIndex = 0;
        TutorialScreen.lastStep = -1;
        TutorialScreen.stepProgress = 0;
        TutorialScreen.flags = 0;
        TutorialScreen.stepDone = new int[]{1, 0, 0, 0, 0, 0};
    }

    // accumulates time toward current step; when over quota pauses game and opens the tutorial window
    public static void addProgress(int amount) {
        // Steps 5 and above add nothing.
        if (TutorialScreen.stepIndex < 0x5) {
            TutorialScreen.stepProgress += amount;
            int quota = TutorialScreen.stepThresholds[TutorialScreen.stepIndex];
            // Once a step's dialog has been confirmed, the player has 14,999 ms to do it, whatever
            // the table says.
            if (TutorialScreen.lastStep == TutorialScreen.stepIndex) {
                quota = 14999;
            }
            if (TutorialScreen.stepProgress > quota) {
                // Timing out again on the same step counts as a failure, which switches the dialog
                // to failure text.
                if (TutorialScreen.stepIndex == TutorialScreen.lastStep) {
                    TutorialScreen.failCount++;
                } else {
                    TutorialScreen.failCount = 0;
                }
                GameApp.getGameState().pause();
                Screen.setCurrent(new TutorialScreen());
            }
        }
    }

    private static void completeStep(int step) {
        // Input counts only after the step's dialog has been confirmed, because onConfirm sets
        // lastStep; earlier input is ignored.
        if (TutorialScreen.lastStep == step && TutorialScreen.stepIndex == step) {
            TutorialScreen.stepDone[TutorialScreen.stepIndex] = 1;
            TutorialScreen.stepIndex = TutorialScreen.stepIndex + 1;
            if (TutorialScreen.stepIndex == 0x4) {
                // Time keeps building from step 3, so subtracting 2,000 ms delays the closing
                // dialog by that much.
                TutorialScreen.stepProgress -= 2000;
            }
        }
    }

    public TutorialScreen() {
        super(UiConfig.margin, UiConfig.menuTop,
                GameApp.screenWidth - 2 * UiConfig.margin,
                UiConfig.dialogHeight, true, null);
        ((PlayerKart) RaceScene.getPlayer()).resetSlipTimer();
        setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, null, null);
        updateLayout();
        setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_TUTORIAL_WND_HEADER")));

        // With no failures the normal instruction is shown; otherwise the failure key uses the
        // 1-based number, so step 2 gives ID_TUTORIAL_FAILED_INDEX_3.
        if (TutorialScreen.failCount == 0) {
            if (GameApp.touchScreen) {
                addText(GameApp.textBundle.getText(OptionsMenu.language, TutorialScreen.stepTextKeysTs[TutorialScreen.stepIndex]));
            } else {
                addText(GameApp.textBundle.getText(OptionsMenu.language, TutorialScreen.stepTextKeys[TutorialScreen.stepIndex]));
            }
        } else {
            addText(GameApp.textBundle.getText(OptionsMenu.language, new StringBuffer().append("ID_TUTORIAL_FAILED_INDEX_").append(TutorialScreen.stepIndex + 1).toString()));
        }
    }

    // Advances tutorial to next step; step 1 resets camera, step 2 resets camera and player, step 4 saves config and returns to the menu; resets stepProgress
    public final boolean onConfirm() {
        GameApp.getGameState().resume();
        Screen.setCurrent(null);
        // Recording the shown step is what lets completeStep accept this step's input.
        TutorialScreen.lastStep = TutorialScreen.stepIndex;
        if (TutorialScreen.stepDone[TutorialScreen.stepIndex] > 0) {
            TutorialScreen.stepIndex = TutorialScreen.stepIndex + 1;
        }
        if (TutorialScreen.stepIndex == 0x2) {
            RaceScene.resetCamera();
            ((PlayerKart) RaceScene.getPlayer()).resetRace();
        }
        if (TutorialScreen.stepIndex == 0x1) {
            RaceScene.resetCamera();
        } else if (TutorialScreen.stepIndex == 0x4) {
            TutorialScreen.tutorialEnabled = 0;
            OptionsMenu.saveConfig();
            RaceScene.raceStarted = false;
            GameApp.setMode(3);
            Screen.setCurrent(new MainMenuScreen2());
        }
        // Each step's time starts from 0 after the dialog closes.
        TutorialScreen.stepProgress = 0;
        return true;
    }
}
