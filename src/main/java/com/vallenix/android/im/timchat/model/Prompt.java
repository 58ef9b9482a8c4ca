package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A prompt shown in a conversation (IMApis): a title and the tags the user may pick. */
public class Prompt extends BaseData {
    private String title;
    private List<Tag> tags;

    public String getTitle() {
        return title;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /** One tag of a prompt. */
    public static class Tag extends BaseData {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
