/*
 * Turns a centerline of ValueHolder points into a small 2D outline. It takes each point's
 * position[0] as x and position[2] as y. It tracks the bounds, shifts the minimum to the origin
 * and scales both axes to fit a 48 by 48 cell. It also keeps a fixed-size array of per-index
 * values and an active flag.
 */
package dormerix.game;

import java.util.Vector;

public final class ChartData
{
    /**
     * Target size of the scaled outline; each axis is scaled independently, so the shape's aspect
     * ratio is not kept.
     */
    private float cellWidth;
    private float cellHeight;
    /**
     * Row 0 holds x and row 1 holds y; after the constructor both are in cell coordinates from 0
     * to the cell size.
     */
    private int[][] points;
    private int count;
    private int offsetX;
    private int minX;
    private int maxX;
    private int offsetY;
    private int minY;
    private int maxY;
    private float scaleX;
    private float scaleY;
    private int[] values;
    private boolean active;
    
    public final void deactivate() {
        this.active = false;
    }
    
    public ChartData(final int valueCount, final Vector centerline) {
        this.cellWidth = 48.0f;
        this.cellHeight = 48.0f;
        this.points = null;
        this.active = true;
        this.values = new int[valueCount];
        // Sentinels that the first point always replaces, so the bounds come from real points.
        this.minY = 65535;
        this.minX = 65535;
        this.maxY = -65535;
        this.maxX = -65535;
        this.count = centerline.size();
        this.points = new int[2][this.count];
        for (int i = 0; i < this.count; ++i) {
            final ValueHolder point = (ValueHolder)centerline.elementAt(i);
            final int x = (int)point.position[0];
            final int y = (int)point.position[2];
            this.points[0][i] = x;
            this.points[1][i] = y;
            if (x < this.minX) {
                this.minX = x;
            }
            if (y < this.minY) {
                this.minY = y;
            }
            if (x > this.maxX) {
                this.maxX = x;
            }
            if (y > this.maxY) {
                this.maxY = y;
            }
        }
        this.offsetX = -this.minX;
        this.offsetY = -this.minY;
        final int rangeX = this.maxX - this.minX;
        final int rangeY = this.maxY - this.minY;
        // The scale maps the full range onto the cell, so the maximum point lands on the cell
        // edge.
        this.scaleX = this.cellWidth / rangeX;
        this.scaleY = this.cellHeight / rangeY;
        // shift the points to the origin and scale them into the cell
        for (int j = 0; j < this.count; ++j) {
            // Worked case: x from -10 to 90 gives offset 10 and scale 48/100 = 0.48; x = 40
            // becomes 50 and then 24, since the compound *= truncates back to int.
            this.points[0][j] += this.offsetX;
            this.points[1][j] += this.offsetY;
            this.points[0][j] *= this.scaleX;
            this.points[1][j] *= this.scaleY;
        }
    }
    
    /**
     * Indices at or past the array length are ignored rather than stored.
     */
    public final void setValue(final int index, final int value) {
        if (index < this.values.length) {
            this.values[index] = value;
        }
    }
}
