/*
 * Shows quizzes grouped into collapsible sections and lets the user pick exactly one quiz, filling
 * in the hooks of QuizSelectBaseActivity. initListView wires an animated expandable list and its
 * adapter. loadData fetches the groups through a loader with a progress dialog, stores them in
 * collapseQuizList, then refreshes the list and preselects the user's current quiz. The selection
 * is held as a group/child index pair: the adapter reads it to draw the check indicator, and
 * getSelectedQuiz reads it to return the chosen Quiz. expandGroupList mirrors which groups are
 * open and drives both the group arrow and whether a group click expands or collapses.
 */
package com.vallenix.android.uni.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.profile.ListCollapseQuizApi;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.ui.list.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class QuizSelectCollapseActivity extends QuizSelectBaseActivity {

    /**
     * Replaced as a whole by saveData after loading; every adapter method and the selection
     * lookups index into it.
     */
    List<ListCollapseQuizApi.CollapseQuiz> collapseQuizList = new ArrayList<ListCollapseQuizApi.CollapseQuiz>();
    AnimatedExpandableListView listView;
    /**
     * Selected group and child index; -1 in either means no selection, and the two are assigned
     * together so they name one child.
     */
    int selectedGroupPosition = -1;
    int selectedChildPosition = -1;
    InnerAdapter adapter;

    /**
     * Positions of the groups that are currently expanded, kept in step by the expand and collapse
     * listeners; it decides both the arrow icon and the toggle direction on a group click.
     */
    List<Integer> expandGroupList = new ArrayList<Integer>();

    @Override
    protected void initListView() {
        getLayoutInflater().inflate(
                R.layout.profile_activity_quiz_select_expandable_list,
                contentContainer);
        listView = (AnimatedExpandableListView) contentContainer
                .findViewById(R.id.quiz_select_list);
        // Removes the built-in indicator because getGroupView draws its own arrow.
        listView.setGroupIndicator(null);
        adapter = new InnerAdapter();
        listView.setAdapter(adapter);

        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                // The cast makes this call remove(Object), so it removes the position value rather
                // than the element at that index.
                expandGroupList.remove((Integer) groupPosition);
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                expandGroupList.add(groupPosition);
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Returning true below consumes the click, so the list's own toggling does not run
                // and only the animated expand or collapse happens; the listeners above then
                // update expandGroupList.
                if (expandGroupList.contains(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // A child tap replaces any earlier selection, even one in another group, and the
                // refresh redraws every visible indicator.
                selectedGroupPosition = groupPosition;
                selectedChildPosition = childPosition;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        getSupportLoaderManager().initLoader(18,
                savedInstanceState, new FbLoaderCallback<List<ListCollapseQuizApi.CollapseQuiz>>() {

                    @Override
                    protected FbContextDelegate getContextDelegate() {
                        return mContextDelegate;
                    }

                    @Override
                    protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                        return LoadingQuizDialog.class;
                    }

                    @Override
                    protected List<ListCollapseQuizApi.CollapseQuiz> innerLoadData()
                            throws Exception {
                        ListCollapseQuizApi api = new ListCollapseQuizApi();
                        return api.syncCall(getActivity());
                    }

                    @Override
                    protected void saveData(List<ListCollapseQuizApi.CollapseQuiz> t) {
                        collapseQuizList = t;
                    }

                    @Override
                    protected List<ListCollapseQuizApi.CollapseQuiz> getData() {
                        // An empty list is reported as null, the same as having no data at all.
                        if(collapseQuizList.size() == 0) {
                            return null;
                        }else {
                            return collapseQuizList;
                        }
                    }

                    @Override
                    protected void onLoaded() {
                        // Runs after saveData, so the adapter and markInitSelectedQuiz see the
                        // freshly loaded groups.
                        adapter.notifyDataSetChanged();
                        markInitSelectedQuiz();
                    }
                });
    }

    /**
     * Finds the user's stored quiz id among the groups and selects it. For example, with id 7 and
     * groups holding ids [3, 4] and [5, 7], the search stops at group 1, child 1, which is
     * selected and expanded. When the id is in no group, childIndex stays -1 and the existing
     * selection is left as it is. With no stored id (0 or below), the first child of the first
     * group is selected.
     */
    private void markInitSelectedQuiz() {
        int currQuizId = UserLogic.getInstance().getUserQuizId();
        if (currQuizId > 0) {// 如果用户更改过当前考试
            int groupIndex = -1;
            int childIndex = -1;
            for (int i = 0; i < collapseQuizList.size(); i++) {
                groupIndex = i;
                List<Quiz> quizs = collapseQuizList.get(i).getQuizzes();
                boolean found = false;
                for (int j = 0; j < quizs.size(); j++) {
                    if (quizs.get(j).getId() == currQuizId) {
                        found = true;
                        childIndex = j;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            if (groupIndex != -1 && childIndex != -1) {
                selectQuizItem(groupIndex, childIndex);
            }
        } else {// 选中第一项
            selectQuizItem(0, 0);
        }
    }

    @Override
    protected void resetSelectedQuiz() {
        markInitSelectedQuiz();
    }

    /**
     * Sets the selection, redraws the indicators and opens the group that holds it, so the
     * selected quiz is visible.
     */
    private void selectQuizItem(int groupIndex, int childIndex) {
        selectedGroupPosition = groupIndex;
        selectedChildPosition = childIndex;
        adapter.notifyDataSetChanged();
        listView.expandGroupWithAnimation(selectedGroupPosition);
    }

    /**
     * Negative arguments never count as selected.
     */
    private boolean isSelected(int groupIndex, int childIndex) {
        return groupIndex >= 0 && childIndex >= 0 && selectedGroupPosition == groupIndex
                && selectedChildPosition == childIndex;
    }

    @Override
    protected Quiz getSelectedQuiz() {
        // Either index at -1 means nothing has been chosen yet. Otherwise the quiz is read from
        // the current list at the stored positions.
        if (selectedChildPosition == -1 || selectedGroupPosition == -1) {
            return null;
        } else {
            return collapseQuizList.get(selectedGroupPosition).getQuizzes()
                    .get(selectedChildPosition);
        }
    }

    private Quiz getQuiz(int groupIndex, int childIndex) {
        return collapseQuizList.get(groupIndex).getQuizzes().get(childIndex);
    }

    /**
     * Builds rows straight from collapseQuizList: one group per CollapseQuiz and one child per
     * quiz in it.
     */
    public class InnerAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter{

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View childView = null;
            // Reuses a recycled row when one is given. The indicator visibility is set on both
            // branches below because a reused row keeps the state of the quiz it last showed.
            if(convertView != null) {
                childView = convertView;
            }else {
                childView = getLayoutInflater().inflate(R.layout.quiz_select_expandable_child, null);
            }
            ((TextView)childView.findViewById(R.id.quiz_select_child_title)).setText(formatChildName(getQuiz(groupPosition, childPosition).getName()));
            if(isSelected(groupPosition, childPosition)) {
                childView.findViewById(R.id.quiz_select_child_select_indicator).setVisibility(View.VISIBLE);
            }else {
                childView.findViewById(R.id.quiz_select_child_select_indicator).setVisibility(View.GONE);
            }
            return childView;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                        View convertView, ViewGroup parent) {
            View groupView = null;
            if (convertView != null) {
                groupView = convertView;
            } else {
                groupView = getLayoutInflater()
                        .inflate(R.layout.quiz_select_expandable_group, null);
            }
            // The arrow follows expandGroupList rather than the isExpanded argument, so it matches
            // the state the click handler toggles on.
            boolean expand = expandGroupList.contains(groupPosition);
            if (expand) {
                ((ImageView) groupView
                        .findViewById(R.id.quiz_select_group_indicator))
                        .setImageResource(R.drawable.arrow_up);
            } else {
                ((ImageView) groupView
                        .findViewById(R.id.quiz_select_group_indicator))
                        .setImageResource(R.drawable.arrow_down);
            }
            ((TextView) groupView.findViewById(R.id.quiz_select_group_title))
                    .setText(collapseQuizList.get(groupPosition).getName());
            return groupView;
        }

        /**
         * Drops everything up to and including the first dash, so "Math-Algebra" becomes
         * "Algebra"; a name with no dash is returned unchanged.
         */
        private String formatChildName(String name) {
            int idx = name.indexOf("-");
            if (idx == -1) {
                idx = name.indexOf("-");
            }
            if (idx != -1) {
                return name.substring(idx + 1);
            } else {
                return name;
            }
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            return collapseQuizList.get(groupPosition).getQuizzes().size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            return collapseQuizList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return collapseQuizList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every group returns this same id and hasStableIds returns false, so the ids do not
            // tell groups apart; children work the same way.
            return R.layout.quiz_select_expandable_group;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return collapseQuizList.get(groupPosition).getQuizzes().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            return R.layout.quiz_select_expandable_child;
        }

        @Override
        public boolean hasStableIds() {

            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }

    }
}
