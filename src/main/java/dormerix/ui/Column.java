package dormerix.ui;

// A table column: its share of the screen width and the lcdui anchor of its cells.
public final class Column {
    public float width;
    public int anchor;

    public Column(float width, int anchor) {
        this.width = width;
        this.anchor = anchor;
    }
}
