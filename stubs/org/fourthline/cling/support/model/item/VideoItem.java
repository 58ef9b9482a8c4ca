// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): a video item.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

/** A video item ({@code object.item.videoItem}). */
public class VideoItem extends Item {
    public static final Class CLASS = new Class("object.item.videoItem");

    public VideoItem(String id, String parentID, String title, String creator, Res... resources) {
        super(id, parentID, title, creator, CLASS, resources);
    }
}
