package com.vallenix.android.common.broadcast.intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/**
 * Asks the question pages to render their option panels again (the answers changed under them).
 */
public class UpdateOptionPanel extends BroadcastIntent {
    public UpdateOptionPanel() {
        super("update.option.panel");
    }
}
