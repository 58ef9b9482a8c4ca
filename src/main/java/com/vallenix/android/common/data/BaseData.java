package com.vallenix.android.common.data;

import com.google.gson.Gson;

/**
 * Base of the app's JSON data classes. Gson fills subclasses from the server's answers field by
 * field; {@link #writeJson()} gives the object back as JSON (what screens put into intents and
 * stores keep), and {@link #toString()} shows the same text.
 */
public class BaseData implements java.io.Serializable, com.vallenix.android.json.IJsonable {

    private static final Gson GSON = new Gson();

    public BaseData() {
    }

    /** This object as a JSON string (transient and static fields are left out). */
    public String writeJson() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return writeJson();
    }
}
