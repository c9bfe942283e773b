package dormerix.game;

import dormerix.system.SysApp;
import dormerix.ui.Label;
import dormerix.ui.Screen;

import javax.microedition.midlet.MIDlet;

public final class UpsellScreen extends PanelScreen {
   public UpsellScreen() {
      super(
         UiConfig.margin,
         UiConfig.menuTop,
         GameApp.screenWidth - 2 * UiConfig.margin,
         UiConfig.menuWidth,
         false
      );

      this.layoutItems();
      this.setText(GameApp.textBundle.getString(OptionsMenu.language, "ID_UPSELL_GAME_TEXT"));
      this.addItem(new Label(GameApp.textBundle.getString(OptionsMenu.language, "ID_UPSELL_GAME")));
      this.setImages(
         GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage
      );
   }

   public final boolean goBack() {
      Screen.setCurrent(new MainMenuScreen());
      return true;
   }

   public final boolean confirmSelection() {
      try {
         // The application quits once the platform has accepted the request.
         if (((MIDlet)SysApp.instance).platformRequest(GameApp.upsellUrl)) {
            ((MIDlet)SysApp.instance).notifyDestroyed();
            return false;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      Screen.setCurrent(new MainMenuScreen());
      return true;
   }
}
