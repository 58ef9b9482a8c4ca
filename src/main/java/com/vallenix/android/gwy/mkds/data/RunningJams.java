/*
 * Gson-mapped container for two lists of RunningJam, the running ones and the forecast ones, plus
 * six version numbers. Each field is bound to a short JSON key. The fields are public and also
 * have getters, so callers may use either.
 */
package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RunningJams extends BaseData {

    /**
     * Keys are abbreviations, so renaming the Java fields is harmless, but changing an annotation
     * value breaks mapping from existing JSON.
     */
    @SerializedName(value = "uv")
    public long userVersion;
    @SerializedName(value = "gdv")
    public long forecastDataVersion;
    @SerializedName(value = "guv")
    public long forecastUserVersion;
    @SerializedName(value = "dv")
    public long dataVersion;
    @SerializedName(value = "jv")
    public long jamVersion;
    @SerializedName(value = "lv")
    public long labelVersion;
    @SerializedName(value = "running")
    public List<RunningJam> running;
    /**
     * Kept separate from running. If a JSON key is absent, Gson leaves the matching list null.
     */
    @SerializedName(value = "grunning")
    public List<RunningJam> forecastRunning;

    public long getUserVersion() {
        return userVersion;
    }

    public long getForecastUserVersion() {
        return forecastUserVersion;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public long getForecastDataVersion() {
        return forecastDataVersion;
    }

    public long getJamVersion() {
        return jamVersion;
    }

    public long getLabelVersion() {
        return labelVersion;
    }

    public List<RunningJam> getRunning() {
        return running;
    }

    public List<RunningJam> getForecastRunning() {
        return forecastRunning;
    }
}
