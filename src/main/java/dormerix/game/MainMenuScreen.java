/*
 * Builds the main menu list, whose item indices shift with demo mode and with the upsell entry.
 * onCommand and onConfirm map the chosen index to the next screen. They also set shared race and
 * mode fields before switching.
 */
package dormerix.game;

import dormerix.ui.Title;
import dormerix.ui.Screen;

public final class MainMenuScreen extends AdAwareScreen
{
    private int freeRaceId;
    private int upsellId;
    private int playId;
    private int tournamentId;
    private int optionsId;
    private int helpId;
    private int creditsId;
    private int quitId;
    
    public MainMenuScreen() {
        // Absent items keep -1, which no item index can match.
        this.freeRaceId = -1;
        this.upsellId = -1;
        this.playId = 0;
        this.tournamentId = 1;
        this.optionsId = 2;
        this.helpId = 3;
        this.creditsId = 4;
        this.quitId = 5;
        // Demo mode puts an extra item first and shifts every later id by one, e.g. play becomes 1
        // and quit 6.
        if (GameApp.demoEnabled) {
            this.freeRaceId = 0;
            ++this.playId;
            ++this.tournamentId;
            ++this.optionsId;
            ++this.helpId;
            ++this.creditsId;
            ++this.quitId;
        }
        // Index 0 shows the trial header in demo mode; otherwise it shows the free-race text and
        // acts as the play item.
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, GameApp.demoEnabled ? "ID_TRIAL_INFO_HEADER" : "TID_FREE_RACE"));
        if (GameApp.demoEnabled) {
            this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_FREE_RACE"));
        }
        // The upsell item comes right after play; with both demo and upsell on, the order is 0
        // trial, 1 play, 2 upsell, 3 tournament and so on up to 7 quit.
        if (GameApp.upsellEnabled) {
            this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "ID_UPSELL_GAME"), true);
            this.upsellId = this.playId + 1;
            ++this.tournamentId;
            ++this.optionsId;
            ++this.helpId;
            ++this.creditsId;
            ++this.quitId;
        }
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_TOURNAMENT"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_OPTIONS"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_CREDITS"));
        this.addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_QUIT"));
        // Layout is updated only after every item has been added.
        this.updateLayout();
        // Only the left select button is set here; on touch screens AdAwareScreen drops that too.
        this.setTexts(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameApp.textBundle.getText(OptionsMenu.language, "SOFT_BUTTON_SELECT"), null, null, null);
        this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_MAIN_MENU")));
    }
    
    @Override
    public final void onCommand(final int item) {
        if (item == this.playId) {
            GameModeMenu.mode = 1;
            if (!GameApp.demoEnabled) {
                // With the tutorial on, the race goes straight to loading with lap count 1000,
                // world 0 and a reset tutorial.
                if (TutorialScreen.tutorialEnabled == 1) {
                    RaceScene.lapCount = 1000;
                    CitySelectScreen2.selectedWorld = 0;
                    TutorialScreen.resetTutorial();
                    Screen.setCurrent(new LoadingScreen());
                }
                else {
                    CareerData.selectedCar = 0;
                    // The player is set back to frame 0 to match car 0 before league selection.
                    RaceScene.getPlayer().setFrame(0);
                    Screen.setCurrent(new LeagueSelectScreen());
                }
            }
            else {
                if (!GameApp.gameFinished) {
                    TutorialScreen.tutorialEnabled = 0;
                    // Two screens are set in a row, and LoadingScreen is the one set last.
                    Screen.setCurrent(new TrialInfoScreen());
                    RaceScene.currentMode = 0;
                    Screen.setCurrent(new LoadingScreen());
                }
                else {
                    Screen.setCurrent(new TrialExpiredScreen());
                }
            }
        }
        else if (item == this.tournamentId) {
            if (GameApp.demoEnabled) {
                // Demo builds offer a trial dialog in place of the tournament.
                Screen.setCurrent(new TrialDialog());
            }
            else {
                GameModeMenu.mode = 2;
                if (TutorialScreen.tutorialEnabled == 1) {
                    RaceScene.lapCount = 1000;
                    CitySelectScreen2.selectedWorld = 0;
                    TutorialScreen.resetTutorial();
                    Screen.setCurrent(new LoadingScreen());
                }
                else {
                    Screen.setCurrent(new IntroStory(this, new GameModeMenu()));
                }
            }
        }
        else if (item == this.optionsId) {
            Screen.setCurrent(new OptionsMenu());
        }
        else if (item == this.helpId) {
            // In demo mode the help item opens the credits screen.
            if (!GameApp.demoEnabled) {
                Screen.setCurrent(new HelpMenu());
            }
            else {
                Screen.setCurrent(new CreditsScreen());
            }
        }
        else if (item == this.creditsId) {
            Screen.setCurrent(new CreditsScreen());
        }
        else if (item == this.quitId) {
            Screen.setCurrent(new QuitMenu());
        }
        else if (item == this.freeRaceId) {
            Screen.setCurrent(new FullVersionMenu());
        }
        else if (item == this.upsellId) {
            Screen.setCurrent(new UpsellScreen());
        }
    }
    
    @Override
    public final boolean onConfirm() {
        // The selected index is used as is, with no item-id offset, matching the indices onCommand
        // expects.
        this.onCommand(this.selectedIndex);
        return true;
    }
}
