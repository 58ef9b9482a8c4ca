package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Copies beans into another class with the same field names (through their JSON form). */
public final class BeanConverter {
    private BeanConverter() {
    }

    public static <T> List<T> convert(List<?> sources, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object source : sources) {
            result.add(JsonUtils.fromJson(JsonUtils.toJson(source), type));
        }
        return result;
    }
}
