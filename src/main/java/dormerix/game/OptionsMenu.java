/*
 * Shows the options screen and keeps the settings stored in the Configuration record. The
 * constructor builds the rows through refreshItems, then adjusts the index fields so onCommand can
 * match a selected row to its action even when rows are hidden. refreshItems reloads the text
 * bundle when the chosen language differs from the loaded one and rebuilds the labels; onCommand
 * applies an action and then always rebuilds. loadConfig and saveConfig share one field order, and
 * both must keep it.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.system.RecordStorage;
import dormerix.ui.Screen;
import dormerix.ui.TextBundle;
import dormerix.ui.Title;

public final class OptionsMenu extends AdAwareScreen {
    /**
     * Row positions compared with the command in onCommand; the constructor adjusts the language
     * and reset values to match the rows actually shown.
     */
    private int soundItemIndex = 0;
    private int soundToggleIndex = -1;
    private int musicToggleIndex = -2;
    private int languageIndex = 1;
    private int resetIndex = 2;

    public static boolean keepScreen = true;
    public static int language = 1;

    private static boolean soundOn = true;
    private static boolean musicOn = true;

    private static String[] languageNames = new String[] {
            "TID_LANGUAGE_ENGLISH",
            "TID_LANGUAGE_GERMAN",
            "TID_LANGUAGE_SPANISH",
            "TID_LANGUAGE_ITALIAN",
            "TID_LANGUAGE_FRENCH",
            "TID_LANGUAGE_PORTUGUESE",
            "TID_LANGUAGE_BRASIL"
    };

    public OptionsMenu() {
        setTitle(new Title(GameApp.textBundle.getText(language, "ID_OPTIONS")));

        refreshItems();
        setTexts(
                GameAssets.sbOkImage,
                GameAssets.sbOkSelImage,
                GameApp.textBundle.getText(language, "SOFT_BUTTON_SELECT"),
                GameAssets.sbBackImage,
                GameAssets.sbBackSelImage,
                null
        );

        boolean resetHidden = false;
        if (GameApp.gameMode == 4) {
            resetHidden = true;
        }

        // the trial has no language item: reset data takes its place
        if (GameApp.demoEnabled) {
            languageIndex = -3;
            resetIndex--;
        }

        // In the trial outside mode 4, the rows are sound 0 and reset 1, so resetIndex drops from
        // 2 to 1. In mode 4 the reset row is hidden and resetIndex becomes -1 after the trial
        // adjustment.
        if (resetHidden) {
            resetIndex = -1;
        }
    }

    /**
     * Turns the tutorial back on and resets its progress; sound, music and language are left as
     * they are.
     */
    public static void resetConfig() {
        TutorialScreen.tutorialEnabled = 1;
        TutorialScreen.resetTutorial();
    }

    /**
     * Sets sound and music back to on and takes the language from the Options_Language property,
     * which gives -1 when the property is absent; onCommand later wraps -1 to the last language.
     */
    public static void loadDefaults() {
        soundOn = true;
        musicOn = true;
        language = GameApp.getInstance().getIntProperty("Options_Language", -1);
    }

    /**
     * Reads seven values in the order saveConfig writes them. An empty record leaves every value
     * as it is and still returns true. An exception returns false after loadDefaults, but fields
     * read before the failure, such as the player name, keep their new values.
     */
    public static boolean loadConfig() {
        boolean success = false;
        RecordStorage recordStore = RecordStorage.openForRead("Configuration");

        try {
            DataInputStream input = recordStore.getInputStream();

            if (input != null && input.available() > 0) {
                soundOn = input.readBoolean();
                musicOn = input.readBoolean();
                PlayerNameScreen.playerName = input.readUTF();
                TutorialScreen.tutorialEnabled = input.readInt();
                GameApp.timeRemaining = input.readInt();
                GameApp.scoreRemaining = input.readInt();
                language = input.readInt();
            }

            recordStore.close();
            success = true;
        } catch (Exception e) {
            success = false;
            loadDefaults();
        }

        return success;
    }

    public static void saveConfig() {
        RecordStorage recordStore = RecordStorage.openForWrite("Configuration");

        try {
            DataOutputStream output = recordStore.getOutputStream();

            // The stream has no field tags, so this order must match loadConfig exactly; write
            // failures are ignored.
            output.writeBoolean(soundOn);
            output.writeBoolean(musicOn);
            output.writeUTF(PlayerNameScreen.playerName);
            output.writeInt(TutorialScreen.tutorialEnabled);
            output.writeInt(GameApp.timeRemaining);
            output.writeInt(GameApp.scoreRemaining);
            output.writeInt(language);
            recordStore.close();
        } catch (IOException e) {
        }
    }

    /**
     * Rebuilds the rows in the order sound, language, reset, leaving out language in the trial and
     * reset in mode 4, which is the layout the constructor's indices assume.
     */
    private void refreshItems() {
        clearItems();

        if (language != TextBundle.currentLanguage) {
            GameApp.textBundle = TextBundle.load("/gameTexts.EEE", language);
            // The title was built with the old texts, so it is rebuilt along with the bundle.
            setTitle(new Title(GameApp.textBundle.getText(language, "ID_OPTIONS")));
        }

        // The sound label follows the event handler's music state, not soundOn.
        if (GameApp.eventHandler.isMusicEnabled()) {
            addItem(GameApp.textBundle.getText(language, "TID_OPTIONS_SOUND_ON"));
        } else {
            addItem(GameApp.textBundle.getText(language, "TID_OPTIONS_SOUND_OFF"));
        }

        if (!GameApp.demoEnabled) {
            // The label and the language name are joined with no separator; language indexes
            // languageNames, so it must lie between 0 and 6 here.
            addItem(
                    new StringBuffer()
                            .append(GameApp.textBundle.getText(language, "TID_LANGUAGE"))
                            .append(GameApp.textBundle.getText(language, languageNames[language]))
                            .toString()
            );
        }

        if (GameApp.gameMode != 4) {
            addItem(GameApp.textBundle.getText(language, "TID_OPTIONS_RESETAPP_DATA"));
        }

        updateLayout();
    }

    /**
     * Applies the action for the given row, keeps language within the bundle's count and rebuilds
     * the rows. The sound row sends event 16 when music is on and 15 when it is off, each with the
     * current game mode.
     */
    public final void onCommand(int command) {
        if (command == soundItemIndex) {
            if (GameApp.eventHandler.isMusicEnabled()) {
                GameApp.eventHandler.onEvent(16, new Integer(GameApp.gameMode));
            } else {
                GameApp.eventHandler.onEvent(15, new Integer(GameApp.gameMode));
            }
        } else if (command == soundToggleIndex) {
            soundOn = !soundOn;
        } else if (command == musicToggleIndex) {
            musicOn = !musicOn;
        } else if (command == resetIndex) {
            Screen.setCurrent(new ResetDataMenu());
        } else if (command == languageIndex && GameApp.multilanguage) {
            // The language only steps forward here; with three languages, 2 becomes 3 and the
            // check below wraps it to 0.
            language++;
        }

        // A -1 left by loadDefaults becomes the last language here.
        if (language < 0) {
            language = GameApp.textBundle.languageCount() - 1;
        }

        if (language >= GameApp.textBundle.languageCount()) {
            language = 0;
        }

        refreshItems();
    }

    /**
     * Game mode 3 returns to the main menu; any other mode goes back to the pause menu.
     */
    public final boolean onCancel() {
        if (GameApp.gameMode != 3) {
            Screen.setCurrent(new PauseMenu());
        } else {
            Screen.setCurrent(new MainMenuScreen());
        }

        return true;
    }

    /**
     * Confirming acts exactly like choosing the highlighted row.
     */
    public final boolean onConfirm() {
        onCommand(selectedIndex);
        return true;
    }
}
