package com.vallenix.android.paging;

/**
 * State of a paged list load: the first page loading (with or without cached data on screen),
 * the first page loaded, or a later page failing.
 */
public enum LoadState {
    INIT_LOADING_WITHOUT_CACHE,
    INIT_LOADING_WITH_CACHE,
    INIT_LOAD_SUCCESS,
    LOAD_NEXT_FAILED
}
