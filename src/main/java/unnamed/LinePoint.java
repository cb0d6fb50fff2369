/*
 * An immutable x, y pair; PaintLine keeps each stroke's points as these.
 */
package unnamed;

public class LinePoint {
    public final float x;
    public final float y;

    public LinePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
