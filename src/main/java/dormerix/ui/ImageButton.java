package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GraphicsUtil;
import dormerix.graphics.SpriteImage;
import dormerix.text.TextRenderer;

// A button on a screen: its image, the image while selected and while pressed, an optional
// label, and an id that its listener's handleKey receives when it is pressed and released.
public class ImageButton {
    public int x;
    public int y;
    public int id;
    private SpriteImage image;
    private SpriteImage selectedImage;
    private SpriteImage pressedImage;
    private String label;
    private boolean pressed;
    private boolean selected;
    private float direction;
    Screen listener;

    public ImageButton(int x, int y, SpriteImage image, SpriteImage selectedImage, int id) {
        this(x, y, image, selectedImage, selectedImage, id);
    }

    // The screens pass a last value (1 or 4) that drawing and pressing the button do not need.
    public ImageButton(int x, int y, SpriteImage image, SpriteImage selectedImage, int id, int group) {
        this(x, y, image, selectedImage, selectedImage, id);
    }

    public ImageButton(int x, int y, SpriteImage image, SpriteImage selectedImage, SpriteImage pressedImage, int id) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.selectedImage = selectedImage;
        this.pressedImage = pressedImage;
        this.id = id;
    }

    public final void setListener(Screen listener) {
        this.listener = listener;
    }

    // The way an arrow points (-1 left/down, 1 right/up); a pressed arrow moves that way.
    public final void setDirection(float direction) {
        this.direction = direction;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public final boolean isPressed() {
        return this.pressed;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    private SpriteImage currentImage() {
        return this.pressed ? this.pressedImage : (this.selected ? this.selectedImage : this.image);
    }

    private SpriteImage sizeImage() {
        return this.image != null ? this.image : this.selectedImage;
    }

    public final int getWidth() {
        return sizeImage() == null ? 0 : sizeImage().getWidth();
    }

    public final int getHeight() {
        return sizeImage() == null ? 0 : sizeImage().getHeight();
    }

    public final boolean contains(int px, int py) {
        return px >= this.x && px < this.x + getWidth() && py >= this.y && py < this.y + getHeight();
    }

    public final void paint() {
        int offset = this.pressed ? (int) (this.direction * 2.0f) : 0;
        if (currentImage() != null) {
            GraphicsUtil.drawImage(currentImage(), this.x + offset, this.y, Graphics.TOP | Graphics.LEFT);
        }
        if (this.label != null) {
            TextRenderer.drawText(this.label, this.x + getWidth() / 2, this.y + getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
        }
    }
}
