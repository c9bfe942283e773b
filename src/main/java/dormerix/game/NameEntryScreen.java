/*
 * An on-screen 4 × 7 letter keyboard for editing a name of at most seven characters. The
 * constructor converts the shared key labels through the primary font once per run, lays out 28
 * image buttons with ids 1000 to 1027, and selects the top-left key. Input arrives either as a
 * button id in handleKey, or as row and column cursor moves (wrapping at the edges) followed by
 * onEnter. Both paths treat the bottom-right key as delete and clear the preset name on the first
 * edit. update draws the current text followed by a blinking cursor.
 */
package dormerix.game;

import dormerix.text.TextRenderer;
import dormerix.ui.ImageButton;

public class NameEntryScreen extends BaseScreen {

    /**
     * Static because keyLabels is converted in place and shared; a second conversion would run
     * already converted labels through the font again.
     */
    private static boolean gridLabelsReady = false;

    /**
     * Indexed [row][column] to match button id 1000 + row * 7 + column; the entry at row 3, column
     * 6 is handled as delete, not typed.
     */
    private static String[][] keyLabels = {
        {"A", "B", "C", "D", "E", "F", "G"},
        {"H", "I", "J", "K", "L", "M", "N"},
        {"O", "P", "Q", "R", "S", "T", "U"},
        {"V", "W", "X", "Y", "Z", " ", "#"}
    };
    /**
     * Only appendChar checks this limit, so deleting still works when the name is full.
     */
    private int maxLength = 7;
    protected String text;
    private int column = 0;
    private int row = 0;
    /**
     * True until the first key is applied, so the first delete clears the whole preset name
     * instead of one character.
     */
    private boolean firstInput = true;
    /**
     * Time of the last key accepted by handleKey, in GameApp.now() units; presses within 400 of it
     * are ignored.
     */
    private long lastKeyTime = 0;

    public NameEntryScreen(String name) {
        text = name;
        if (!gridLabelsReady) {
            gridLabelsReady = true;
            for (int r = 0; r < 4; r++) {
                for (int c = 0; c < 7; c++) {
                    keyLabels[r][c] = GameApp.fontPrimary.convert(keyLabels[r][c]);
                }
            }
        }

        // 4 x 7 keyboard; button ids run row by row starting at 1000
        int colSpacing = 34;
        int keyW = GameAssets.keyboardImage.getWidth();
        int keyH = GameAssets.keyboardImage.getHeight();

        // Keys start 120 left of centre and are 34 apart, with x shifted by half a key width; with
        // a 240-wide screen, startX is 0 and the column offsets are 0, 34, … 204.
        int startX = GameApp.screenWidth / 2 - 120;
        int rowSpacing = 3 * keyH / 2;
        // Rows are 1.5 key heights apart, and the top row sits five spacings above the footer;
        // with keyH 20, the spacing is 30 and the last row ends 60 above the footer, leaving room
        // for the text line.
        int startY = GameApp.screenHeight - UiConfig.footerHeight - rowSpacing * 5;

        int id = 1000;
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 7; c++) {
                int x = startX + c * colSpacing + keyW / 2;
                int y = startY + r * rowSpacing;
                ImageButton key = new ImageButton(x, y,
                        GameAssets.keyboardImage,
                        GameAssets.keyboardAImage,
                        GameAssets.keyboardImage, id);
                key.setLabel(keyLabels[r][c]);
                add(key);
                id++;
            }
        }

        column = 0;
        row = 0;
        clearFocus();
        // The selected key is found from the cursor with the same id formula used for layout.
        ImageButton start = findButton(1000 + row * 7 + column);
        if (start != null) {
            start.setSelected(true);
        }
    }

    public final void resetSelection() {
        // Only the inherited scroll fields are reset; the row and column cursor keeps its
        // position.
        scrollOffset = 0;
        targetOffset = defaultOffset;
    }

    public final void update() {
        // The cast applies before %, so this alternates with the integer part of time, showing a
        // space or an underscore as the cursor.
        int blink = (int) time % 2;
        String display = text + GameApp.fontPrimary.convert(blink == 0 ? " " : "_");
        // One key height above the footer, which places the text below the last key row.
        int labelY = GameApp.screenHeight - UiConfig.footerHeight - GameAssets.keyboardImage.getHeight();
        TextRenderer.drawText(display, GameApp.screenWidth >> 1, labelY, 33, 0);
    }

    private void appendChar(String letter) {
        if (text.length() < maxLength) {
            text = text + letter;
        }
    }

    public final boolean handleKey(int id, boolean pressed) {
        // The base class gets the key first; if it rejects it, the key is not applied here.
        if (!super.handleKey(id, pressed)) {
            return false;
        }

        if (id >= 1000) {
            // Ignored presses return false and leave the text and lastKeyTime unchanged.
            if (GameApp.now() - lastKeyTime < 400) {
                return false;
            }

            // Example: id 1015 gives index 15, so column 1 and row 2, which is "P".
            int keyIndex = id - 1000;
            column = keyIndex % 7;
            row = keyIndex / 7;

            // the last key deletes; on the first input it clears the preset name
            if (column == 6 && row == 3) {
                if (firstInput) {
                    text = "";
                } else if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                }
                lastKeyTime = GameApp.now();
            } else {
                // appendChar drops the letter when the name is full, but the delay is still
                // restarted.
                appendChar(keyLabels[row][column]);
                lastKeyTime = GameApp.now();
            }

            // Focus moves to the pressed key, so the cursor buttons continue from where the touch
            // or click landed.
            clearFocus();
            ImageButton key = findButton(id);
            if (key != null) {
                key.setSelected(true);
            }
            firstInput = false;
        }
        return true;
    }

    public final boolean pressPrevButton() {
        // Moving left wraps within the row, from column 0 to 6, and the row stays the same;
        // pressNextButton mirrors this to the right.
        column--;
        if (column < 0) {
            column = 6;
        }
        clearFocus();
        ImageButton button = findButton(1000 + row * 7 + column);
        if (button != null) {
            button.setSelected(true);
        }
        return true;
    }

    public final boolean pressNextButton() {
        column++;
        if (column > 6) {
            column = 0;
        }
        clearFocus();
        ImageButton button = findButton(1000 + row * 7 + column);
        if (button != null) {
            button.setSelected(true);
        }
        return true;
    }

    public final boolean cursorUp() {
        // Moving up wraps from row 0 to 3, and the column is kept; cursorDown wraps from 3 back to
        // 0.
        row--;
        if (row < 0) {
            row = 3;
        }
        clearFocus();
        ImageButton button = findButton(1000 + row * 7 + column);
        if (button != null) {
            button.setSelected(true);
        }
        return true;
    }

    public final boolean cursorDown() {
        row++;
        if (row > 3) {
            row = 0;
        }
        clearFocus();
        ImageButton button = findButton(1000 + row * 7 + column);
        if (button != null) {
            button.setSelected(true);
        }
        return true;
    }

    public final boolean isDismissable() {
        // Returning false keeps this screen from being dismissed.
        return false;
    }

    public final boolean onEnter() {
        // Applies the key under the cursor like handleKey does, but without the 400 delay check
        // and without updating lastKeyTime.
        if (column == 6 && row == 3) {
            if (firstInput) {
                text = "";
            } else if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
        } else {
            appendChar(keyLabels[row][column]);
        }
        firstInput = false;
        return true;
    }
}
