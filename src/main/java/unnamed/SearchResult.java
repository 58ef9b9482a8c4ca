package unnamed;

import com.vallenix.android.ke.data.HotWord;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.data.SearchHintWord;

import java.util.List;
import java.util.Map;

/**
 * What the lecture search page starts with: the hint words of its search box, the hot words, and
 * the lecture courses by id (a found lecture opens under its course's prefix).
 */
public class SearchResult {
    private final List<SearchHintWord> hintWords;
    private final List<HotWord> hotWords;
    private final Map<Integer, LectureCourse> courseMap;

    public SearchResult(List<SearchHintWord> hintWords, List<HotWord> hotWords, Map<Integer, LectureCourse> courseMap) {
        this.hintWords = hintWords;
        this.hotWords = hotWords;
        this.courseMap = courseMap;
    }

    public List<SearchHintWord> getHintWords() {
        return hintWords;
    }

    public List<HotWord> getHotWords() {
        return hotWords;
    }

    public Map<Integer, LectureCourse> getCourseMap() {
        return courseMap;
    }
}
