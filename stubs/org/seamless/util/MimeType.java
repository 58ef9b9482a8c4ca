// Stand-in for the Seamless utilities used by Cling (org.seamless, not served): a MIME type.
package org.seamless.util;

/** A MIME type, e.g. {@code video/mp4}; {@code *} matches anything. */
public class MimeType {
    private final String type;
    private final String subtype;

    public MimeType(String type, String subtype) {
        this.type = type == null ? "*" : type;
        this.subtype = subtype == null ? "*" : subtype;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
