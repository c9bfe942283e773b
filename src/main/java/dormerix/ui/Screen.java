/*
 * Base for the game's menus and popups: a static current screen, a list of ImageButtons and eased
 * scrolling. setCurrent hides the old screen, then resets and shows the new one. onKeyEvent and
 * onPointerEvent turn raw key codes and taps into overridable actions (onConfirm, onCancel, cursor
 * moves) or into handleKey calls with a button id and a pressed flag. Subclasses override these
 * hooks and the drawing steps that beginFrame calls.
 */
package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import dormerix.game.GameApp;
import dormerix.game.GameAssets;
import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.SpriteImage;
import dormerix.system.SysApp;

// A menu screen or popup. One screen is current at a time; GameApp.renderFrame draws it and hands
// it the player's keys and taps. Each frame: beginFrame draws the background, the screen's own
// content (update()), its title and buttons; updateLayout places a menu's items; update(float)
// runs the screen's time; paint() is drawn last.
public class Screen {
    /**
     * Ids 1 and 2 belong to the soft buttons, so other buttons need different ids; MenuScreen
     * items start at 1000.
     */
    public static final int leftSoftKeyId = 1;
    public static final int rightSoftKeyId = 2;
    // The phone's clear/back key.
    private static final int BACK_KEY = -8;
    private static Screen current = null;

    protected Vector buttons = new Vector();
    protected Title title;
    protected boolean finished = false;
    /**
     * When set, nextScreen is what getNextScreen gives; otherwise it falls back to parentScreen.
     */
    protected Screen nextScreen = null;
    protected Screen parentScreen = null;
    protected boolean scrollable = false;
    protected int scrollOffset = 0;
    /**
     * scrollOffset eases toward targetOffset in beginFrame. Cursor keys move only the target, and
     * resetSelection puts the target back at defaultOffset.
     */
    protected int targetOffset = 0;
    protected int defaultOffset = 0;
    protected float time = 0.0f;
    // where the league, track and event screens put their headings
    protected int titleY;
    protected int centerX;
    /**
     * Remembers the button under the last tap so the release goes to it even if the finger has
     * moved off.
     */
    private ImageButton pressedButton = null;

    public static Screen getCurrent() {
        return current;
    }

    public static void setCurrent(Screen screen) {
        // onHide is skipped when the same screen is set again, but resetSelection and onShow still
        // run for it.
        if (current != null && current != screen) {
            current.onHide();
        }
        current = screen;
        if (screen != null) {
            screen.resetSelection();
            screen.onShow();
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    // Called when the screen becomes current again after the one shown over it has finished.
    public boolean activate() {
        this.finished = false;
        return true;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public Screen getNextScreen() {
        return this.nextScreen != null ? this.nextScreen : this.parentScreen;
    }

    public void resetSelection() {
        this.scrollOffset = 0;
        this.targetOffset = this.defaultOffset;
    }

    public void beginFrame() {
        int gap = this.targetOffset - this.scrollOffset;
        // Each frame closes half the gap plus one pixel, so scrolling never stalls short of the
        // target: a gap of 10 moves 6, then 3, then 1.
        this.scrollOffset += gap / 2 + (gap > 0 ? 1 : (gap < 0 ? -1 : 0));
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        paintBackground();
        update();
        // The clip is reset again because the screen's own content may narrow it.
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
        if (this.title != null) {
            this.title.draw(GameApp.screenWidth / 2, GameAssets.headerImage.getHeight() / 2);
        }
        // The soft buttons are placed before the buttons are drawn, so they follow the current
        // screen size each frame.
        placeSoftButtons();
        for (int i = 0; i < this.buttons.size(); i++) {
            ((ImageButton) this.buttons.elementAt(i)).paint();
        }
    }

    public void paintBackground() {
        GraphicsUtil.setColor(0);
        GraphicsUtil.fillRect(0, 0, GameApp.screenWidth, GameApp.screenHeight);
    }

    // The screen's own content, drawn over the background.
    public void update() {
    }

    // Places the screen's items for the current screen size.
    public void updateLayout() {
    }

    // The soft buttons stay in the bottom corners.
    private void placeSoftButtons() {
        ImageButton left = findButton(leftSoftKeyId);
        if (left != null) {
            left.x = 0;
            left.y = GameApp.screenHeight - left.getHeight();
        }
        ImageButton right = findButton(rightSoftKeyId);
        if (right != null) {
            right.x = GameApp.screenWidth - right.getWidth();
            right.y = GameApp.screenHeight - right.getHeight();
        }
    }

    public void update(float deltaTime) {
        this.time += deltaTime;
    }

    public void paint() {
    }

    public final void setTitle(Title title) {
        this.title = title;
    }

    public final void add(ImageButton button) {
        this.buttons.addElement(button);
    }

    public final ImageButton findButton(int id) {
        for (int i = 0; i < this.buttons.size(); i++) {
            ImageButton button = (ImageButton) this.buttons.elementAt(i);
            if (button.id == id) {
                return button;
            }
        }
        return null;
    }

    public final void clearFocus() {
        for (int i = 0; i < this.buttons.size(); i++) {
            ((ImageButton) this.buttons.elementAt(i)).setSelected(false);
        }
    }

    public final void resetKeyState() {
        for (int i = 0; i < this.buttons.size(); i++) {
            ((ImageButton) this.buttons.elementAt(i)).setPressed(false);
        }
    }

    public void setImages(SpriteImage leftImage, SpriteImage leftSelImage, SpriteImage rightImage, SpriteImage rightSelImage) {
        setTexts(leftImage, leftSelImage, null, rightImage, rightSelImage, null);
    }

    public void setTexts(SpriteImage leftImage, SpriteImage leftSelImage, String leftText, SpriteImage rightImage, SpriteImage rightSelImage, String rightText) {
        setSoftButton(leftSoftKeyId, leftImage, leftSelImage, leftText);
        setSoftButton(rightSoftKeyId, rightImage, rightSelImage, rightText);
    }

    private void setSoftButton(int id, SpriteImage image, SpriteImage selImage, String text) {
        ImageButton button = findButton(id);
        if (button != null) {
            this.buttons.removeElement(button);
        }
        // A soft button with neither image nor text is removed and not recreated, so nothing is
        // drawn for that key.
        if (image != null || text != null) {
            button = new ImageButton(0, 0, image, selImage, id);
            button.setLabel(text);
            add(button);
        }
    }

    // Left soft key.
    public boolean onConfirm() {
        return false;
    }

    // Right soft key: back to the screen this one was opened from.
    public boolean onCancel() {
        return navigateBack();
    }

    // The phone's back key works as the right soft key unless a screen says otherwise.
    public boolean onBack() {
        return onCancel();
    }

    // Fire key.
    public boolean onEnter() {
        return onConfirm();
    }

    public boolean pressPrevButton() {
        return false;
    }

    public boolean pressNextButton() {
        return false;
    }

    public boolean cursorUp() {
        return scroll(-1);
    }

    public boolean cursorDown() {
        return scroll(1);
    }

    private boolean scroll(int lines) {
        if (!this.scrollable) {
            return false;
        }
        // One key press moves the target by one primary-font line and is then clamped. maxOffset
        // is checked first, so when the content fits and maxOffset is negative, the target ends at
        // 0.
        this.targetOffset += lines * GameApp.fontPrimary.getLineHeight();
        if (this.targetOffset > maxOffset()) {
            this.targetOffset = maxOffset();
        }
        if (this.targetOffset < 0) {
            this.targetOffset = 0;
        }
        return true;
    }

    // The furthest a scrollable screen scrolls down.
    protected int maxOffset() {
        // With this default, a scrollable screen can scroll down without limit unless it overrides
        // maxOffset.
        return Integer.MAX_VALUE;
    }

    public boolean isDismissable() {
        return true;
    }

    public boolean navigateBack() {
        // Without a parent, or when not dismissable, nothing happens and false is returned.
        if (this.parentScreen == null || !isDismissable()) {
            return false;
        }
        setCurrent(this.parentScreen);
        return true;
    }

    // A button pressed (tapped or by its key) or released. Pressing selects it; releasing a
    // soft button works as its soft key.
    public boolean handleKey(int id, boolean pressed) {
        ImageButton button = findButton(id);
        if (pressed) {
            // Soft buttons are not marked selected when pressed; the result tells whether a button
            // with this id exists.
            if (button != null && id != leftSoftKeyId && id != rightSoftKeyId) {
                button.setSelected(true);
            }
            return button != null;
        }
        if (id == leftSoftKeyId) {
            return onConfirm();
        }
        if (id == rightSoftKeyId) {
            return onCancel();
        }
        // Releasing any other id does nothing here; subclasses override handleKey for their own
        // ids.
        return false;
    }

    public boolean onKeyEvent(KeyEvent event) {
        // Any key release releases the first pressed button found, including one pressed by a tap
        // and still held.
        if (!event.pressed) {
            for (int i = 0; i < this.buttons.size(); i++) {
                ImageButton button = (ImageButton) this.buttons.elementAt(i);
                if (button.isPressed()) {
                    release(button);
                    break;
                }
            }
            return true;
        }
        // Soft keys and the back key are matched on raw codes; every other key goes through
        // getGameAction.
        if (event.keyCode == GameApp.softButton1Code) {
            onConfirm();
        } else if (event.keyCode == GameApp.softButton2Code) {
            onCancel();
        } else if (event.keyCode == BACK_KEY) {
            onBack();
        } else {
            switch (SysApp.mainCanvas.getGameAction(event.keyCode)) {
                case Canvas.FIRE:
                    onEnter();
                    break;
                case Canvas.LEFT:
                    pressPrevButton();
                    break;
                case Canvas.RIGHT:
                    pressNextButton();
                    break;
                case Canvas.UP:
                    cursorUp();
                    break;
                case Canvas.DOWN:
                    cursorDown();
                    break;
                default:
                    break;
            }
        }
        // Key events count as handled whatever the hooks return.
        return true;
    }

    public boolean onPointerEvent(PointerEvent event) {
        if (event.pressed) {
            // The search runs from the last button added, which is drawn on top, so overlapping
            // buttons give the tap to the topmost one.
            for (int i = this.buttons.size() - 1; i >= 0; i--) {
                ImageButton button = (ImageButton) this.buttons.elementAt(i);
                if (button.contains(event.x, event.y)) {
                    this.pressedButton = button;
                    button.setPressed(true);
                    // The press goes to the button's listener when one is set, otherwise to this
                    // screen.
                    listener(button).handleKey(button.id, true);
                    break;
                }
            }
        } else if (this.pressedButton != null) {
            release(this.pressedButton);
            this.pressedButton = null;
        }
        return true;
    }

    private void release(ImageButton button) {
        button.setPressed(false);
        listener(button).handleKey(button.id, false);
    }

    private Screen listener(ImageButton button) {
        return button.listener != null ? button.listener : this;
    }
}
