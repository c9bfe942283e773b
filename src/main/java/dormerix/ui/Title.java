package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.text.TextRenderer;

// A screen's title, drawn centred in the header band.
public final class Title {
    private String text;

    public Title(String text) {
        this.text = text;
    }

    public final void draw(int x, int y) {
        TextRenderer.drawText(this.text, x, y, Graphics.HCENTER | Graphics.VCENTER, 0);
    }
}
