/*
 * Turns a comma-separated list such as "a:1, b:2" into a HashMap; null or empty input gives an
 * empty map.
 */
package unnamed;

import java.util.HashMap;

public class KeyValueParser {
    public static HashMap<String,String> parseKeyValueMap(String str) {
        HashMap<String, String> rst = new HashMap<>();
        if (StringUtils.isEmpty(str)) return rst;
        for (String one : str.split(",")) {
            one = one.trim();
            if (StringUtils.isEmpty(one)) continue;
            // Only the first colon splits, so "b:x:y" gives key "b" and value "x:y"; pairs without
            // a colon are skipped and a repeated key keeps its last value.
            String[] kv = one.split(":", 2);
            if (kv.length != 2) continue;
            rst.put(kv[0], kv[1]);
        }
        return rst;
    }
}
