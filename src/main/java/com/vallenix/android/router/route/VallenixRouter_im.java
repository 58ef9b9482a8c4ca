/*
 * Supplies the route table for the chat and messaging screens. routeList builds a new list on
 * every call and adds RouteMeta entries in a fixed order. Each entry pairs a path pattern and an
 * integer with a target class and a type. The class keeps no state, so a caller of this
 * RouteListProvider may call it any number of times and always gets the same entries in the same
 * order.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.im.chat.ChatActivity;
import com.vallenix.android.im.chat.input.emoticon.ViewEmoticonActivity;
import com.vallenix.android.im.chat.image.ImagePreviewActivity;
import com.vallenix.android.im.chat.phrase.edit.PhraseEditActivity;
import com.vallenix.android.im.chat.subpage.phrase.list.PhraseListActivity;
import com.vallenix.android.im.chat.text.ViewLongTextActivity;
import com.vallenix.android.im.chat.video.IMVideoActivity;
import com.vallenix.android.im.group.file.download.DownloadGroupFileListActivity;
import com.vallenix.android.im.group.memberlist.GroupMemberActivity;
import com.vallenix.android.im.migrate.group.profile.GroupProfileActivity;
import com.vallenix.android.im.relation.FriendGroupListActivity;
import com.vallenix.android.im.search.chat.SearchChatActivity;
import com.vallenix.android.im.search.detail.SearchMessageActivity;
import com.vallenix.android.im.search.home.SearchSummaryActivity;
import com.vallenix.android.im.search.subtype.SearchSubtypeActivity;
import com.vallenix.android.im.vacation.VacationHistoryActivity;
import com.vallenix.android.im.vacation.VacationSettingActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.ForwardImageRouter;
import unnamed.RouteListProvider;
import unnamed.UserQuickQuestionRouter;

public class VallenixRouter_im implements RouteListProvider {

    @Override
    public List<RouteMeta> routeList() {
        // A fresh list is made on each call, so a caller that edits the returned list does not
        // change what later calls return.
        List<RouteMeta> routeMetaList = new ArrayList<RouteMeta>();

        routeMetaList.add(new RouteMeta("/im/vacation/setting", Integer.MAX_VALUE, VacationSettingActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/vacation/history", Integer.MAX_VALUE, VacationHistoryActivity.class, RouteMeta.Type.ACTIVITY));
        // This entry and the image forwarding entry below are the only ones here whose target is
        // tagged ROUTING rather than ACTIVITY.
        routeMetaList.add(new RouteMeta("/userQuickQuestion/{askId}", Integer.MAX_VALUE, UserQuickQuestionRouter.class, RouteMeta.Type.ROUTING));
        // This pattern and the quick-ask pattern on the next line both open ChatActivity, and each
        // ends in an {identify} segment.
        routeMetaList.add(new RouteMeta("/im/chat/{identify}", Integer.MAX_VALUE, ChatActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/quickAsk/chat/{identify}", Integer.MAX_VALUE, ChatActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/video", Integer.MAX_VALUE, IMVideoActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/image/preview", Integer.MAX_VALUE, ImagePreviewActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/viewLongText", Integer.MAX_VALUE, ViewLongTextActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/phrase/list", Integer.MAX_VALUE, PhraseListActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/phrase/edit", Integer.MAX_VALUE, PhraseEditActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/chat/emoticon/view", Integer.MAX_VALUE, ViewEmoticonActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/forwardMessage/image", Integer.MAX_VALUE, ForwardImageRouter.class, RouteMeta.Type.ROUTING));
        // The friend group list and conversation list patterns both go to FriendGroupListActivity.
        // They are the only entries in this table built with 1 as the integer argument instead of
        // Integer.MAX_VALUE.
        routeMetaList.add(new RouteMeta("/im/friendGroupList", 1, FriendGroupListActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/conversation/list", 1, FriendGroupListActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/search/message", Integer.MAX_VALUE, SearchMessageActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/search/subtype", Integer.MAX_VALUE, SearchSubtypeActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/searchChat/{identify}", Integer.MAX_VALUE, SearchChatActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/im/search/summary", Integer.MAX_VALUE, SearchSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        // Here the placeholder sits between fixed segments, unlike the chat and search patterns,
        // where it comes last.
        routeMetaList.add(new RouteMeta("/im/group/{identify}/profile", Integer.MAX_VALUE, GroupProfileActivity.class, RouteMeta.Type.ACTIVITY));
        // Like the quick question pattern, this one does not begin with /im, though its target is
        // a group file screen.
        routeMetaList.add(new RouteMeta("/download/group/file", Integer.MAX_VALUE, DownloadGroupFileListActivity.class, RouteMeta.Type.ACTIVITY));
        // This group pattern names its placeholder groupId, while the group profile pattern above
        // uses identify for the same position.
        routeMetaList.add(new RouteMeta("/im/group/{groupId}/member", Integer.MAX_VALUE, GroupMemberActivity.class, RouteMeta.Type.ACTIVITY));
        return routeMetaList;
    }

}
