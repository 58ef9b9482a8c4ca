// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): a DIDL resource (a media URI with its format).
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

/** A media resource: its URI ({@link #getValue()}), format, size and optional duration/resolution. */
public class Res {
    private final ProtocolInfo protocolInfo;
    private final Long size;
    private final String value;
    private String duration;
    private String resolution;

    public Res(MimeType mimeType, Long size, String uri) {
        this.protocolInfo = new ProtocolInfo(mimeType);
        this.size = size;
        this.value = uri;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public Long getSize() {
        return size;
    }

    /** The resource's URI. */
    public String getValue() {
        return value;
    }

    /** Duration as {@code H:MM:SS}, or null. */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /** Resolution as {@code WxH}, or null. */
    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
