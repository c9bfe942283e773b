package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.game.GameApp;
import dormerix.game.GameAssets;
import dormerix.graphics.GraphicsUtil;
import dormerix.text.TextRenderer;

// A table: columns sharing the screen width, a header row and rows of cells under the title.
public class FormScreen extends Screen {
    protected Vector columns = new Vector();
    protected Vector headers = new Vector();
    protected boolean showHeader = false;
    // Race results set it in free races and tournaments; the table is drawn the same either way.
    protected boolean timedMode = false;
    private Vector rows = new Vector();

    public FormScreen(int type, boolean framed, int value) {
    }

    public final void clearRows() {
        this.rows.removeAllElements();
    }

    // Adds a cell in the given column; column 0 starts a new row.
    public final void addCell(String text, int column) {
        if (column == 0 || this.rows.isEmpty()) {
            Vector row = new Vector();
            row.setSize(this.columns.size());
            this.rows.addElement(row);
        }
        ((Vector) this.rows.lastElement()).setElementAt(text, column);
    }

    public void paint() {
        int lineHeight = GameApp.fontPrimary.getLineHeight();
        int top = GameAssets.headerImage.getHeight();
        int y = top;
        if (this.showHeader) {
            drawRow(this.headers, y);
            y += lineHeight;
        }
        GraphicsUtil.setClip(0, y, GameApp.screenWidth, GameApp.screenHeight - GameAssets.sbOkImage.getHeight() - y);
        y -= this.scrollOffset;
        for (int i = 0; i < this.rows.size(); i++) {
            drawRow((Vector) this.rows.elementAt(i), y);
            y += lineHeight;
        }
        GraphicsUtil.setClip(0, 0, GameApp.screenWidth, GameApp.screenHeight);
    }

    // The offset at which the last row is in view above the soft buttons.
    protected int maxOffset() {
        int lineHeight = GameApp.fontPrimary.getLineHeight();
        int top = GameAssets.headerImage.getHeight() + (this.showHeader ? lineHeight : 0);
        return this.rows.size() * lineHeight - (GameApp.screenHeight - GameAssets.sbOkImage.getHeight() - top);
    }

    private void drawRow(Vector cells, int y) {
        int x = 0;
        for (int i = 0; i < this.columns.size() && i < cells.size(); i++) {
            Column column = (Column) this.columns.elementAt(i);
            int width = (int) (column.width * GameApp.screenWidth);
            int cellX = x + 2;
            if ((column.anchor & Graphics.RIGHT) != 0) {
                cellX = x + width - 2;
            } else if ((column.anchor & Graphics.HCENTER) != 0) {
                cellX = x + width / 2;
            }
            TextRenderer.drawText((String) cells.elementAt(i), cellX, y, (column.anchor & ~Graphics.VCENTER) | Graphics.TOP, 0);
            x += width;
        }
    }
}
