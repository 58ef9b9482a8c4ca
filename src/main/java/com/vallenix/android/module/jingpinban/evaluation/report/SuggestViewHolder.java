/*
 * RecyclerView item that shows teacher suggestions as swipeable pages with a row of page dots.
 * bind titles the item, gives the ViewPager a SuggestPagerAdapter over the list and a
 * PageDotAdapter of the same size, and forwards each selected page position to the dot adapter.
 * The pager adapter makes one SuggestFragment per suggestion through newInstance, which packs
 * teacher, title and suggestion text into the fragment's arguments. The fragment reads them back
 * in onActivityCreated, after its views are bound, to fill the avatar, name, subject and a
 * collapsible suggestion text.
 */
package com.vallenix.android.module.jingpinban.evaluation.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.expandabletextview.ExpandableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.bw;
import unnamed.PageDotAdapter;
import unnamed.Router;
import unnamed.DisplayUtils;
import unnamed.ExpandableHelper;
import unnamed.ViewHelper;
import unnamed.wi0;
import unnamed.z90;

public class SuggestViewHolder extends RecyclerView.ViewHolder {

    public SuggestViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.jpb_evaluation_report_suggest, parent, false));
    }

    /**
     * Every call builds new pager and dot adapters from the given list. The pages are fragments
     * managed by the activity's support fragment manager.
     */
    public void bind(final List<EvaluationReportDetail.EvaluationSuggest> suggestions, FbActivity activity) {
        ViewHelper vh = new ViewHelper(itemView);
        vh.setText(R.id.item_title, "提升计划");
        vh.setText(R.id.item_subtitle, "老师给你的专属备考建议");
        ViewPager viewPager = vh.getView(R.id.suggest_pager);
        // The limit equals the page count so every page stays alive while swiping, e.g. 3
        // suggestions give a limit of 3. ViewPager raises values below 1 to 1, so an empty list
        // still gets the default.
        viewPager.setOffscreenPageLimit(suggestions.size());
        viewPager.setAdapter(new SuggestPagerAdapter(activity.getSupportFragmentManager(), suggestions));
        RecyclerView rv = vh.getView(R.id.page_dot_list);
        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Sized to the same count as the pager so dot index N matches page position N.
        final PageDotAdapter dotAdapter = new PageDotAdapter(suggestions.size());
        rv.setAdapter(dotAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is forwarded. Scroll progress and state changes are ignored,
                // so the dots change once a page settles as selected.
                dotAdapter.selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static class SuggestPagerAdapter extends bw {
        /**
         * The same list instance that bind received; the page count and page contents both come
         * from it.
         */
        public final List<EvaluationReportDetail.EvaluationSuggest> suggestions;

        public SuggestPagerAdapter(@NonNull FragmentManager fm, List<EvaluationReportDetail.EvaluationSuggest> suggestions) {
            super(fm, 1);
            this.suggestions = suggestions;
        }

        @Override
        public int e() {
            // One page per suggestion.
            return suggestions.size();
        }

        @NonNull
        @Override
        public Fragment v(int position) {
            EvaluationReportDetail.EvaluationSuggest suggest = suggestions.get(position);
            // Each call makes a new fragment from the suggestion at that position. The
            // suggestion's title is passed as the subject name.
            return SuggestFragment.newInstance(suggest.getTeacher(), suggest.getTitle(), suggest.getSuggest());
        }
    }

    public static class SuggestFragment extends FbFragment {
        @BindView(R.id.teacher_avatar)
        public ImageView teacherAvatar;

        @BindView(R.id.teacher_name)
        public TextView teacherName;

        @BindView(R.id.subject_name)
        public TextView subjectNameText;

        @BindView(R.id.im_group)
        public LinearLayout imGroup;

        @BindView(R.id.suggest_text)
        public ExpandableTextView suggestText;

        @BindView(R.id.expand_flag)
        public View expandFlag;

        /**
         * The values go into the fragment's arguments Bundle so they are available again if the
         * fragment is recreated. The teacher is stored as a Parcelable and may be null, which
         * onActivityCreated handles.
         */
        public static SuggestFragment newInstance(Teacher teacher, String subjectName, String suggest) {
            Bundle args = new Bundle();
            args.putParcelable("teacher", teacher);
            args.putString("subject_name", subjectName);
            args.putString("suggest", suggest);
            SuggestFragment fragment = new SuggestFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment's container adds the returned view.
            return inflater.inflate(R.layout.jpb_evaluation_report_suggest_pager, container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Without arguments nothing is filled and the views keep their layout defaults.
            if (getArguments() == null) {
                return;
            }
            Teacher teacher = getArguments().getParcelable("teacher");
            String suggest = getArguments().getString("suggest");
            String subjectName = getArguments().getString("subject_name");
            // With a null teacher the avatar, name and chat click are left unset, but the subject
            // and suggestion text below are still filled.
            if (teacher != null) {
                // The avatar URL is requested at 25dp square, converted to pixels with dp2px.
                z90.v(teacherAvatar).z(
                        teacher.getAvatarUrl(DisplayUtils.dp2px(25), DisplayUtils.dp2px(25)))
                        .c(new wi0().f()
                                .Z(R.drawable.user_avatar_default))
                        .D0(teacherAvatar);
                teacherName.setText(teacher.getName());
                imGroup.setOnClickListener(v -> {
                    // Opens the chat route for the teacher's user id, e.g. user id 42 gives
                    // "/im/chat/42", then reports the click to Sensors Data tracking.
                    Router.getInstance().open(v.getContext(), String.format("/im/chat/%s", teacher.getUserId()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            subjectNameText.setText(subjectName);
            suggestText.setText(suggest);
            // The suggestion starts collapsed to at most 5 lines, and expandFlag serves as the
            // expand/collapse control.
            ExpandableHelper helper = new ExpandableHelper(suggestText, expandFlag);
            helper.setMaxCollapsedLines(5);
            helper.setInitialExpanded(false);
            helper.setOnExpandChange((expanded, notify) -> {
                // When collapsed, taps on the text do nothing. When expanded, a tap on the text is
                // passed on to expandFlag's click, so it acts like tapping the flag.
                if (!expanded) {
                    suggestText.setOnClickListener(null);
                    suggestText.setClickable(false);
                } else {
                    suggestText.setOnClickListener((v) -> {
                        expandFlag.performClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            });
        }
    }
}
