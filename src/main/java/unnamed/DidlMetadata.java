/*
 * Turns a media URI, id, name and type into a DIDL-Lite XML metadata string for DLNA playback, and
 * also offers a key/value logging helper for casting. buildMetadata picks a Cling image, video or
 * audio item for the type and hands it to toDidlXml. toDidlXml writes the XML by string
 * formatting: a single item with title, artist, class and current date, plus the first resource
 * with its protocol info, resolution and duration when one exists.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.vallenix.android.dlna.MediaInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.AudioItem;
import org.fourthline.cling.support.model.item.ImageItem;
import org.fourthline.cling.support.model.item.VideoItem;
import org.seamless.util.MimeType;

public class DidlMetadata {

    /**
     * Only the title and the resource URL go through escapeXml; id and parentID are inserted as
     * given, and the creator only has angle brackets replaced by underscores.
     */
    public static String toDidlXml(DIDLObject object) {
        StringBuilder buf = new StringBuilder();
        buf.append(
                "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"no\"?>"
                        + "<DIDL-Lite"
                        + " xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                        + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                        + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\""
                        + " xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\">");

        buf.append(
                String.format(
                        "<item id=\"%s\" parentID=\"%s\" restricted=\"%s\">",
                        object.getId(), object.getParentID(), object.isRestricted() ? "1" : "0"));
        // escapeXml passes null through and String.format renders it as the text null, as it does
        // for a null creator below.
        buf.append(String.format("<dc:title>%s</dc:title>", escapeXml(object.getTitle())));

        String creator = object.getCreator();
        if (creator != null) {
            creator = creator.replaceAll("<", "_").replaceAll(">", "_");
        }
        buf.append(String.format("<upnp:artist>%s</upnp:artist>", creator));
        buf.append(String.format("<upnp:class>%s</upnp:class>", object.getClazz().getValue()));
        // The date is the moment of the call in the default time zone, written without a zone
        // offset.
        buf.append(
                String.format(
                        "<dc:date>%s</dc:date>",
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())));
        if (object.getFirstResource() != null) {
            Res res = object.getFirstResource();
            ProtocolInfo protocolInfo = res.getProtocolInfo();
            String protocolinfo = "";
            if (protocolInfo != null) {
                // Joins the four protocol parts with colons, so http-get, *, video/mp4 and * give
                // protocolInfo="http-get:*:video/mp4:*"; with no ProtocolInfo the attribute is
                // left out.
                protocolinfo =
                        String.format(
                                "protocolInfo=\"%s:%s:%s:%s\"",
                                protocolInfo.getProtocol(),
                                protocolInfo.getNetwork(),
                                protocolInfo.getContentFormatMimeType(),
                                protocolInfo.getAdditionalInfo());
            }
            com.vallenix.android.common.util.L.d(DidlMetadata.class, "protocolinfo: " + protocolinfo);
            // An empty resolution or duration still leaves its placeholder, so the tag may carry
            // extra spaces, such as <res protocolInfo="..."  >, which XML accepts.
            buf.append(
                    String.format(
                            "<res %s %s %s>",
                            protocolinfo,
                            (res.getResolution() != null && res.getResolution().length() > 0)
                                    ? String.format("resolution=\"%s\"", res.getResolution())
                                    : "",
                            (res.getDuration() != null && res.getDuration().length() > 0)
                                    ? String.format("duration=\"%s\"", res.getDuration())
                                    : ""));
            buf.append(escapeXml(res.getValue()));
            buf.append("</res>");
        }

        buf.append("</item>");
        buf.append("</DIDL-Lite>");
        return buf.toString();
    }

    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        // The ampersand is replaced first so the ampersands of later entities are not escaped
        // again; a<b&c becomes a&lt;b&amp;c.
        return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    public static void logLiveCast(String msg, Object... params) {
        Map<String, String> map = new HashMap<>();
        // Reads params as alternating key, value pairs: a trailing unpaired item is dropped,
        // String.valueOf turns null into the text null, and a repeated key keeps its last value;
        // ("a", 1, "b") gives {a=1}.
        for (int i = 0; i + 1 < params.length; i = i + 2) {
            map.put(String.valueOf(params[i]), String.valueOf(params[i+1]));
        }
        PageLogger.getInstance().log("livecast", map, msg);
    }


    public static String fromMediaInfo(@NonNull MediaInfo info) {
        return buildMetadata(info.getUri(), info.getMediaId(), info.getMediaName(), info.getMediaType());
    }


    public static String buildMetadata(String uri, String mediaId, String mediaName, int mediaType) {

        Res res = new Res(new MimeType("*", "*"), 0L, uri);
        String title = mediaName;
        String desc = "unknow";
        String metadata = "";
        // 1 is image, 2 video and 3 audio; any other value throws IllegalArgumentException before
        // anything is logged.
        switch (mediaType) {
            case 1:
                ImageItem imageItem = new ImageItem(mediaId, "0", title, desc, res);
                metadata = toDidlXml(imageItem);
                break;
            case 2:
                VideoItem videoItem = new VideoItem(mediaId, "0", title, desc, res);
                metadata = toDidlXml(videoItem);
                break;
            case 3:
                AudioItem audioItem = new AudioItem(mediaId, "0", title, desc, res);
                metadata = toDidlXml(audioItem);
                break;
            default:
                throw new IllegalArgumentException("UNKNOWN MEDIA TYPE");
        }

        com.vallenix.android.common.util.L.d(DidlMetadata.class, "metadata: " + metadata);
        return metadata;
    }
}
