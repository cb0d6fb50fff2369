package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke on the paint view: its points in touch order and how it is drawn.
 */
public class PaintLine {
    public enum LineType {
        NormalLine, MosaicLine
    }

    private final LineType type;
    private final List<LinePoint> points = new ArrayList<>();

    public PaintLine(LineType type) {
        this.type = type;
    }

    public void addPoint(LinePoint point) {
        points.add(point);
    }

    public List<LinePoint> getPoints() {
        return points;
    }

    public LineType getType() {
        return type;
    }
}
