/*
 * Configures which paper lists are offered as an ordered array of PaperListType values, each
 * carrying its display name; the array is stored and returned as given.
 */
package com.vallenix.android.servant.config;

public class PaperConfig {
    public static enum PaperListType {
        RECOMMEND("推荐真题"),
        ALL("全部真题");
        String name;
        PaperListType(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }
    private PaperListType[] paperLists;

    public PaperListType[] getPaperLists() {
        return paperLists;
    }

    public void setPaperLists(PaperListType[] paperLists) {
        this.paperLists = paperLists;
    }
}
