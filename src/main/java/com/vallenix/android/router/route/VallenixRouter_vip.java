/*
 * Supplies the router with the membership module's paths. routeList builds a new list on each
 * call, in which every entry is of kind ACTIVITY with Integer.MAX_VALUE as the integer argument.
 * The entries cover member courses, articles, rights pages, cram home, payment and e-books. The
 * e-book entries cover listing, detail, comments, reading, payment and a bag. The member rights
 * screen and the e-book readers each sit behind several paths, so removing or renaming one of
 * those screens means finding every entry that names it.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.vip.article.ArticleListActivity;
import com.vallenix.android.module.vip.course.activity.MemberEpisodeListActivity;
import com.vallenix.android.module.vip.course.activity.MemberLectureActivity;
import com.vallenix.android.module.vip.cram.home.CramActivity;
import com.vallenix.android.module.vip.ebook.comment.CommentActivity;
import com.vallenix.android.module.vip.ebook.comment.CommentListActivity;
import com.vallenix.android.module.vip.ebook.detail.EBookDetailActivity;
import com.vallenix.android.module.vip.ebook.detail.PrimeEBookDetailActivity;
import com.vallenix.android.module.vip.ebook.list.EBookActivity;
import com.vallenix.android.module.vip.ebook.memberday.MemberDayEbookActivity;
import com.vallenix.android.module.vip.ebook.mybag.MyBagActivity;
import com.vallenix.android.module.vip.ebook.pay.EBookPayActivity;
import com.vallenix.android.module.vip.ebook.read.EbookPdfViewActivity;
import com.vallenix.android.module.vip.ebook.read.EbookViewActivity;
import com.vallenix.android.module.vip.ebook.read.EpubViewActivity;
import com.vallenix.android.module.vip.pay.huabei.PayActivity;
import com.vallenix.android.module.vip.rights.MemberRightsActivity;
import com.vallenix.android.module.vip.rights.RightsBenefitActivity;
import com.vallenix.android.module.vip.rights.teacherencourage.EncourageWebBrowseActivity;
import com.vallenix.android.module.vip.systemclassrighits.SystemClassRightsActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_vip implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // Both member lecture patterns start /{kePrefix}/member/lecture/ but differ in length: six
        // segments for the episode list against four for the lecture. So /p/member/lecture/7 fits
        // only the MemberLectureActivity pattern. The id segment is named lectureId in one and
        // courseId in the other.
        list.add(new RouteMeta("/{kePrefix}/member/lecture/{lectureId}/episode/list", Integer.MAX_VALUE, MemberEpisodeListActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{kePrefix}/member/lecture/{courseId}", Integer.MAX_VALUE, MemberLectureActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/member/article/list", Integer.MAX_VALUE, ArticleListActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/rights/benefit", Integer.MAX_VALUE, RightsBenefitActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/teacherPump/browser", Integer.MAX_VALUE, EncourageWebBrowseActivity.class, RouteMeta.Type.ACTIVITY));
        // Four patterns open MemberRightsActivity: this fixed one, a course-prefixed
        // /member/center, a two-segment /{coursePrefix2}/member and the fixed /member/center. The
        // fixed /member/center cannot fill /{coursePrefix2}/member, because its second segment is
        // center, not member.
        list.add(new RouteMeta("/member/rights", Integer.MAX_VALUE, MemberRightsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{coursePrefix}/member/center", Integer.MAX_VALUE, MemberRightsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{coursePrefix2}/member", Integer.MAX_VALUE, MemberRightsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/member/center", Integer.MAX_VALUE, MemberRightsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/systemClass/rights/{type}", Integer.MAX_VALUE, SystemClassRightsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/member/cram/home", Integer.MAX_VALUE, CramActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/member/pay", Integer.MAX_VALUE, PayActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/member/ebook/list", Integer.MAX_VALUE, EBookActivity.class, RouteMeta.Type.ACTIVITY));
        // The prime detail takes the e-book id from the path, while the member detail below has no
        // placeholder.
        list.add(new RouteMeta("/prime/ebook/{ebookId}/detail", Integer.MAX_VALUE, PrimeEBookDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/member/ebook/detail", Integer.MAX_VALUE, EBookDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/ebook/comment/create/{bookId}", Integer.MAX_VALUE, CommentActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/ebook/comment/list/{bookId}", Integer.MAX_VALUE, CommentListActivity.class, RouteMeta.Type.ACTIVITY));
        // There are three readers. /ebook/view and /epub/view have no placeholders, while
        // /vip/ebook/{bookId} takes the book from the path and opens EbookPdfViewActivity.
        list.add(new RouteMeta("/ebook/view", Integer.MAX_VALUE, EbookViewActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/epub/view", Integer.MAX_VALUE, EpubViewActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/vip/ebook/{bookId}", Integer.MAX_VALUE, EbookPdfViewActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/member/ebook/pay", Integer.MAX_VALUE, EBookPayActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/member/ebook/mybag", Integer.MAX_VALUE, MyBagActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/member_day/ebook/{moduleId}", Integer.MAX_VALUE, MemberDayEbookActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
