package dormerix.ui;

// A popup with a title, a text wrapped in its rectangle and soft buttons. Its parent screen is
// where the right soft key goes back to, and where it returns when it finishes.
public class DialogScreen extends Screen {
    protected TextPanel panel;
    private boolean closable = true;

    public DialogScreen(int x, int y, int width, int height, boolean framed, int buttonMode, boolean scrollable, Screen parent) {
        this(x, y, width, height, framed, parent);
        this.scrollable = scrollable;
    }

    public DialogScreen(int x, int y, int width, int height, boolean framed) {
        this(x, y, width, height, framed, null);
    }

    public DialogScreen(int x, int y, int width, int height, boolean framed, Screen parent) {
        this.panel = new TextPanel(framed, x, y, width, height);
        this.parentScreen = parent;
    }

    public final void addText(String text) {
        this.panel.setText(text);
    }

    public final void setClosable(boolean closable) {
        this.closable = closable;
    }

    public boolean isDismissable() {
        return this.closable;
    }

    protected int maxOffset() {
        return this.panel.maxOffset();
    }

    public void paint() {
        this.panel.offset = this.scrollOffset;
        this.panel.draw();
    }
}
