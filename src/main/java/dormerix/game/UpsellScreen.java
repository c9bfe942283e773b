/*
 * Shows a localized upsell dialog with OK and Cancel. Confirm asks the platform to open
 * GameApp.upsellUrl, and cancel, a declined request or an exception returns to the main menu.
 */
package dormerix.game;

import dormerix.system.SysApp;
import dormerix.ui.Screen;
import dormerix.ui.Title;

import javax.microedition.midlet.MIDlet;

public final class UpsellScreen extends PanelScreen {
   public UpsellScreen() {
      // The panel spans the screen width minus a margin on each side.
      super(
         UiConfig.margin,
         UiConfig.menuTop,
         GameApp.screenWidth - 2 * UiConfig.margin,
         UiConfig.dialogHeight,
         false
      );

      this.updateLayout();
      this.addText(GameApp.textBundle.getText(OptionsMenu.language, "ID_UPSELL_GAME_TEXT"));
      this.setTitle(new Title(GameApp.textBundle.getText(OptionsMenu.language, "ID_UPSELL_GAME")));
      this.setImages(
         GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbCancelImage, GameAssets.sbCancelSelImage
      );
   }

   public final boolean onCancel() {
      Screen.setCurrent(new MainMenuScreen());
      return true;
   }

   public final boolean onConfirm() {
      try {
         // The application quits once the platform has accepted the request.
         if (((MIDlet)SysApp.instance).platformRequest(GameApp.upsellUrl)) {
            ((MIDlet)SysApp.instance).notifyDestroyed();
            // MIDP's platformRequest returns true when the MIDlet must exit before the device can
            // handle the request; false is returned without changing screens.
            return false;
         }
      } catch (Exception e) {
         // A failed request is printed and falls through to the main menu, like a declined one.
         e.printStackTrace();
      }

      Screen.setCurrent(new MainMenuScreen());
      return true;
   }
}
