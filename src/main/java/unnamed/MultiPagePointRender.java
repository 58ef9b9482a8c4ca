/*
 * Draws pen strokes onto a bitmap that stacks several page areas vertically in list order.
 * computeBitmapSize sizes that bitmap from the widest area and the summed heights, scaled by
 * PointRender.computeScale. drawPoints drops points that fall in no page area and passes the rest
 * to drawPoint. drawPoint joins consecutive points of one stroke on one page with line segments.
 * lastPoint and lastPageId carry stroke state from call to call, so points must arrive in writing
 * order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;

import com.vallenix.android.log.logback.ExternalMarker;
import com.vallenix.android.smartpen.data.PageAreaInfo;
import com.vallenix.android.smartpen.table.FbPointBean;

import java.util.ArrayList;
import java.util.List;

public class MultiPagePointRender extends PointRender {
    public List<PageAreaInfo> pageAreas;
    public int recognition;
    /**
     * -1 means no stroke is in progress.
     */
    public long lastPageId = -1;
    public PageAreaInfo.Finder<PageAreaInfo> pageAreaFinder;
    public FbPointBean lastPoint;

    public MultiPagePointRender(Bitmap b, int recognition, List<PageAreaInfo> pageAreas) {
        super(b);
        this.recognition = recognition;
        this.pageAreas = pageAreas;
        this.pageAreaFinder = new PageAreaInfo.Finder<>(pageAreas, PageAreaInfo.class);
    }

    public static Point computeBitmapSize(int recognition, List<PageAreaInfo> pageAreaList) {
        if (CollectionUtils.isEmpty(pageAreaList)) {
            return null;
        }
        float width = 0f, height = 0f;
        int paperType = -1;
        for (PageAreaInfo pageAreaInfo : pageAreaList) {
            // The paper type comes from the first area. A differing type logs an error and ends
            // the check, but sizing still uses the first area's type.
            if (paperType == -1) {
                paperType = pageAreaInfo.pageType;
            } else {
                if (paperType != pageAreaInfo.pageType) {
                    LogManager.logger.error(ExternalMarker.create("smartpen"), "Illegal point list, has different paper type.");
                    break;
                }
            }
        }

        // Areas 100 by 50 and 80 by 60 give width 100 and height 110; with a multiplier of 2 the
        // result is 200 by 220.
        for (PageAreaInfo pageAreaInfo : pageAreaList) {
            float pageWidth = pageAreaInfo.endXMm - pageAreaInfo.startXMm;
            if (pageWidth > width) {
                width = pageWidth;
            }
            height += pageAreaInfo.endYMm - pageAreaInfo.startYMm;
        }
        float multiplier = PointRender.computeScale(paperType, recognition);
        int w = (int) (width * multiplier);
        int h = (int) (height * multiplier);
        // Truncation to int can make a small size 0, which yields null.
        if (w == 0 || h == 0) {
            LogManager.logger.error(ExternalMarker.create("smartpen"), "MultiPagePointRender genBitmap illegal bitmap width or height.");
            return null;
        } else {
            return new Point(w, h);
        }
    }

    public void drawPoints(List<FbPointBean> pointBeans) {
        if (CollectionUtils.isEmpty(pointBeans)) {
            return;
        }
        List<FbPointBean> filteredPoints = filterPoints(pointBeans);
        for (FbPointBean pointBean : filteredPoints) {
            drawPoint(pointBean);
        }
    }

    public final void drawPoint(FbPointBean point) {
        // The end point itself is not drawn; it only clears the stroke state.
        if (point.stroke_end) {
            // 一笔写字结束
            this.lastPoint = null;
            lastPageId = -1;
            return;
        }
        // A stroke's first point only records where the next segment starts.
        if (this.lastPoint == null || point.stroke_start) {
            // 一笔写字开始
            this.lastPoint = point;
            lastPageId = point.smartpenPageId;
            return;
        }
        // A line is drawn only on the same page and when isConnected holds. Otherwise the point is
        // stored below without a line, so a jump begins a new segment.
        if (null == this.lastPoint || (lastPageId == point.smartpenPageId && PointRender.isConnected(point, this.lastPoint))) {
            float ratio = getRatio(point);
            PageAreaInfo currentPageAreaInfo = null;
            float offsetY = 0f;
            // offsetY adds the scaled heights of every area listed before the point's page. With
            // ratio 2 and a first area 50 tall, the second page starts at y 100.
            for (PageAreaInfo pageAreaInfo : pageAreas) {
                if (pageAreaInfo.pageId == point.smartpenPageId) {
                    currentPageAreaInfo = pageAreaInfo;
                    break;
                }

                offsetY += (pageAreaInfo.endYMm - pageAreaInfo.startYMm) * ratio;
            }

            // A page id not in pageAreas resets the stroke and draws nothing.
            if (null == currentPageAreaInfo) {
                lastPageId = -1;
                lastPoint = null;
                LogManager.logger.error(ExternalMarker.create("smartpen"), "Illegal point, point do not find .");
                return;
            }

            // Both points are placed with the current area's origin, which holds because the page
            // check above ensured they share a page.
            float lastX = (this.lastPoint.x - currentPageAreaInfo.startXMm) * ratio;
            float lastY = offsetY + (this.lastPoint.y - currentPageAreaInfo.startYMm) * ratio;
            float currentX = (point.x - currentPageAreaInfo.startXMm) * ratio;
            float currentY = offsetY + (point.y - currentPageAreaInfo.startYMm) * ratio;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(point.getRealColor());
            paint.setStrokeWidth(getStrokeWidth(point));
            canvas.drawLine(lastX, lastY, currentX, currentY, paint);
        }
        this.lastPoint = point;
        lastPageId = point.smartpenPageId;
    }

    @Override
    public float getScale(int paperType) {
        return PointRender.computeScale(paperType, recognition);
    }

    public final List<FbPointBean> filterPoints(List<FbPointBean> points) {
        // 过滤掉不属于任何页面区域的点
        List<FbPointBean> list = new ArrayList<>();
        for (FbPointBean fbPointBean : points) {
            // Keeps only the points for which the finder returns an area.
            PageAreaInfo pageAreaInfo = pageAreaFinder.find(fbPointBean);
            if (pageAreaInfo != null) {
                list.add(fbPointBean);
            }
        }
        return list;
    }
}
