// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): an image item.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

/** An image item ({@code object.item.imageItem}). */
public class ImageItem extends Item {
    public static final Class CLASS = new Class("object.item.imageItem");

    public ImageItem(String id, String parentID, String title, String creator, Res... resources) {
        super(id, parentID, title, creator, CLASS, resources);
    }
}
