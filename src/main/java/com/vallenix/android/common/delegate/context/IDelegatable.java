package com.vallenix.android.common.delegate.context;

import com.vallenix.android.common.broadcast.BroadcastConfig;

/**
 * A screen part (activity, fragment or dialog) that a {@link FbContextDelegate} works for: the
 * delegate asks it for the local broadcasts to register, and tags the fragments it shows with the
 * component's hash code.
 */
public interface IDelegatable {

    /** The local broadcasts the component receives (an empty config: none). */
    BroadcastConfig onCreateBroadcastConfig();
}
