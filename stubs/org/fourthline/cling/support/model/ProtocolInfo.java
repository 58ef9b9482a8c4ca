// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): the protocolInfo of a DIDL resource.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

/** A resource's protocolInfo, {@code protocol:network:contentFormat:additionalInfo}. */
public class ProtocolInfo {
    private final String protocol;
    private final String network;
    private final String contentFormat;
    private final String additionalInfo;

    /** HTTP GET of content in {@code contentFormatMimeType}, any network. */
    public ProtocolInfo(MimeType contentFormatMimeType) {
        this("http-get", "*", contentFormatMimeType.toString(), "*");
    }

    public ProtocolInfo(String protocol, String network, String contentFormat, String additionalInfo) {
        this.protocol = protocol;
        this.network = network;
        this.contentFormat = contentFormat;
        this.additionalInfo = additionalInfo;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getNetwork() {
        return network;
    }

    /** The content format, e.g. {@code video/mp4}. */
    public String getContentFormatMimeType() {
        return contentFormat;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }
}
