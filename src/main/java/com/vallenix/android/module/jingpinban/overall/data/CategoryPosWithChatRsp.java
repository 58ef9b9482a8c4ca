package com.vallenix.android.module.jingpinban.overall.data;

/** A category's pick, told to the list's listener: by a tap, or the first one the list restores (isInitClick). */
public class CategoryPosWithChatRsp {

    public final CategoryPosWithChat categoryPosWithChat;
    public final boolean isInitClick;

    public CategoryPosWithChatRsp(CategoryPosWithChat categoryPosWithChat, boolean isInitClick) {
        this.categoryPosWithChat = categoryPosWithChat;
        this.isInitClick = isInitClick;
    }
}
