/*
 * Draws strings with the platform font picked by a font id, on the Graphics that GraphicsUtil
 * currently holds, and wraps long texts into lines by pixel width. Every call resolves the id
 * through GameApp.fontFor and falls back to the primary font. drawText rewrites the anchor so
 * lcdui drawString accepts it. It draws an outline by painting the text four times, one pixel off
 * in each direction, before the fill colour.
 */
package dormerix.text;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.game.GameApp;
import dormerix.game.RaceHud;
import dormerix.graphics.GraphicsUtil;
import dormerix.ui.BitmapFont;

// Draws and wraps the game's texts with its fonts (0 primary, 2 secondary, 4 HUD).
public final class TextRenderer {

    private static BitmapFont font(int font) {
        BitmapFont bitmapFont = GameApp.fontFor(font);
        return bitmapFont != null ? bitmapFont : GameApp.fontPrimary;
    }

    // Draws a line of text; the anchor is a lcdui anchor, VCENTER included.
    public static void drawText(String text, int x, int y, int anchor, int font) {
        if (text == null) {
            return;
        }
        BitmapFont bitmapFont = font(font);
        Graphics graphics = GraphicsUtil.getGraphics();
        graphics.setFont(bitmapFont.font);
        if ((anchor & Graphics.VCENTER) != 0) {
            // lcdui rejects VCENTER for text, so it becomes TOP and y moves up by half the font
            // height: a 20-pixel font at y 100 is drawn from y 90.
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
            y -= bitmapFont.getHeight() / 2;
        }
        // An axis with no flag gets its default, LEFT or TOP, so HCENTER alone becomes HCENTER |
        // TOP.
        if ((anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
            anchor |= Graphics.LEFT;
        }
        if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
            anchor |= Graphics.TOP;
        }
        if (bitmapFont.outline >= 0) {
            graphics.setColor(bitmapFont.outline);
            graphics.drawString(text, x - 1, y, anchor);
            graphics.drawString(text, x + 1, y, anchor);
            graphics.drawString(text, x, y - 1, anchor);
            graphics.drawString(text, x, y + 1, anchor);
        }
        graphics.setColor(bitmapFont.color);
        graphics.drawString(text, x, y, anchor);
    }

    // Draws lines under each other; with VCENTER the block is centred on y.
    public static void drawLines(Vector lines, int x, int y, int anchor, int font) {
        int lineHeight = font(font).getLineHeight();
        if ((anchor & Graphics.VCENTER) != 0) {
            // The block is raised by half the span between its first and last line: three 20-pixel
            // lines start 20 above y, which puts the middle line at y.
            y -= (lines.size() - 1) * lineHeight / 2;
        }
        for (int i = 0; i < lines.size(); i++) {
            drawText((String) lines.elementAt(i), x, y + i * lineHeight, anchor, font);
        }
    }

    public static void drawNumber(int value, int x, int y, int anchor, int font) {
        drawText(String.valueOf(value), x, y, anchor, font);
    }

    public static void drawTime(long millis, int x, int y, int anchor, int font) {
        drawText(RaceHud.formatTime(millis), x, y, anchor, font);
    }

    // Measures a text once so that drawing it later costs nothing new; returns its width.
    public static int cacheText(String text, int font) {
        return font(font).stringWidth(text);
    }

    // Splits a text into lines no wider than width: at each separator, at the font's line-break
    // character '\u00ff', and between words.
    public static Vector wrap(String text, String separator, int width, int font) {
        BitmapFont bitmapFont = font(font);
        Vector lines = new Vector();
        // Line-break characters become the separator first, so both split the same way.
        text = text.replace('\u00ff', separator.charAt(0));
        int start = 0;
        // Using <= makes an empty text, or one ending in the separator, give a final empty line.
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end == -1) {
                end = text.length();
            }
            String paragraph = text.substring(start, end);
            String line = "";
            int wordStart = 0;
            while (wordStart < paragraph.length()) {
                int wordEnd = paragraph.indexOf(' ', wordStart);
                if (wordEnd == -1) {
                    wordEnd = paragraph.length();
                }
                String word = paragraph.substring(wordStart, wordEnd);
                String longer = line.length() == 0 ? word : line + " " + word;
                // A word moves to a new line only when the current line already holds text, so a
                // single word wider than width still gets a line of its own.
                if (line.length() > 0 && bitmapFont.stringWidth(longer) > width) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = longer;
                }
                // Two spaces in a row give an empty word, which keeps the extra space in the line.
                wordStart = wordEnd + 1;
            }
            lines.addElement(line);
            start = end + separator.length();
        }
        return lines;
    }
}
