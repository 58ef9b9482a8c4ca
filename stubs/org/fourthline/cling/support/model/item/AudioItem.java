// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): an audio item.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

/** An audio item ({@code object.item.audioItem}). */
public class AudioItem extends Item {
    public static final Class CLASS = new Class("object.item.audioItem");

    public AudioItem(String id, String parentID, String title, String creator, Res... resources) {
        super(id, parentID, title, creator, CLASS, resources);
    }
}
