/*
 * Supplies the router with path templates for the ke lecture, episode, download and teacher
 * screens, each paired with its target class. As in the jingpinban provider, routeList builds a
 * new ArrayList on each call and adds entries in a fixed order. Every entry here has type
 * ACTIVITY, and the second argument is Integer.MAX_VALUE except for three entries that use 1. Many
 * templates start with a kePrefix variable, and two detail screens are reachable through three
 * path forms each.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.ke.calendar.CalendarCompactActivity;
import com.vallenix.android.ke.comment.edit.EpisodeCommentEditActivity;
import com.vallenix.android.ke.comment.lsit.EpisodeCommentListActivity;
import com.vallenix.android.ke.detail.LectureDetailActivity;
import com.vallenix.android.ke.detail.LectureSPUDetailActivity;
import com.vallenix.android.ke.detail.comments.LectureCommentsActivity;
import com.vallenix.android.ke.download.DownloadLectureListActivity;
import com.vallenix.android.ke.download.DownloadMaterialListActivity;
import com.vallenix.android.ke.download.DownloadNoteListActivity;
import com.vallenix.android.ke.favorite.FavoriteEpisodeListActivity;
import com.vallenix.android.ke.history.HistoryEpisodeListActivity;
import com.vallenix.android.ke.home.LectureSetListActivity;
import com.vallenix.android.ke.lecture.exercise.LectureExerciseActivity;
import com.vallenix.android.ke.my.detail.MyLectureDetailActivity;
import com.vallenix.android.ke.my.detail.extra.ExtraEpisodeListActivity;
import com.vallenix.android.ke.my.detail.extra.ExtraEpisodeSetListActivity;
import com.vallenix.android.ke.my.detail.help.JoinQQGroupHelpActivity;
import com.vallenix.android.ke.my.detail.help.JoinWechatGroupHelpActivity;
import com.vallenix.android.ke.my.LectureMyActivity;
import com.vallenix.android.ke.pay.huabei.PayActivity;
import com.vallenix.android.ke.publicclass.PublicClassHomeActivity;
import com.vallenix.android.ke.search.LectureSearchActivity;
import com.vallenix.android.ke.activity.LectureSearchMineActivity;
import com.vallenix.android.ke.activity.TeacherEpisodeListActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/**
 * Has no fields; each call to routeList works on a list of its own.
 */
public class VallenixRouter_ke implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // LectureDetailActivity has three templates: this one, a web/coursedetail form, and a form
        // whose first segment is a literal #. All three end in kePrefix and lectureId, but the
        // prefix comes first here and second in the other two.
        list.add(new RouteMeta(
                "/{kePrefix}/lecture/detail/{lectureId}",
                Integer.MAX_VALUE,
                LectureDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/web/coursedetail/{kePrefix}/{lectureId}",
                Integer.MAX_VALUE,
                LectureDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/#/lecturedetail/{kePrefix}/{lectureId}",
                Integer.MAX_VALUE,
                LectureDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/{kePrefix}/lecture/comment/{lectureId}",
                Integer.MAX_VALUE,
                LectureCommentsActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The SPU detail screen repeats the same three-form pattern, with lectureSPUId in place of
        // lectureId.
        list.add(new RouteMeta(
                "/{kePrefix}/lecturespus/detail/{lectureSPUId}",
                Integer.MAX_VALUE,
                LectureSPUDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/web/coursespu/{kePrefix}/{lectureSPUId}",
                Integer.MAX_VALUE,
                LectureSPUDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/#/coursespu/{kePrefix}/{lectureSPUId}",
                Integer.MAX_VALUE,
                LectureSPUDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The list and edit templates for episode comments both key on episodeId. They carry 1 as
        // the second argument, where most entries here carry Integer.MAX_VALUE.
        list.add(new RouteMeta(
                "/{kePrefix}/episode/comment/list/{episodeId}",
                1,
                EpisodeCommentListActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/{kePrefix}/episode/comment/edit/{episodeId}",
                1,
                EpisodeCommentEditActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The three templates under /{kePrefix}/lecture/{lectureId}/ are told apart by their
        // fourth segment: episode, extra_episode_set or extra_episode. Each one ends in a literal
        // list segment.
        list.add(new RouteMeta(
                "/{kePrefix}/lecture/{lectureId}/episode/list",
                Integer.MAX_VALUE,
                MyLectureDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/{kePrefix}/lecture/{lectureId}/extra_episode_set/list",
                Integer.MAX_VALUE,
                ExtraEpisodeSetListActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/{kePrefix}/lecture/{lectureId}/extra_episode/list",
                Integer.MAX_VALUE,
                ExtraEpisodeListActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The wechat help template takes courseId and contentId from the path, while the qq help
        // template on the next entry has no variables.
        list.add(new RouteMeta(
                "/episode/joinGroup/help/wechat/{courseId}/{contentId}",
                Integer.MAX_VALUE,
                JoinWechatGroupHelpActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/episode/joinGroup/help/qq",
                Integer.MAX_VALUE,
                JoinQQGroupHelpActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/{kePrefix}/lecture/mine",
                Integer.MAX_VALUE,
                LectureMyActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/public/class/home",
                Integer.MAX_VALUE,
                PublicClassHomeActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/{kePrefix}/lecture/exercise/{lectureId}",
                Integer.MAX_VALUE,
                LectureExerciseActivity.class,
                RouteMeta.Type.ACTIVITY));
        // lectureSetId sits between the literals set and list. For example, /x/lecture/set/9/list
        // binds kePrefix to x and lectureSetId to 9.
        list.add(new RouteMeta(
                "/{kePrefix}/lecture/set/{lectureSetId}/list",
                Integer.MAX_VALUE,
                LectureSetListActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/episode/favorite/list",
                Integer.MAX_VALUE,
                FavoriteEpisodeListActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The first variable is named keCourse here, not kePrefix as in the lecture templates
        // above.
        list.add(new RouteMeta(
                "/{keCourse}/lecture/pay/{lectureId}",
                Integer.MAX_VALUE,
                PayActivity.class,
                RouteMeta.Type.ACTIVITY));
        // lecture/search/mine adds one segment to lecture/search. lecture/search, on the next
        // entry, is the third entry with 1 as the second argument.
        list.add(new RouteMeta(
                "/lecture/search/mine",
                Integer.MAX_VALUE,
                LectureSearchMineActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/lecture/search",
                1,
                LectureSearchActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The three download templates are plain literals with no variables.
        list.add(new RouteMeta(
                "/download/note",
                Integer.MAX_VALUE,
                DownloadNoteListActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/download/lecture",
                Integer.MAX_VALUE,
                DownloadLectureListActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/download/material",
                Integer.MAX_VALUE,
                DownloadMaterialListActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/episode/calendar",
                Integer.MAX_VALUE,
                CalendarCompactActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/my/history/episode/list",
                Integer.MAX_VALUE,
                HistoryEpisodeListActivity.class,
                RouteMeta.Type.ACTIVITY));
        // teacherId is the only variable, and the literal ke comes first instead of a prefix
        // variable.
        list.add(new RouteMeta(
                "/ke/teacher/home/{teacherId}",
                Integer.MAX_VALUE,
                TeacherEpisodeListActivity.class,
                RouteMeta.Type.ACTIVITY));
        // ArrayList keeps insertion order, so the 28 entries come back in the order they were
        // added.
        return list;
    }
}
