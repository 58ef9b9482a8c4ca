package com.vallenix.android.paging2;

/** Why a page is requested: the first page (also on refresh) or the next page after the last one. */
public enum LoadType {
    INIT,
    NEXT
}
