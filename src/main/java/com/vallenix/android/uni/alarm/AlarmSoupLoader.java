/*
 * Loads the lines of a packaged text resource once, on the first getInstance call, and hands out
 * random indexes that callers turn back into text with getSoup. The list and the Random are static
 * and are filled under the class lock.
 */
package com.vallenix.android.uni.alarm;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AlarmSoupLoader {

    private static AlarmSoupLoader me;

    private static Random random;
    private static List<String> soups;

    public static AlarmSoupLoader getInstance() {
        if (me == null) {
            synchronized (AlarmSoupLoader.class) {
                if (me == null) {
                    me = new AlarmSoupLoader();
                    loadSoupFromRaw();
                }
            }
        }
        return me;
    }

    private static void loadSoupFromRaw() {
        random = new Random();
        soups = new ArrayList<String>();
        InputStream is = UniApplication.getInstance().getResources().openRawResource(R.raw.soup);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        try {
            String buffer = null;
            // Each line is trimmed and kept, and blank lines stay as empty strings; a read error
            // keeps whatever was read before it.
            while ((buffer = br.readLine()) != null) {
                soups.add(buffer.trim());
            }
        } catch (IOException e) {
            L.e(AlarmSoupLoader.class, "load soup failed");
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                L.e(AlarmSoupLoader.class, "close soup failed");
            }
        }
    }

    public int getRandomSoupId() {
        // Returns -1 when nothing loaded; with 3 lines it returns 0, 1 or 2.
        return !CollectionUtils.isEmpty(soups) ? random.nextInt(soups.size()) : -1;
    }

    public String getSoup(int id) {
        // Returns null for -1 and for any index outside the list.
        return id >= 0 && !CollectionUtils.isEmpty(soups) && id < soups.size() ? soups.get(id)
                : null;
    }
}
