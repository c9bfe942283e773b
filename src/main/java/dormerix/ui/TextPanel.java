package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.game.GameApp;
import dormerix.graphics.GraphicsUtil;
import dormerix.text.TextRenderer;

// A block of wrapped text in a rectangle, optionally framed, scrolled up by an offset.
public final class TextPanel {
    private boolean framed;
    private int x;
    private int y;
    private int width;
    private int height;
    private Vector lines = new Vector();
    public int offset = 0;

    public TextPanel(boolean framed, int x, int y, int width, int height) {
        this.framed = framed;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void setText(String text) {
        this.lines = TextRenderer.wrap(text, "+", this.width - 8, 0);
    }

    // The offset at which the last line is in view, 4 pixels above the bottom as the first is below the top.
    public final int maxOffset() {
        return 8 + this.lines.size() * GameApp.fontPrimary.getLineHeight() - this.height;
    }

    public final void draw() {
        if (this.framed) {
            GraphicsUtil.setColor(0x202840);
            GraphicsUtil.fillRect(this.x, this.y, this.width, this.height);
            GraphicsUtil.setColor(0xA0A8C0);
            GraphicsUtil.getGraphics().drawRect(this.x, this.y, this.width - 1, this.height - 1);
        }
        GraphicsUtil.setClip(this.x, this.y, this.width, this.height);
        int lineHeight = GameApp.fontPrimary.getLineHeight();
        // a text that fits is centred in the panel, a longer one starts at its top
        int top = this.y + Math.max(4, (this.height - this.lines.size() * lineHeight) / 2);
        for (int i = 0; i < this.lines.size(); i++) {
            TextRenderer.drawText((String) this.lines.elementAt(i), this.x + this.width / 2,
                    top + i * lineHeight - this.offset, Graphics.HCENTER | Graphics.TOP, 0);
        }
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
    }
}
