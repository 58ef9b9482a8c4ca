// Stand-in for the Cling UPnP library (org.fourthline.cling, not served): a DIDL item (a playable object).
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;

/** A DIDL item; items are restricted (read-only) objects. */
public abstract class Item extends DIDLObject {
    protected Item(String id, String parentID, String title, String creator, Class clazz, Res... resources) {
        super(id, parentID, title, creator, true, clazz, resources);
    }
}
