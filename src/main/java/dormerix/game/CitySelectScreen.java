/*
 * Lets the player step between city 1 and city 2, showing each city's icon from "/city_N_ico.png"
 * between two arrow buttons. Below the icon it draws a table of five rows. If the screen is too
 * short, paint adds up and down buttons and shows four of those rows, either rows 1 to 4 or rows 2
 * to 5. Button ids 100 to 103 reach handleKey on release and change the city or the visible rows,
 * each time reloading the icon. Cancel returns to MainMenuScreen2.
 */
package dormerix.game;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;

public final class CitySelectScreen extends BaseScreen
{
    /**
     * Screen size is captured once at construction; later size changes are not followed.
     */
    private int height = GameApp.screenHeight;
    private int width = GameApp.screenWidth;
    private int lineHeight;
    private int margin;
    private SpriteImage icon;
    private ImageButton increaseButton;
    private ImageButton decreaseButton;
    private int city;
    private boolean fitsAll;
    private int contentTop;
    private boolean showTopRows;
    private boolean done;
    
    public CitySelectScreen() {
        this.lineHeight = GameApp.fontPrimary.getLineHeight();
        // The margin scales with the screen: a 320-pixel height gives a margin of 20.
        this.margin = this.height / 16;
        // The city stays within 1 to 2 through the clamps in previousCity and nextCity.
        this.city = 1;
        this.fitsAll = true;
        // Chooses rows 1 to 4 when true and rows 2 to 5 when false, but only in the scrolling
        // layout.
        this.showTopRows = true;
        this.done = false;
        this.showHeader = false;
        // There is no left soft button; the right one shows the back images.
        this.setImages(null, null, GameAssets.sbBackImage, GameAssets.sbBackSelImage);
        // The icon must be loaded here because contentTop below reads its height.
        this.reloadIcon();
        final int x = this.width - GameAssets.scrollRightImage.getWidth();
        // The arrows sit vertically centred one line below the title, which is drawn at the top
        // margin.
        final int y = this.margin + this.lineHeight + GameAssets.scrollRightImage.getHeight() / 2;
        (this.increaseButton = new ImageButton(x, y, GameAssets.scrollRightImage, GameAssets.scrollRightWhiteImage, 101)).setListener(this);
        this.increaseButton.setDirection(1.0f);
        this.add(this.increaseButton);
        (this.decreaseButton = new ImageButton(0, y, GameAssets.scrollLeftImage, GameAssets.scrollLeftWhiteImage, 100)).setListener(this);
        this.decreaseButton.setDirection(-1.0f);
        this.add(this.decreaseButton);
        // contentTop is fixed from the first icon's height; a later icon of a different height
        // does not move the table.
        this.contentTop = y + this.icon.getHeight() + this.margin;
    }
    
    @Override
    public final void update(final float delta) {
        // Accumulates the inherited time field; nothing else in this screen advances per frame.
        this.time += delta;
    }
    
    @Override
    public final boolean onCancel() {
        Screen.setCurrent(new MainMenuScreen2());
        return true;
    }
    
    @Override
    public final void paint() {
        final int centerX = this.width / 2;
        int y = this.margin;
        TextRenderer.drawText("1", centerX, y, 3, 0);
        // The icon goes half a margin plus one line below the title, e.g. 20 + 10 + 16 = 46 with
        // margin 20 and line height 16.
        y += this.margin / 2 + this.lineHeight;
        GraphicsUtil.drawSprite(this.icon, centerX - this.icon.getWidth() / 2, y, 0);
        int rowY = this.contentTop;
        final int leftX = this.margin;
        final int middleX = this.width / 2 - this.margin;
        final int rightX = this.width - this.margin;
        // Worked case: line height 16 and margin 20 need 5*16 + 4*20 = 160 pixels.
        final int neededHeight = 5 * this.lineHeight + 4 * this.margin;
        // Twice the back button's height is reserved at the bottom; height 320, button 30,
        // contentTop 120 and margin 20 leave 320 - 60 - 120 - 20 = 120, which is under 160, so the
        // scrolling layout is used.
        final int availableHeight = this.height - (GameAssets.sbBackImage.getHeight() << 1) - this.contentTop - this.margin;
        if (availableHeight >= neededHeight) {
            this.fitsAll = true;
        }
        else {
            this.fitsAll = false;
        }
        if (this.fitsAll) {
            for (int i = 1; i <= 5; ++i) {
                // Each row moves down by one margin plus one line before it is drawn, so the first
                // row is already below contentTop.
                rowY += this.margin + this.lineHeight;
                TextRenderer.drawText(GameApp.fontPrimary.convert(Integer.toString(i)), leftX, rowY, 3, 0);
                TextRenderer.drawText(GameApp.fontPrimary.convert("String"), middleX, rowY, 3, 0);
                TextRenderer.drawText(Integer.toString(i), rightX, rowY, 3, 0);
            }
        }
        else {
            // not enough room for all rows: add scroll buttons and show four rows
            final int upX = this.width / 2 - GameAssets.scrollUpImage.getWidth();
            // The up and down buttons share one row, one margin above the height of the back
            // button, and meet at the horizontal centre.
            final int buttonY = this.height - GameAssets.sbBackImage.getHeight() - this.margin;
            // Ids 102 and 103 are handled by scrollUp and scrollDown in handleKey.
            final ImageButton upButton = new ImageButton(upX, buttonY, GameAssets.scrollUpPlainImage, GameAssets.scrollUpWhiteAltImage, 102, 1);
            upButton.setListener(this);
            upButton.setDirection(0.0f);
            upButton.setPressed(false);
            this.add(upButton);
            final ImageButton downButton = new ImageButton(this.width / 2, buttonY, GameAssets.scrollDownPlainImage, GameAssets.scrollDownWhiteAltImage, 103, 1);
            downButton.setListener(this);
            downButton.setDirection(0.0f);
            downButton.setPressed(false);
            this.add(downButton);
            int scrolledRowY = this.contentTop;
            final int scrolledLeftX = this.margin;
            final int scrolledMiddleX = this.width / 2 - this.margin;
            final int scrolledRightX = this.width - this.margin;
            if (this.showTopRows) {
                // Top view: rows 1 to 4.
                for (int j = 1; j <= 4; ++j) {
                    scrolledRowY += this.margin + this.lineHeight;
                    TextRenderer.drawText(Integer.toString(j), scrolledLeftX, scrolledRowY, 3, 0);
                    TextRenderer.drawText("LOL", scrolledMiddleX, scrolledRowY, 3, 0);
                    TextRenderer.drawText(Integer.toString(j), scrolledRightX, scrolledRowY, 3, 0);
                }
            }
            else {
                // Bottom view: rows 2 to 5, so scrolling moves the table by one row.
                for (int k = 2; k <= 5; ++k) {
                    scrolledRowY += this.margin + this.lineHeight;
                    TextRenderer.drawText(Integer.toString(k), scrolledLeftX, scrolledRowY, 3, 0);
                    TextRenderer.drawText("LOL", scrolledMiddleX, scrolledRowY, 3, 0);
                    TextRenderer.drawText(Integer.toString(k), scrolledRightX, scrolledRowY, 3, 0);
                }
            }
        }
    }
    
    /**
     * Each of these four methods marks its button pressed and returns false when no button with
     * that id exists.
     */
    public final boolean pressPrevButton() {
        final ImageButton control = this.findButton(100);
        if (control != null) {
            control.setPressed(true);
            return true;
        }
        return false;
    }
    
    public final boolean pressNextButton() {
        final ImageButton control = this.findButton(101);
        if (control != null) {
            control.setPressed(true);
            return true;
        }
        return false;
    }
    
    /**
     * Buttons 102 and 103 exist only after a paint in the scrolling layout, so before that
     * cursorUp and cursorDown return false.
     */
    public final boolean cursorUp() {
        final ImageButton control = this.findButton(102);
        if (control != null) {
            control.setPressed(true);
            return true;
        }
        return false;
    }
    
    public final boolean cursorDown() {
        final ImageButton control = this.findButton(103);
        if (control != null) {
            control.setPressed(true);
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean handleKey(final int id, final boolean pressed) {
        // The base class gets the first chance; only unconsumed releases reach the id checks
        // below.
        if (super.handleKey(id, pressed)) {
            return true;
        }
        if (!pressed) {
            // Key state is reset before any action, so a release is not handled twice.
            this.resetKeyState();
            if (id == 100) {
                return this.previousCity();
            }
            if (id == 101) {
                return this.nextCity();
            }
            if (id == 102) {
                return this.scrollUp();
            }
            if (id == 103) {
                return this.scrollDown();
            }
        }
        return false;
    }
    
    public final boolean previousCity() {
        // Clamped at 1: from city 1 the value drops to 0 and is set back to 1, and the icon is
        // still reloaded.
        --this.city;
        if (this.city <= 0) {
            this.city = 1;
        }
        this.reloadIcon();
        return true;
    }
    
    public final boolean nextCity() {
        ++this.city;
        // Clamped at 2, the last city: 2 becomes 3 and then returns to 2.
        if (this.city > 2) {
            this.city = 2;
        }
        Log.log(16, "log");
        this.reloadIcon();
        return true;
    }
    
    public final boolean scrollUp() {
        // Only the visible rows change; the icon is reloaded with the same city.
        this.showTopRows = true;
        this.reloadIcon();
        return true;
    }
    
    public final boolean scrollDown() {
        this.showTopRows = false;
        this.reloadIcon();
        return true;
    }
    
    private void reloadIcon() {
        // The path is built from the city number, e.g. city 2 loads "/city_2_ico.png".
        this.icon = ImageLoader.loadImage("/city_" + this.city + "_ico.png");
    }
}
