package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;

// A game font. Its glyph art is missing, so the font file names the platform font that draws
// the text, one "key=value" per line: face, style, size (javax.microedition.lcdui.Font
// constants), color (hex RGB), outline (hex RGB, drawn around each text; none if not given) and
// spacing (pixels between lines).
public final class BitmapFont {
    public Font font = Font.getDefaultFont();
    public int color = 0xFFFFFF;
    public int outline = -1;
    private int spacing = 0;

    public final void load(String path) {
        int face = Font.FACE_SYSTEM;
        int style = Font.STYLE_PLAIN;
        int size = Font.SIZE_MEDIUM;
        try {
            Vector lines = TextBundle.readLines(path);
            for (int i = 0; i < lines.size(); i++) {
                String text = ((String) lines.elementAt(i)).trim();
                int equals = text.indexOf('=');
                if (!text.startsWith("#") && equals > 0) {
                    String key = text.substring(0, equals).trim();
                    String value = text.substring(equals + 1).trim();
                    if (key.equals("color")) {
                        this.color = Integer.parseInt(value, 16);
                    } else if (key.equals("outline")) {
                        this.outline = Integer.parseInt(value, 16);
                    } else if (key.equals("face")) {
                        face = Integer.parseInt(value);
                    } else if (key.equals("style")) {
                        style = Integer.parseInt(value);
                    } else if (key.equals("size")) {
                        size = Integer.parseInt(value);
                    } else if (key.equals("spacing")) {
                        this.spacing = Integer.parseInt(value);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Font not loaded: " + path);
        }
        this.font = Font.getFont(face, style, size);
    }

    public final int getHeight() {
        return this.font.getHeight();
    }

    public final int getLineHeight() {
        return this.font.getHeight() + this.spacing;
    }

    public final int stringWidth(String text) {
        return this.font.stringWidth(text);
    }

    // Turns a text into the font's characters; the platform font draws every character as it is.
    public final String convert(String text) {
        return text;
    }
}
