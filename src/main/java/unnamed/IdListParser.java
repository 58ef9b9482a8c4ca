package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Question ids handed over in a request as text ("1,2,3"). */
public final class IdListParser {
    private IdListParser() {
    }

    /** The ids in order; blanks and what is not a number are skipped. */
    public static List<Long> parseIds(String ids) {
        List<Long> result = new ArrayList<>();
        if (ids == null) {
            return result;
        }
        for (String id : ids.split(",")) {
            try {
                result.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return result;
    }
}
