/*
 * Shows the help menu with two entries and, as soon as it is built, switches the current screen to
 * the controls help panel. Confirming an entry passes its selected index to onCommand, which
 * either builds a panel in place or opens another screen. Cancelling returns to the pause menu or
 * the main menu, depending on GameApp.gameMode.
 */
package dormerix.game;

import dormerix.ui.Screen;
import dormerix.ui.Title;

public final class HelpMenu extends AdAwareScreen {
	
	/**
	 * Ends by calling onCommand(0), so building this menu immediately makes the controls panel
	 * current instead of the menu itself.
	 */
	public HelpMenu() {

		addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_MENU_CONTROLS"));

		addItem(GameApp.textBundle.getText(OptionsMenu.language, "TID_HELP_MENU_GAME_MODES"));
		
		// Establece las imágenes de los soft buttons.
		this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
			
			// Establece el título.
			this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_HELP")));

		// Mustra el menu de controles por defecto
			onCommand(0);


	}

	public final void onCommand(int command) {

		// Controles
		if (command == 0) {
			
			
			// Crea el panel de ayuda de controles
			PanelScreen panel = new PanelScreen(UiConfig.margin, UiConfig.menuTop, GameApp.screenWidth - 2	* UiConfig.margin, UiConfig.dialogHeight, true, this);

			// Texto del panel.
			String panelText = "";
	
			// Define el titulo del panel
			switch (command) {
			case 0:
				panel.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "HELP_MENU_CONTROLS")));
				break;
			}
			
			switch (command) {
			case 0:
				// The touch-screen version of the controls text is chosen when GameApp.touchScreen
				// is set.
				panelText=GameApp.textBundle.getText(OptionsMenu.language, GameApp.touchScreen?"TID_HELP_CONTROLS_TS":"TID_HELP_CONTROLS");
				break;			
			} // end switch
			
			
				panel.setTexts(null, null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage, 
					GameApp.textBundle.getText(OptionsMenu.language, "SOFT_BUTTON_BACK"));
				
				// The layout is updated before the body text is added, the same order
				// HelpTopicsMenu uses.
				panel.updateLayout();

  
				panel.addText(panelText);

			Screen.setCurrent(panel);
			
		} else if (command == 1) { 
			Screen.setCurrent(new HelpTopicsMenu());
		} else if (command == 2) {
			Screen.setCurrent(new CreditsScreen());			
		}
	}
	
	public final boolean onCancel() {
		// Game mode 3 goes back to the main menu, and every other mode goes back to the pause
		// menu.
		if( GameApp.gameMode != 3 )
			Screen.setCurrent(new PauseMenu());
		else
			Screen.setCurrent(new MainMenuScreen());
		return true;
	}
	
	public final boolean onConfirm() {
		onCommand(selectedIndex);
		return true;
	}
}
