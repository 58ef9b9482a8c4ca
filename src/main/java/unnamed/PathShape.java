/*
 * A shape whose geometry is a path kept in PathHolder: its bounds come from that path, hit testing
 * follows the stroke through the held points, and parsing reads the base attributes before the
 * path data.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import org.xmlpull.v1.XmlPullParser;

public class PathShape extends BaseShape {
    public final PathHolder pathHolder = new PathHolder();

    @Override
    public void updateBounds(RectF bounds) {
        super.updateBounds(bounds);
        // computeBounds overwrites the rectangle, so the path's bounds replace whatever the base
        // class wrote.
        pathHolder.getPath().computeBounds(bounds, true);
    }

    @Override
    public boolean contains(float x, float y) {
        // No points means no hit, one point uses a near-point test, and more points test segments
        // between neighbours; for (0,0), (10,0), (10,10) only those two segments are tested, not
        // (10,10) back to (0,0).
        if (pathHolder.getPoints() == null || pathHolder.getPoints().size() <= 0) {
            return false;
        }
        PointF firstPoint = (PointF) pathHolder.getPoints().get(0);
        if (pathHolder.getPoints().size() == 1) {
            return GeometryUtils.isNearPoint(x, y, firstPoint.x, firstPoint.y);
        }
        // Every segment tested runs between consecutive points i - 1 and i.
        // The hit area therefore follows the stroke.
        for (int i = 1; i < pathHolder.getPoints().size(); i++) {
            PointF prevPoint = (PointF) pathHolder.getPoints().get(i - 1);
            if (GeometryUtils.isNearLine(x, y, prevPoint.x, prevPoint.y, ((PointF) pathHolder.getPoints().get(i)).x, ((PointF) pathHolder.getPoints().get(i)).y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void parseShape(XmlPullParser parser, BaseShape baseShape) {
        super.parseShape(parser, baseShape);
        pathHolder.parse(parser, false);
    }

    public Path getPath() {
        return pathHolder.getPath();
    }
}
