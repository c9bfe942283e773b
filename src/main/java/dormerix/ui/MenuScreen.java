package dormerix.ui;

import dormerix.game.GameApp;
import dormerix.game.GameAssets;
import dormerix.game.UiConfig;

// A list of text items. Item i is a button with id 1000 + i: tapping it or pressing the left
// soft key or fire on the selected item hands that id, released, to handleKey.
public class MenuScreen extends Screen {
    public static final int FIRST_ITEM_ID = 1000;
    protected int selectedIndex = 0;
    private int itemCount = 0;

    public final void addItem(String text) {
        addItem(text, false);
    }

    // A highlighted item is always drawn selected (as an offer standing out from the menu).
    public final void addItem(String text, boolean highlighted) {
        ImageButton item = new ImageButton(0, 0, highlighted ? GameAssets.buttonSelImage : GameAssets.buttonGreyImage,
                GameAssets.buttonSelImage, FIRST_ITEM_ID + this.itemCount);
        item.setLabel(text);
        item.setSelected(this.itemCount == this.selectedIndex);
        add(item);
        this.itemCount++;
    }

    public final void clearItems() {
        for (int i = 0; i < this.itemCount; i++) {
            this.buttons.removeElement(findButton(FIRST_ITEM_ID + i));
        }
        this.itemCount = 0;
    }

    private void select(int index) {
        if (this.itemCount == 0) {
            return;
        }
        this.selectedIndex = (index + this.itemCount) % this.itemCount;
        for (int i = 0; i < this.itemCount; i++) {
            findButton(FIRST_ITEM_ID + i).setSelected(i == this.selectedIndex);
        }
    }

    // Items stacked from a quarter of the screen down, or higher up to the header when they
    // need the room; a list longer than that scrolls to the selected item.
    public void updateLayout() {
        super.updateLayout();
        int bottom = GameApp.screenHeight - GameAssets.footerImage.getHeight() - UiConfig.rowGap;
        int y = Math.max(Math.min(UiConfig.menuTop, bottom - (this.itemCount - 1) * UiConfig.rowGap),
                GameAssets.headerImage.getHeight() + UiConfig.margin);
        int selectedY = y + this.selectedIndex * UiConfig.rowGap;
        if (selectedY > bottom) {
            y -= selectedY - bottom;
        }
        for (int i = 0; i < this.itemCount; i++) {
            ImageButton item = findButton(FIRST_ITEM_ID + i);
            item.x = (GameApp.screenWidth - item.getWidth()) / 2;
            item.y = y + i * UiConfig.rowGap;
        }
    }

    public boolean cursorUp() {
        select(this.selectedIndex - 1);
        return true;
    }

    public boolean cursorDown() {
        select(this.selectedIndex + 1);
        return true;
    }

    public boolean onConfirm() {
        return handleKey(FIRST_ITEM_ID + this.selectedIndex, false);
    }

    public boolean handleKey(int id, boolean pressed) {
        if (pressed && id >= FIRST_ITEM_ID && id < FIRST_ITEM_ID + this.itemCount) {
            select(id - FIRST_ITEM_ID);
            return true;
        }
        return super.handleKey(id, pressed);
    }
}
