package unnamed;

import com.vallenix.android.gwy.mkjxk.data.KeyPoint;

import java.io.Serializable;
import java.util.List;

/**
 * A level-1 key point of the analysis report with its level-2 key points, as the report home
 * hands them to the key point detail (a route parameter, so Serializable).
 */
public class ReportHomeKeyPoint implements Serializable {
    public KeyPoint keyPointLevel1;
    public List<KeyPoint> keyPointLevel2s;
    public int provinceId;
}
