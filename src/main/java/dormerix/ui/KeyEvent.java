package dormerix.ui;

// A key pressed or released on the canvas; keyCode is the raw MIDP key code.
public final class KeyEvent {
    /**
     * Keypad digits, '*' and '#' arrive as their character codes; other keys have codes of their
     * own.
     */
    public int keyCode;
    public boolean pressed;

    public KeyEvent(int keyCode, boolean pressed) {
        this.keyCode = keyCode;
        this.pressed = pressed;
    }
}
