package com.vallenix.android.module.jingpinban.training.shenlunword.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The essay format words of a training: a two-level tree, groups (depth 0) of words (depth 1);
 * a word opens its training step by its id.
 */
public class FormatWord extends BaseData {

    private List<WordNode> wordNodeTree;

    public List<WordNode> getWordNodeTree() {
        return wordNodeTree == null ? new ArrayList<>() : wordNodeTree;
    }

    public static class WordNode extends BaseData {
        private int id;
        private String title;
        private List<WordNode> children;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<WordNode> getChildren() {
            return children == null ? new ArrayList<>() : children;
        }
    }
}
