/*
 * Builds the scrolling group home page: one header row for the group and its assistant teacher,
 * then one row per content module from GroupHomeInfo.getServiceModelList(). Each module row binds
 * a shared title header and then fills its own nested RecyclerView. It picks the layout manager,
 * item decorations and child adapter from the module's numeric type: episode lists or covers,
 * study data grids, a single image, book covers or article buttons. Taps on episodes and on the
 * header's top button go to the two Consumer callbacks given to the constructor, and tips open a
 * dialog through showTipDialog. Recycled module rows clear their nested decorations before each
 * rebind so that offsets do not pile up.
 */
package unnamed;
import java.util.function.Consumer;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.screen.ConfigChangeUtils;
import com.vallenix.android.module.assistant.R;
import com.vallenix.android.module.assistant.databinding.AssistantGroupBookItemBinding;
import com.vallenix.android.module.assistant.databinding.AssistantGroupEpisodeCoverItemBinding;
import com.vallenix.android.module.assistant.databinding.AssistantGroupEpisodeCoverSingleItemBinding;
import com.vallenix.android.module.assistant.databinding.AssistantGroupEpisodeSubscribeItemBinding;
import com.vallenix.android.module.assistant.databinding.AssistantGroupItemBinding;
import com.vallenix.android.module.assistant.databinding.AssistantGroupStudyDataGroupBinding;
import com.vallenix.android.module.assistant.databinding.AssistantGroupTeacherItemBinding;
import com.vallenix.android.module.assistant.group.GroupHomeInfo;
import com.vallenix.android.ui.RoundCornerButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 用作社群页面的适配器
 */
public class GroupHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the header row at position 0. EpisodeListAdapter reuses this value for its
     * expand row, so the two constants only need to differ from each other.
     */
    private static final int VIEW_TYPE_TEACHER = 1997;
    /**
     * View type for every content module row after the header. EpisodeListAdapter reuses it for
     * its episode rows.
     */
    private static final int VIEW_TYPE_SERVICE = 1998;
    /**
     * Page data currently shown; while it is null the adapter reports no rows at all. It is
     * replaced through updateGroupInfo.
     */
    public GroupHomeInfo groupInfo;
    /**
     * Invoked with a null argument each time the header's top action button is tapped, whatever
     * the group membership state.
     */
    public final Consumer<Void> joinGroupListener;
    /**
     * Receives the tapped episode from the cover, single cover and subscribe episode holders,
     * which all get this same callback.
     */
    public final Consumer<GroupHomeInfo.AssistantEpisode> episodeClickListener;

    /**
     * Stores the data and both callbacks. A null groupInfo is allowed and yields an empty list
     * until updateGroupInfo supplies data.
     */
    public GroupHomeAdapter(GroupHomeInfo groupInfo, Consumer<Void> joinGroupListener,
                            Consumer<GroupHomeInfo.AssistantEpisode> episodeClickListener) {
        this.groupInfo = groupInfo;
        this.joinGroupListener = joinGroupListener;
        this.episodeClickListener = episodeClickListener;
    }

    /**
     * Position 0 is always the header and every later position is a module row. This matches the
     * offset of one used in getItemCount and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TEACHER;
        }
        return VIEW_TYPE_SERVICE;
    }

    @Override
    public int getItemCount() {
        // With no data not even the header is drawn. Otherwise the count is modules plus one, so
        // four modules give five rows.
        if (groupInfo == null) {
            return 0;
        }
        return groupInfo.getServiceModelList().size() + 1;
    }

    /**
     * Swaps in the new data and redraws every row without an item-level diff. Each rebind of a
     * known module type then creates a fresh nested adapter.
     */
    public void updateGroupInfo(GroupHomeInfo groupInfo) {
        this.groupInfo = groupInfo;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder ties to the view type, so the
        // header always gets the whole GroupHomeInfo.
        if (holder instanceof TeacherViewHolder) {
            ((TeacherViewHolder) holder).bindInfo(groupInfo, joinGroupListener);
        } else if (holder instanceof ContentModuleViewHolder) {
            // Subtracts one to skip the header row, so position 3 reads module index 2.
            GroupHomeInfo.ContentModule module = groupInfo.getServiceModelList().get(position - 1);
            ((ContentModuleViewHolder) holder).bindModule(groupInfo.isAddInstructor(), module, episodeClickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the header type is checked; any other view type becomes a content module row.
        if (viewType == VIEW_TYPE_TEACHER) {
            return new TeacherViewHolder(parent);
        }
        return new ContentModuleViewHolder(parent);
    }

    /**
     * 内容区域，包括标题，提示以及内容
     */
    public static class ContentModuleViewHolder extends BindingViewHolder<AssistantGroupItemBinding> {

        /**
         * Inflation of the AssistantGroupItemBinding layout is handed to BindingViewHolder by
         * passing the binding class.
         */
        public ContentModuleViewHolder(@NonNull ViewGroup parent) {
            super(parent, AssistantGroupItemBinding.class);
        }

        /**
         * Always binds the header first, then fills itemContentList according to the module type.
         * Values 0 to 4 each choose one child adapter and its list setup. Any other value binds
         * only the header and does not touch the nested list.
         */
        public void bindModule(
                boolean addInstructor,
                GroupHomeInfo.ContentModule module,
                Consumer<GroupHomeInfo.AssistantEpisode> episodeClickListener) {
            bindHeader(module);
            switch (module.type) {
                // 预约列表
                case 2:
                    bindEpisodes(addInstructor, module.getEpisodeList(), episodeClickListener);
                    break;

                // 学习数据组
                case 1:
                    bindStudyGroups(module.getStudyDataGroups());
                    break;

                // 单张大图
                case 0:
                    bindImage(module.getPicUrl());
                    break;

                // 参考书
                case 4:
                    bindPics(module.getBookImageList());
                    break;

                // 文章
                case 3:
                    bindArticles(module.getArticleList());
                    break;

                default:
                    break;
            }
        }

        /**
         * The tag shows only when it is non-empty. The tip icon is visible and tappable only when
         * desc is non-empty; otherwise its listener is cleared, so a recycled row cannot open the
         * tip of a module it showed earlier.
         */
        public final void bindHeader(GroupHomeInfo.ContentModule module) {
            // 设置基础信息
            binding.itemTitle.setText(module.title);
            binding.itemSubtitle.setText(module.subTitle);
            binding.itemTag.setVisibility(TextUtils.isEmpty(module.tag) ? View.GONE : View.VISIBLE);
            binding.itemTag.setText(module.tag);

            ImageLoader.load(binding.itemIcon, module.icon);
            if (!TextUtils.isEmpty(module.desc)) {
                binding.itemTip.setVisibility(View.VISIBLE);
                binding.itemTip.setOnClickListener(v -> {
                    // The lambda captures this module, so the dialog shows the desc of the module
                    // bound when the listener was set.
                    showTip(v, module.desc);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                binding.itemTip.setVisibility(View.GONE);
                binding.itemTip.setOnClickListener(null);
            }
        }

        /**
         * With addInstructor the episodes appear as a vertical list with subscribe buttons.
         * Otherwise they appear as a horizontal strip of covers whose width is recomputed on
         * configuration changes.
         */
        public final void bindEpisodes(boolean addInstructor, List<GroupHomeInfo.AssistantEpisode> episodes, Consumer<GroupHomeInfo.AssistantEpisode> episodeClickListener) {
            // Each setupRecyclerView call adds new decorations, so clearing first keeps exactly
            // one set on a reused row; without it, spacing would grow on every rebind.
            clearItemDecorations(binding.itemContentList);
            if (addInstructor) {
                EpisodeListAdapter.setupRecyclerView(binding.itemContentList);
                binding.itemContentList.setAdapter(new EpisodeListAdapter(episodes, episodeClickListener));
            } else {
                EpisodeCoverAdapter.setupRecyclerView(binding.itemContentList);
                EpisodeCoverAdapter adapter = new EpisodeCoverAdapter(episodes, episodeClickListener);
                binding.itemContentList.setAdapter(adapter);
                // The cover adapter is registered for configuration changes only when the hosting
                // activity is an FbActivity. The removeListeners call keyed on
                // EpisodeCoverAdapter.class runs before each registration.
                Activity activity = WebViewUtils.getActivity(binding.itemContentList);
                ConfigChangeUtils.removeListeners(activity, EpisodeCoverAdapter.class);
                if (activity instanceof FbActivity) {
                    ((FbActivity) activity).addConfigurationListener(adapter);
                }
            }
        }

        /**
         * Shows picUrl as one full-width image, replacing whatever layout manager and adapter the
         * reused list had before.
         */
        public final void bindImage(String picUrl) {
            clearItemDecorations(binding.itemContentList);
            ImageAdapter.setupRecyclerView(binding.itemContentList);
            binding.itemContentList.setAdapter(new ImageAdapter(picUrl));
        }

        /**
         * Shows the book covers as a horizontal strip through LinkedPicAdapter.
         */
        public final void bindPics(List<GroupHomeInfo.LinkedPic> pics) {
            clearItemDecorations(binding.itemContentList);
            LinkedPicAdapter.setupRecyclerView(binding.itemContentList);
            binding.itemContentList.setAdapter(new LinkedPicAdapter(pics));
        }

        /**
         * Shows each study data group as a vertical list of titled three-column grids.
         */
        public final void bindStudyGroups(List<GroupHomeInfo.StudyDataGroup> groups) {
            clearItemDecorations(binding.itemContentList);
            StudyDataGroupAdapter.setupRecyclerView(binding.itemContentList);
            binding.itemContentList.setAdapter(new StudyDataGroupAdapter(groups));
        }

        /**
         * Shows the articles as a vertical list of rounded buttons that open their links.
         */
        public final void bindArticles(List<GroupHomeInfo.Article> articles) {
            clearItemDecorations(binding.itemContentList);
            ArticleAdapter.setupRecyclerView(binding.itemContentList);
            binding.itemContentList.setAdapter(new ArticleAdapter(articles));
        }
    }

    /**
     * 社群页教师信息区域的ViewHolder
     */
    public static class TeacherViewHolder extends BindingViewHolder<AssistantGroupTeacherItemBinding> {

        /**
         * Status bar padding is added once when the holder is created, because this row is drawn
         * at the very top of the page.
         */
        public TeacherViewHolder(@NonNull ViewGroup parent) {
            super(parent, AssistantGroupTeacherItemBinding.class);
            WindowUtils.addStatusBarPadding(itemView);
        }

        /**
         * Fills the group name and top button text, sets the membership tag and button handlers,
         * then shows the assistant teacher or placeholders when none is assigned.
         */
        public void bindInfo(GroupHomeInfo info, Consumer<Void> joinGroupListener) {
            binding.topActionBtn.setText(info.getTopButtonName());
            binding.title.setText(info.getGroupChatName());
            // Members see no tag. For others the tag is shown, and tapping it opens the text from
            // getInGroupTip in a dialog.
            if (info.isInGroup()) {
                binding.tag.setVisibility(View.GONE);
                binding.tag.setOnClickListener(null);
            } else {
                binding.tag.setVisibility(View.VISIBLE);
                binding.tag.setOnClickListener(v -> {
                    showTip(v, info.getInGroupTip());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // The top button is rebound on every bind and always forwards to joinGroupListener.
            binding.topActionBtn.setOnClickListener(v -> {
                joinGroupListener.accept(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // When no assistant teacher is present, the default avatar and fixed placeholder name
            // and brief texts replace any values left by an earlier bind.
            if (info.getAssistantTeacher() != null) {
                GroupHomeInfo.AssistantTeacher assistantTeacher = info.getAssistantTeacher();
                ImageLoader.loadAvatar(binding.teacherAvatar, assistantTeacher.getAvatar());
                binding.teacherName.setText(assistantTeacher.getName());
                binding.teacherBrief.setText("辅导员");
            } else {
                binding.teacherAvatar.setImageResource(R.drawable.user_avatar_default);
                binding.teacherName.setText("辅导员姓名");
                binding.teacherBrief.setText("待分配");
            }
        }
    }

    /**
     * Child adapter that always has exactly one row: the module's single picture.
     */
    public static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final String imageUrl;

        public ImageAdapter(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Just delegates to configureRecyclerView, the same pattern every child adapter here
         * follows.
         */
        public static void setupRecyclerView(RecyclerView recyclerView) {
            configureRecyclerView(recyclerView);
        }

        public static void configureRecyclerView(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            RecyclerViewUtils.setup(recyclerView);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The same 15dp offset is applied on all four sides of the single image.
                    int space = DisplayUtils.dp2px(15f);
                    outRect.left = space;
                    outRect.top = space;
                    outRect.right = space;
                    outRect.bottom = space;
                }
            });
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The ImageView is created in code with no layout params; width, height and scaling
            // are set in onBindViewHolder.
            ImageView imageView = new ImageView(parent.getContext());
            return new RecyclerView.ViewHolder(imageView) {

            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // Full width with wrap-content height plus adjustViewBounds lets the height follow the
            // picture's aspect ratio, and FIT_XY fills the resulting box.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            ImageLoader.load(imageView, imageUrl);
        }
    }

    /**
     * Thin wrapper so view holders can call a short name; all logic is in showTipDialog.
     */
    public static void showTip(View anchor, String tip) {
        GroupHomeAdapter.showTipDialog(anchor, tip);
    }

    /**
     * Always removes index 0 until the count reaches zero. Removing shifts later decorations down,
     * so this empties the list whatever its size.
     */
    private static void clearItemDecorations(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * Vertical list that gets a RecyclerDecoration plus a second decoration adding 7dp above every
     * row except the first.
     */
    public static void setupLinearLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        RecyclerViewUtils.setup(recyclerView);
        recyclerView.addItemDecoration(new RecyclerDecoration(recyclerView));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = position != 0 ? DisplayUtils.dp2px(7f) : 0;
            }
        });
    }

    /**
     * 显示提示对话框
     */
    public static void showTipDialog(View v, String tip) {
        // Resolves the activity from the view. The dialog is built only when that activity is an
        // FbActivity, so elsewhere a tap shows nothing. The dialog has one confirm button, no
        // listener, can be cancelled, and is handed the activity's dialog manager.
        Activity activity = WebViewUtils.getActivity(v);
        if (activity instanceof FbActivity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage(tip);
            builder.setPositiveButton(R.string.confirm);
            builder.setListener(null);
            builder.setCancelable(true);
            builder.setDialogManager(((FbActivity) activity).getDialogManager());
            builder.create().show();
        }
    }

    /**
     * Child adapter drawing one rounded, label-decorated button per article; tapping a button
     * opens that article's link through Router.
     */
    public static class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<GroupHomeInfo.Article> articles;

        public ArticleAdapter(List<GroupHomeInfo.Article> articles) {
            this.articles = articles;
        }

        public static void setupRecyclerView(RecyclerView recyclerView) {
            configureRecyclerView(recyclerView);
        }

        /**
         * Vertical list; the per-row offsets are set by the decoration below.
         */
        public static void configureRecyclerView(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            RecyclerViewUtils.setup(recyclerView);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    outRect.left = outRect.right = DisplayUtils.dp2px(15f);
                    outRect.top = position == 0 ? DisplayUtils.dp2px(15f) : DisplayUtils.dp2px(10f);
                    // Rows get 15dp on both sides, 15dp above the first row and 10dp above the
                    // rest. The extra 20dp at the bottom goes only to the row at position
                    // state.getItemCount() minus one.
                    outRect.bottom = position == state.getItemCount() - 1 ? DisplayUtils.dp2px(20f) : 0;
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per article; the list passed in must not be null.
            return articles.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Buttons are built in code without a layout file, so all their styling is applied in
            // onBindViewHolder on every bind.
            return new RecyclerView.ViewHolder(new RoundCornerButton(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RoundCornerButton button = (RoundCornerButton) holder.itemView;

            // Each row is full width and at most two lines tall, with the end ellipsized. Padding
            // is 10dp on the left, 15dp on the right and 9dp top and bottom.
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setMaxLines(2);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setPadding(DisplayUtils.dp2px(10f), DisplayUtils.dp2px(9f), DisplayUtils.dp2px(15f), DisplayUtils.dp2px(9f));
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setTextColor(0xFF3C464F);
            button.setTextSize(13);
            button.setLineSpacing(DisplayUtils.dp2px(3f), 1);

            // Background tint and 5dp corner radius come from RoundCornerButton's own setters.
            button.setRoundBackgroundColor(0x1DFF8700);
            button.setCornerRadius(DisplayUtils.dp2px(5f));

            // The article label drawable sits at the start of the text with a 10dp gap; the other
            // three sides get no drawable.
            button.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.assistant_group_article_label, 0, 0, 0
            );
            button.setCompoundDrawablePadding(DisplayUtils.dp2px(10f));

            GroupHomeInfo.Article article = articles.get(position);
            button.setText(article.getTitle());
            // The click reads the position at tap time through getBindingAdapterPosition instead
            // of capturing position. An article with a null link opens nothing, but the click is
            // still tracked.
            button.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (articles.get(pos).getLink() != null) {
                    Router.getInstance().open(v.getContext(), articles.get(pos).getLink());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Child adapter with one StudyDataGroupViewHolder per group, each holding its own nested grid.
     */
    public static class StudyDataGroupAdapter extends RecyclerView.Adapter<StudyDataGroupViewHolder> {
        public final List<GroupHomeInfo.StudyDataGroup> groups;

        public StudyDataGroupAdapter(List<GroupHomeInfo.StudyDataGroup> groups) {
            this.groups = groups;
        }

        public static void setupRecyclerView(RecyclerView recyclerView) {
            configureRecyclerView(recyclerView);
        }

        public static void configureRecyclerView(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            RecyclerViewUtils.setup(recyclerView);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Sides get 15dp each. For three groups the top offsets are 15, 12 and 12dp,
                    // and only the third group gets the 20dp bottom offset.
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = outRect.right = DisplayUtils.dp2px(15f);

                    int position = parent.getChildAdapterPosition(view);
                    outRect.top = position == 0 ? DisplayUtils.dp2px(15f) : DisplayUtils.dp2px(12f);
                    outRect.bottom = position == state.getItemCount() - 1 ? DisplayUtils.dp2px(20f) : 0;
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @NonNull
        @Override
        public StudyDataGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StudyDataGroupViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull StudyDataGroupViewHolder holder, int position) {
            GroupHomeInfo.StudyDataGroup group = groups.get(position);
            // Binding goes through the static forwarder, which calls the holder's bindGroup.
            StudyDataGroupViewHolder.bind(holder, group);
        }
    }

    public static class StudyDataGroupViewHolder extends BindingViewHolder<AssistantGroupStudyDataGroupBinding> {

        /**
         * Static forwarder to bindGroup, used by StudyDataGroupAdapter.
         */
        public static void bind(StudyDataGroupViewHolder viewHolder, GroupHomeInfo.StudyDataGroup group) {
            viewHolder.bindGroup(group);
        }

        public StudyDataGroupViewHolder(@NonNull ViewGroup parent) {
            super(parent, AssistantGroupStudyDataGroupBinding.class);
        }

        /**
         * Shows or hides the title pair, then rebuilds the inner grid of data items for this
         * group.
         */
        public final void bindGroup(GroupHomeInfo.StudyDataGroup group) {
            // 如果没有标题，那么需要将Title隐藏
            if (TextUtils.isEmpty(group.getTitle())) {
                // The label and the title text are hidden or shown together, so a label never
                // appears without its title.
                binding.titleLabel.setVisibility(View.GONE);
                binding.title.setVisibility(View.GONE);
            } else {
                binding.titleLabel.setVisibility(View.VISIBLE);
                binding.title.setVisibility(View.VISIBLE);
                binding.title.setText(group.getTitle());
            }

            // 下面是RecyclerView相关的内容
            clearItemDecorations(binding.dataItemList);
            // Three columns, so seven items lay out as three rows with one item in the last row.
            binding.dataItemList.setLayoutManager(new GridLayoutManager(binding.dataItemList.getContext(), 3));
            binding.dataItemList.setAdapter(new StudyDataAdapter(group.getItems()));
            RecyclerViewUtils.setup(binding.dataItemList);
            // The column count given to GridSpacingDecoration matches the GridLayoutManager's span
            // count of 3; both must change together.
            binding.dataItemList.addItemDecoration(new GridSpacingDecoration(3, DisplayUtils.dp2px(8.5f), DisplayUtils.dp2px(8.5f)));
        }
    }

    /**
     * Grid cell adapter showing a name and a value for each study data item, with part of the
     * value drawn larger.
     */
    public static class StudyDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<GroupHomeInfo.StudyData> studyData;

        public StudyDataAdapter(List<GroupHomeInfo.StudyData> studyData) {
            this.studyData = studyData;
        }

        @Override
        public int getItemCount() {
            return studyData.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, leaving attachment to RecyclerView.
            // The anonymous holder keeps no view references.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.assistant_group_study_data_item, parent, false)) {

            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            GroupHomeInfo.StudyData item = studyData.get(position);

            // The two TextViews are looked up on every bind because the holder stores no
            // references to them.
            TextView dataName = itemView.findViewById(R.id.data_name);
            TextView dataValue = itemView.findViewById(R.id.data_value);

            dataName.setText(item.getTitle());
            // The value starts as the full content text. When bigContent is non-empty and appears
            // in it, that part is restyled bold, 2.2 times larger and in a fixed colour. For
            // content "12 lessons" and bigContent "12", start is 0 and end is 2, so only "12" is
            // enlarged.
            SpannableStringBuilder content = new SpannableStringBuilder(item.getContent());
            if (!TextUtils.isEmpty(item.getBigContent())) {
                // indexOf finds the first occurrence only. If bigContent is absent, start is -1
                // and the value stays plain.
                int start = item.getContent().indexOf(item.getBigContent());
                if (start >= 0) {
                    int end = start + item.getBigContent().length();
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append(item.getBigContent())
                            .setBold()
                            .setFontProportion(2.2f)
                            .setForegroundColor(0xFF3C464F);

                    // The replacement has the same characters as the range it replaces, so the
                    // text reads the same and only its styling changes.
                    content.replace(start, end, spanUtils.create());
                }
            }
            dataValue.setText(content);
        }
    }

    /**
     * Horizontal strip of episode covers whose item width is computed from the screen width. It is
     * recomputed when the activity reports a configuration change while the adapter is attached.
     */
    public static class EpisodeCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements ConfigurationListener {
        /**
         * Episode list shared with the module; its size decides both the holder layout and the
         * item width.
         */
        public final List<GroupHomeInfo.AssistantEpisode> episodes;
        public final Consumer<GroupHomeInfo.AssistantEpisode> clickListener;
        /**
         * Pixel width applied to every cover row. It is set on attach and on each usable
         * configuration change, and stays 0 until then.
         */
        public int itemWidth;
        /**
         * Non-null only between attach and detach, so onConfigurationChanged can skip an adapter
         * that is no longer on screen.
         */
        public RecyclerView recyclerView;

        public EpisodeCoverAdapter(List<GroupHomeInfo.AssistantEpisode> episodes, Consumer<GroupHomeInfo.AssistantEpisode> clickListener) {
            this.episodes = episodes;
            this.clickListener = clickListener;
        }

        public static void setupRecyclerView(RecyclerView recyclerView) {
            configureRecyclerView(recyclerView);
        }

        /**
         * Horizontal, non-reversed list. The SpacingDecoration is built from the inset dimension,
         * a 15dp margin and the space dimension between covers.
         */
        public static void configureRecyclerView(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            RecyclerViewUtils.setup(recyclerView);

            int horizontalMargin = DisplayUtils.dp2px(15f);
            int inset = recyclerView.getResources().getDimensionPixelSize(R.dimen.assistant_group_episode_cover_item_inset_horizontal);
            int space = recyclerView.getResources().getDimensionPixelSize(R.dimen.assistant_group_episode_cover_item_space);
            SpacingDecoration.SpacingDecorationBuilder builder = new SpacingDecoration.SpacingDecorationBuilder();

            builder.setInsets(inset, horizontalMargin);
            builder.setSpace(space);
            recyclerView.addItemDecoration(builder.build());
        }

        @Override
        public int getItemCount() {
            return episodes.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 仅含一个元素的时候使用单项组件
            if (episodes.size() == 1) {
                return new SingleCoverEpisodeViewHolder(parent);
            }
            return new CoverEpisodeViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding dispatches on the holder class that onCreateViewHolder picked.
            GroupHomeInfo.AssistantEpisode episode = episodes.get(position);
            if (holder instanceof CoverEpisodeViewHolder) {
                CoverEpisodeViewHolder.bind((CoverEpisodeViewHolder) holder, episode, clickListener);
            } else if (holder instanceof SingleCoverEpisodeViewHolder) {
                SingleCoverEpisodeViewHolder.bind((SingleCoverEpisodeViewHolder) holder, episode, clickListener);
            }
            // Width is reassigned on every bind, so a recomputed itemWidth reaches each row once
            // notifyDataSetChanged rebinds it.
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Divides the screen width, minus both margins, both insets and the gaps, among at most
         * two columns, so more than two covers scroll. With screen 1080, margin 45, inset 15 and
         * space 30 px and five episodes: (1080 - 90 - 30 - 30) / 2 = 465. One episode gives 1080 -
         * 90 - 30 = 960. Integer division rounds down.
         */
        public final int computeItemWidth(Resources res) {
            int horizontalMargin = res.getDimensionPixelSize(R.dimen.assistant_group_content_margin_horizontal) * 2;
            int inset = res.getDimensionPixelSize(R.dimen.assistant_group_episode_cover_item_inset_horizontal) * 2;
            int space = res.getDimensionPixelSize(R.dimen.assistant_group_episode_cover_item_space);
            // 至少按一列计算，避免空列表时除以零
            int itemCount = Math.max(1, Math.min(2, episodes.size()));
            int screenWidth = DisplayUtils.getScreenWidth();
            return (screenWidth - horizontalMargin - inset - space * (itemCount - 1)) / itemCount;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Width is computed here, before rows are bound, and the list is remembered for
            // configuration changes.
            this.itemWidth = computeItemWidth(recyclerView.getResources());
            this.recyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Clearing the reference makes later configuration callbacks return early.
            this.recyclerView = null;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Ignored while detached or before the list has been laid out (width 0). Otherwise the
            // width is recomputed and every row is rebound to pick it up.
            if (recyclerView == null) {
                return;
            }
            if (recyclerView.getWidth() == 0) {
                return;
            }
            this.itemWidth = computeItemWidth(recyclerView.getResources());
            notifyDataSetChanged();
        }
    }

    /**
     * Regular cover card used when the strip holds two or more episodes.
     */
    public static class CoverEpisodeViewHolder extends BindingViewHolder<AssistantGroupEpisodeCoverItemBinding> {

        public static void bind(CoverEpisodeViewHolder viewHolder, GroupHomeInfo.AssistantEpisode episode, Consumer clickListener) {
            // Static forwarder that hands the episode and callback to bindEpisode.
            viewHolder.bindEpisode(episode, clickListener);
        }

        public CoverEpisodeViewHolder(@NonNull ViewGroup parent) {
            super(parent, AssistantGroupEpisodeCoverItemBinding.class);
        }

        /**
         * Fills the title, optional time tip, cover picture, teacher name and 20dp avatar, and the
         * trial or subscribe marker, then makes the whole card clickable.
         */
        public final void bindEpisode(GroupHomeInfo.AssistantEpisode episode, Consumer<GroupHomeInfo.AssistantEpisode> clickListener) {
            binding.episodeName.setText(episode.getTitle());

            // 处理Tip
            boolean hasTip = !TextUtils.isEmpty(episode.getTip());
            // The divider and the time text are shown or hidden together, only when the tip is
            // non-empty.
            binding.divider.setVisibility(hasTip ? View.VISIBLE : View.GONE);
            binding.episodeTime.setVisibility(hasTip ? View.VISIBLE : View.GONE);
            binding.episodeTime.setText(episode.getTip());

            // 处理封面图
            ImageLoader.load(binding.episodeCover, episode.getPicUrl());
            // The teacher name and avatar are set only when the episode has a teacher.
            if (episode.getTeacher() != null) {
                binding.teacherName.setText(episode.getTeacher().getName());
                ImageLoader.loadAvatar(binding.teacherAvatar, episode.getTeacher().getAvatarUrl(DisplayUtils.dp2px(20f), DisplayUtils.dp2px(20f)));
            }

            // “可试听”标签逻辑
            binding.tryLabel.setVisibility(episode.isPreExperience() ? View.VISIBLE : View.GONE);
            // 预约课程试听按钮
            binding.subscribeBtn.setVisibility(episode.isPreExperience() ? View.GONE : View.VISIBLE);

            // The whole card forwards this episode to the shared callback and then records the
            // click.
            binding.getRoot().setOnClickListener(v -> {
                clickListener.accept(episode);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Wider single-card variant used when the cover strip has exactly one episode. It shows the
     * teacher's name but no avatar or divider.
     */
    public static class SingleCoverEpisodeViewHolder extends BindingViewHolder<AssistantGroupEpisodeCoverSingleItemBinding> {

        public static void bind(SingleCoverEpisodeViewHolder viewHolder, GroupHomeInfo.AssistantEpisode episode, Consumer clickListener) {
            viewHolder.bindEpisode(episode, clickListener);
        }

        public SingleCoverEpisodeViewHolder(@NonNull ViewGroup parent) {
            super(parent, AssistantGroupEpisodeCoverSingleItemBinding.class);
        }

        /**
         * The tip text is set, but this holder leaves episodeTime's visibility unchanged.
         */
        public final void bindEpisode(GroupHomeInfo.AssistantEpisode episode, Consumer<GroupHomeInfo.AssistantEpisode> clickListener) {
            binding.episodeName.setText(episode.getTitle());

            // 处理Tip
            boolean hasTip = !TextUtils.isEmpty(episode.getTip());
            binding.episodeTime.setText(episode.getTip());

            // 处理封面图
            ImageLoader.load(binding.episodeCover, episode.getPicUrl());
            // The teacher name is set only when the episode has a teacher.
            if (episode.getTeacher() != null) {
                binding.teacherName.setText(episode.getTeacher().getName());
            }

            // “可试听”标签逻辑
            binding.tryLabel.setVisibility(episode.isPreExperience() ? View.VISIBLE : View.GONE);
            // 预约课程试听按钮
            binding.subscribeBtn.setVisibility(episode.isPreExperience() ? View.GONE : View.VISIBLE);

            // The whole card forwards this episode to the shared callback and then records the
            // click.
            binding.getRoot().setOnClickListener(v -> {
                clickListener.accept(episode);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Vertical episode list with subscribe-state buttons. With more than two episodes it first
     * shows two rows and an expand row, and tapping the expand row switches to the full list.
     */
    public static class EpisodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<GroupHomeInfo.AssistantEpisode> episodes;
        public final Consumer<GroupHomeInfo.AssistantEpisode> clickListener;
        /**
         * True while the list is cut to two episodes plus the expand row. It starts true only when
         * there are more than two episodes, and only the expand row's click sets it false.
         */
        public boolean expanded;

        public EpisodeListAdapter(List<GroupHomeInfo.AssistantEpisode> episodes, Consumer<GroupHomeInfo.AssistantEpisode> clickListener) {
            this.episodes = episodes;
            this.clickListener = clickListener;
            this.expanded = isCollapsible();
        }

        public static void setupRecyclerView(RecyclerView recyclerView) {
            configureRecyclerView(recyclerView);
        }

        public static void configureRecyclerView(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            RecyclerViewUtils.setup(recyclerView);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);

                    // The expand row (VIEW_TYPE_TEACHER here) gets no offsets. Episode rows get
                    // 15dp sides, 20dp above the first row, 10dp above the others and 20dp below
                    // the last. In the shortened list the last position is the expand row, so no
                    // episode gets the bottom 20dp until the list is opened.
                    if (parent.getAdapter() != null && parent.getAdapter().getItemViewType(position) == VIEW_TYPE_TEACHER) {
                        outRect.left = outRect.right = outRect.top = outRect.bottom = 0;
                    } else {
                        outRect.left = outRect.right = DisplayUtils.dp2px(15f);
                        outRect.top = position == 0 ? DisplayUtils.dp2px(20f) : DisplayUtils.dp2px(10f);
                        outRect.bottom = position == state.getItemCount() - 1 ? DisplayUtils.dp2px(20f) : 0;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // 如果是可折叠的，那么只显示前两个，再显示一个“展开”的条目
            return isCollapsible() && expanded ? 3 : episodes.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // VIEW_TYPE_SERVICE becomes an episode row; any other type is the expand row inflated
            // from its own layout.
            if (viewType == VIEW_TYPE_SERVICE) {
                return new SubscribeEpisodeViewHolder(parent);
            }
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.assistant_group_episode_expand, parent, false)
            ) {

            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SubscribeEpisodeViewHolder) {
                SubscribeEpisodeViewHolder.bind((SubscribeEpisodeViewHolder) holder, episodes.get(position), clickListener);
            } else {
                // Tapping the expand row sets expanded to false, which makes getItemCount return
                // the full size. A full refresh then shows all episodes, and nothing in this
                // adapter shortens the list again.
                holder.itemView.setOnClickListener(v -> {
                    // 点击的是“展开”按钮
                    expanded = false;
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 如果是可折叠列表，那么第三个元素是按钮（折叠面板的情况下）
            if (isCollapsible() && expanded && position >= 2) {
                return VIEW_TYPE_TEACHER;
            }
            return VIEW_TYPE_SERVICE;
        }

        /**
         * More than two episodes is the only condition for showing the shortened list with its
         * expand row.
         */
        public final boolean isCollapsible() {
            return episodes.size() > 2;
        }
    }

    /**
     * 带预约状态按钮的课程条目
     */
    public static class SubscribeEpisodeViewHolder extends BindingViewHolder<AssistantGroupEpisodeSubscribeItemBinding> {

        /**
         * Static forwarder to bindEpisode, used by EpisodeListAdapter.
         */
        public static void bind(SubscribeEpisodeViewHolder viewHolder, GroupHomeInfo.AssistantEpisode episode, Consumer clickListener) {
            viewHolder.bindEpisode(episode, clickListener);
        }

        public SubscribeEpisodeViewHolder(@NonNull ViewGroup parent) {
            super(parent, AssistantGroupEpisodeSubscribeItemBinding.class);
        }

        /**
         * Fills the title, optional time tip and teacher with a 35dp avatar, then styles the
         * action button from live and subscription state and makes the whole row clickable.
         */
        public final void bindEpisode(GroupHomeInfo.AssistantEpisode episode, Consumer<GroupHomeInfo.AssistantEpisode> clickListener) {
            binding.episodeName.setText(episode.getTitle());

            // 处理Tip
            boolean hasTip = !TextUtils.isEmpty(episode.getTip());
            // The divider and the time text appear together only when the tip is non-empty.
            binding.divider.setVisibility(hasTip ? View.VISIBLE : View.GONE);
            binding.episodeTime.setVisibility(hasTip ? View.VISIBLE : View.GONE);
            binding.episodeTime.setText(episode.getTip());

            if (episode.getTeacher() != null) {
                binding.teacherName.setText(episode.getTeacher().getName());
                ImageLoader.loadAvatar(binding.teacherAvatar, episode.getTeacher().getAvatarUrl(DisplayUtils.dp2px(35f), DisplayUtils.dp2px(35f)));
            }
            // Status 1 is checked first, so a live episode shows the live style even when it is
            // also subscribed. Any other status falls through to the subscribed or to-subscribe
            // style.
            if (episode.getEpisodeStatus() == 1) {
                binding.actionBtn.setBackgroundResource(R.drawable.assistant_group_episode_live);
                SpanUtils spanUtils = new SpanUtils();
                // The live text is a span of an icon, a 1.5dp space and the word, built with
                // SpanUtils.
                spanUtils.appendImage(R.drawable.assistant_group_episode_live_icon, 2).appendSpace(DisplayUtils.dp2px(1.5f));
                spanUtils.append("直播中");
                binding.actionBtn.setText(spanUtils.create());
            } else if (episode.isSubscribe()) {
                binding.actionBtn.setBackgroundResource(R.drawable.assistant_group_episode_subscribed);
                binding.actionBtn.setText("已预约");
            } else {
                binding.actionBtn.setBackgroundResource(R.drawable.assistant_group_episode_to_subscribe);
                binding.actionBtn.setText("去预约");
            }

            // The whole row forwards this episode to the shared callback and then records the
            // click.
            binding.getRoot().setOnClickListener(v -> {
                clickListener.accept(episode);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Horizontal strip of book covers; a cover with a link opens it when tapped.
     */
    public static class LinkedPicAdapter extends RecyclerView.Adapter<BookItemViewHolder> {
        public final List<GroupHomeInfo.LinkedPic> pics;

        public LinkedPicAdapter(List<GroupHomeInfo.LinkedPic> pics) {
            this.pics = pics;
        }

        public static void setupRecyclerView(RecyclerView recyclerView) {
            configureRecyclerView(recyclerView);
        }

        public static void configureRecyclerView(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            RecyclerViewUtils.setup(recyclerView);
            SpacingDecoration.SpacingDecorationBuilder builder = new SpacingDecoration.SpacingDecorationBuilder();
            // Four insets and a 9dp gap between covers are passed to the SpacingDecoration
            // builder.
            builder.setInsets(DisplayUtils.dp2px(12f), DisplayUtils.dp2px(5.5f), DisplayUtils.dp2px(12f), DisplayUtils.dp2px(8.5f));
            builder.setSpace(DisplayUtils.dp2px(9f));
            recyclerView.addItemDecoration(builder.build());
        }

        @Override
        public int getItemCount() {
            return pics.size();
        }

        @NonNull
        @Override
        public BookItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookItemViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull BookItemViewHolder holder, int position) {
            GroupHomeInfo.LinkedPic pic = pics.get(position);
            BookItemViewHolder.bind(holder, pic);
        }
    }

    public static class BookItemViewHolder extends BindingViewHolder<AssistantGroupBookItemBinding> {

        /**
         * Static forwarder to bindPic, used by LinkedPicAdapter.
         */
        public static void bind(BookItemViewHolder viewHolder, GroupHomeInfo.LinkedPic pic) {
            viewHolder.bindPic(pic);
        }

        public BookItemViewHolder(@NonNull ViewGroup parent) {
            super(parent, AssistantGroupBookItemBinding.class);
        }

        /**
         * Loads the cover on every bind. The read label and the tap action both depend on whether
         * the picture has a non-empty link.
         */
        public final void bindPic(GroupHomeInfo.LinkedPic pic) {
            ImageLoader.load(binding.coverImage, pic.getPicUrl());
            if (!TextUtils.isEmpty(pic.getLink())) {
                binding.readLabel.setVisibility(View.VISIBLE);
                // A tap opens the link through Router, records the library click event and then
                // records the view click.
                itemView.setOnClickListener(v -> {
                    Router.getInstance().open(v.getContext(), pic.getLink());
                    EventTracker.getInstance().track("assisthome_library_click");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                binding.readLabel.setVisibility(View.GONE);
                // The listener is cleared so a recycled cover without a link cannot open the link
                // of a cover it showed earlier.
                itemView.setOnClickListener(null);
            }
        }
    }
}
