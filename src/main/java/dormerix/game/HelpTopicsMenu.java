/*
 * Lists the free race and tournament help topics and opens a text panel for the one confirmed.
 * onConfirm passes the selected index to onCommand. onCommand builds a PanelScreen, looks up its
 * title and body text by that index, gives it only a back soft button and makes it current.
 * Cancelling goes back to HelpMenu in game mode 3 and to the pause menu otherwise.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class HelpTopicsMenu extends AdAwareScreen {
	
	public HelpTopicsMenu() {

		addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_FREE_RACE"));
		addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_TOURNAMENT"));
		// Establece las imágenes de los soft buttons.
		this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);

		// The title is set only in game mode 3; in other modes the menu is shown without one.
		if( GameApp.gameMode == 3 )
			this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_HELP")));

	}

	public final void onCommand(final int command) {
		
		PanelScreen panel = new PanelScreen(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2	* UiConfig.margin, UiConfig.dialogHeight, true, this);

		// Texto del panel.
		String panelText = "";

		// Define el titulo del panel
		switch (command) {
		case 0:
			panel.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_FREE_RACE")));
			break;
		case 1:
			panel.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_TOURNAMENT")));
			break;
		case 2:
			panel.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_RACE_KING")));
			break;
		} // end switch

		// An index with no case here leaves the panel title unset and the body text empty.
		switch (command) {
		case 0:
			panelText=GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_TEXT_FREE_RACE");
			break;			
		case 1:
			panelText=GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_TEXT_TOURNAMENT");
			break;
		case 2:
			panelText=GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_TEXT_RACE_KING");
			break;
		} // end switch
		
		
		panel.setTexts(null, null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage, GameApp.textBundle.getText(OptionsMenu.language, "SOFT_BUTTON_BACK"));
		
		// The layout is updated before the body text is added, matching the order HelpMenu uses.
		panel.updateLayout();

		panel.addText(panelText);

		Screen.setCurrent(panel);
			
	}

	public final boolean onCancel() {
		if(GameApp.gameMode == 3)
			Screen.setCurrent(new HelpMenu());
		else
			Screen.setCurrent(new PauseMenu());
		return true;
	}
	
	public final boolean onConfirm() {
		onCommand(selectedIndex);
		return true;
	}
}
