/*
 * Lets the player pick one of four cars. Each step loads the matching image and writes the index
 * to CareerData.selectedCar. Arrow buttons with ids 100 and 101 change the car when their key is
 * released in handleKey. Confirm applies the choice to the player vehicle and, in mode 2, opens
 * the career screen; cancel returns according to GameModeMenu.mode. update(float) advances a
 * scroll offset, and update() draws the title, car image, name and position counter.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;

import java.util.Random;

public final class CarSelectScreen extends PanelScreen2 {
   private int selected = 0;
   private SpriteImage carImage;
   private String carName;
   private int carY;
   private String carInfo;
   /**
    * Pixels per second, shared by all instances.
    */
   private static int scrollSpeed = 40;
   private int scrollX = 0;
   private int counter = 0;
   private String[] carNames = new String[]{"Shadow", "Recoil", "Thunder", "Storm"};
   private Screen backScreen;

   public final void updateLayout() {
   }

   public CarSelectScreen(Screen parent) {
      this.backScreen = parent;
      this.showCoinsLabel = false;
      this.showTopBar = true;
      this.showThirdBar = true;
      this.showHeader = false;
      new Random();
      CareerData.selectedCar = this.selected;
      this.scrollX = GameApp.screenWidth;
      this.refreshCar();
      this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
      this.topRow = GameAssets.menuStripImage1.getHeight();
      // thirdRow and carY use the same formula: two footer heights plus half the third strip above
      // the bottom.
      this.thirdRow = GameApp.screenHeight - 2 * GameAssets.footerImage.getHeight() - GameAssets.menuStripImage3.getHeight() / 2;
      this.carY = GameApp.screenHeight - 2 * GameAssets.footerImage.getHeight() - GameAssets.menuStripImage3.getHeight() / 2;
      // Both arrows are centred vertically on the car image, with the right arrow flush against
      // the right edge.
      int arrowY = this.carY - GameAssets.scrollRightImage.getHeight() / 2;
      int rightX = GameApp.screenWidth - GameAssets.scrollRightImage.getWidth();
      // Ids 101 (next) and 100 (previous) must match the ids handleKey tests.
      ImageButton nextArrow = new ImageButton(rightX, arrowY, GameAssets.scrollRightImage, GameAssets.scrollRightWhiteImage, 101);
      nextArrow.setListener(this);
      nextArrow.setDirection(1.0F);
      this.add(nextArrow);
      ImageButton prevArrow = new ImageButton(0, arrowY, GameAssets.scrollLeftImage, GameAssets.scrollLeftWhiteImage, 100);
      prevArrow.setListener(this);
      prevArrow.setDirection(-1.0F);
      this.add(prevArrow);
   }

   public final void update(float dt) {
      this.time = this.time + dt;
      // At 40 px/s and dt 0.1 this moves 4 pixels; the int cast makes any dt below 0.025 move
      // nothing. Once below zero it jumps back to the right edge.
      this.scrollX -= (int)((float)scrollSpeed * dt);
      if (this.scrollX < 0) {
         this.scrollX = GameApp.screenWidth;
      }
   }

   public final void update() {
      // Title half a strip above topRow at x 0; the name goes at the right edge and the counter at
      // x 0, both half a strip below topRow.
      TextRenderer.drawText(
         GameApp.textBundle.getText(OptionsMenu.language, "ID_SELECT_CAR"), 0, this.topRow - GameAssets.menuStripImage1.getHeight() / 2, 20, 0
      );
      GraphicsUtil.drawImage(this.carImage, GameApp.screenWidth / 2, this.carY, 3);
      TextRenderer.drawText(this.carName, GameApp.screenWidth, this.topRow + GameAssets.menuStripImage1.getHeight() / 2, 40, 0);
      TextRenderer.drawText(this.carInfo, 0, this.topRow + GameAssets.menuStripImage1.getHeight() / 2, 36, 0);
   }

   public final boolean onCancel() {
      // Mode 1 builds a fresh main menu and mode 2 returns to the saved parent; in any other mode
      // the screen stays, but the event is still consumed.
      if (GameModeMenu.mode == 1) {
         Screen.setCurrent(new MainMenuScreen());
      } else if (GameModeMenu.mode == 2) {
         Screen.setCurrent(this.backScreen);
      }

      return true;
   }

   public final boolean onConfirm() {
      CareerData.selectedCar = this.selected;
      // The selected index is used directly as the player vehicle's frame.
      RaceScene.getPlayer().setFrame(CareerData.selectedCar);
      if (GameModeMenu.mode == 2) {
         Screen.setCurrent(new CareerScreen());
      }

      return true;
   }

   public final boolean pressPrevButton() {
      // Returns false when no button with id 100 has been added.
      ImageButton button = this.findButton(100);
      if (button != null) {
         button.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean pressNextButton() {
      ImageButton button = this.findButton(101);
      if (button != null) {
         button.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean handleKey(int id, boolean pressed) {
      // The parent class gets the key first; only releases of ids 100 and 101 change the car, and
      // every release the parent did not handle resets key state.
      if (super.handleKey(id, pressed)) {
         return true;
      } else {
         if (!pressed) {
            this.resetKeyState();
            if (id == 100) {
               this.previousCar();
               return true;
            }

            if (id == 101) {
               this.nextCar();
               return true;
            }
         }

         return false;
      }
   }

   public final boolean nextCar() {
      this.selected++;
      // Wraps in both directions: next from 3 goes to 0, and previous from 0 goes to 3.
      if (this.selected >= this.carNames.length) {
         this.selected = 0;
      }

      this.refreshCar();
      return true;
   }

   public final boolean previousCar() {
      this.selected--;
      if (this.selected < 0) {
         this.selected = this.carNames.length - 1;
      }

      this.refreshCar();
      return true;
   }

   private void refreshCar() {
      CareerData.selectedCar = this.selected;
      // Image names are one-based: index 0 loads /car_1.png.
      this.carImage = ImageLoader.loadImage("/car_" + (this.selected + 1) + ".png", false);
      this.carName = GameApp.fontPrimary.convert(this.carNames[this.selected]);
      this.setImages(GameAssets.sbOkImage, GameAssets.sbOkSelImage, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
      // Counter text such as "2/4" when index 1 is selected.
      this.carInfo = GameApp.fontPrimary.convert(this.selected + 1 + "/" + this.carNames.length);
      GameApp.fontPrimary.convert("$50" + this.selected);
   }

   public final boolean onEnter() {
      return this.onConfirm();
   }
}
