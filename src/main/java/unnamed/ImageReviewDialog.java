/*
 * Shows a dialog that pages through answer images with their review marks drawn on them. Each
 * pager holder adds a MarkView tagged with its review, and tapping a mark opens a score-analysis
 * panel built from that image's marks. The save button asks for storage permission. saveImage then
 * finds the current page's MarkView by its tag and saves the rendered bitmap, or else downloads
 * the review or answer image. A one-time guide overlay appears on first use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.gwy.question.R;
import com.vallenix.android.gwy.question.databinding.ExerciseSubjectiveManualImageReviewBinding;
import com.vallenix.android.question.common.data.primemanual.PrimeManualSmartpenUserAnswer;
import com.vallenix.android.essay.prime_manual.report.PrimeManualUserAnswer;
import com.vallenix.android.question.common.data.shenlun.report.ScoreAnalysis;
import com.vallenix.android.question.common.render.primemanual.analysis.smartpen.ManualMarkComponent;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageReviewDialog extends BaseDialog
{
    /**
     * Pages the reviews list; each item is bound through ImageReviewViewHolder.bindReview with the
     * shared owner and teacher.
     */
    public static class ImageReviewAdapter extends RecyclerView.Adapter<ImageReviewViewHolder>
    {

        @Override
        public void onBindViewHolder(@NonNull ImageReviewViewHolder viewGroup, int i)
        {
            viewGroup.bindReview(owner, reviews.get(i), teacher);
        }

        @Override
        @NonNull
        public ImageReviewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            return new ImageReviewViewHolder(viewGroup);
        }

        @Override
        public int getItemViewType(int position)
        {
            // Giving every position its own view type means a holder is only reused for the same
            // position.
            return position;
        }

        @Override
        public int getItemCount()
        {
            return reviews.size();
        }

        public final ComponentOwner owner;
        @Nullable
        public final Teacher teacher;
        public final List<PrimeManualUserAnswer.ImgAnswerReview> reviews;

        public ImageReviewAdapter(ComponentOwner owner, @Nullable Teacher teacher, List<PrimeManualUserAnswer.ImgAnswerReview> list)
        {
            super();
            this.owner = owner;
            this.teacher = teacher;
            reviews = list;
        }
    }


    public ImageReviewDialog(@NonNull Context context, DialogManager dialogManager)
    {
        super(context, dialogManager, null, R.style.InputDialog);
        this.context = context;
    }

    public void showImageReviews(@Nullable Teacher teacher, List<PrimeManualUserAnswer.ImgAnswerReview> reviews, int pos)
    {
        // The dialog is shown before binding is read; every later step uses binding.
        super.show();
        ImageReviewAdapter adapter = new ImageReviewAdapter(new ViewPagerComponentOwner(binding.viewPager), teacher, reviews);
        // Keeps every page attached, and at least one even for an empty list, so saveImage can
        // find the current page's MarkView by tag; 5 reviews give a limit of 5, and 0 give 1.
        binding.viewPager.setOffscreenPageLimit(Math.max(1, adapter.getItemCount()));
        binding.viewPager.setAdapter(adapter);
        // Jumps to pos without animation; the watcher below shows a one-based counter, so position
        // 2 of 5 reads 3/5.
        binding.viewPager.setCurrentItem(pos, false);
        (new PageChangeWatcher((position, offset) -> binding.indicator.setText(String.format("%s/%s", Integer.valueOf(position + 1), Integer.valueOf(adapter.getItemCount()))))).attach(binding.viewPager);
        binding.save.setOnClickListener(v1 -> {
            PermissionRequest requestBuilder = PermissionRequest.with(context);
            requestBuilder.permission("android.permission.WRITE_EXTERNAL_STORAGE");
            requestBuilder.request(granted -> saveImage(reviews, granted));
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        // the guide is shown only once
        if(CollectionUtils.isNotEmpty(reviews) && !PrefStore.get("com.vallenix.android.exercise.PrimeManualImageReviewsDialog", "com.vallenix.android.exercise.PrimeManualImageReviewsDialog", Boolean.FALSE).booleanValue())
        {
            // Needs a non-empty review list; the flag is stored before the guide inflates, so
            // later openings skip the guide even if it is never dismissed.
            PrefStore.put("com.vallenix.android.exercise.PrimeManualImageReviewsDialog", "com.vallenix.android.exercise.PrimeManualImageReviewsDialog", Boolean.TRUE);
            ViewStub hintStub = binding.guideStub;
            hintStub.inflate().setOnClickListener(v2 -> {
                binding.guideStub.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v2);
            });
        }
    }

    /**
     * isSucceessd is the permission result; a denial only shows a toast asking the user to enable
     * storage in settings and restart.
     */
    public void saveImage(List<PrimeManualUserAnswer.ImgAnswerReview> reviews, boolean isSucceessd)
    {
        if(!isSucceessd)
        {
            ToastUtils.showShort("请在设置中开启存储权限,并重启应用");
            return;
        }
        PrimeManualUserAnswer.ImgAnswerReview imgAnswerReview = reviews.get(binding.viewPager.getCurrentItem());
        // bindReview tagged each MarkView with its review object, so the current review finds the
        // view on its own page.
        ManualMarkComponent.MarkView owner = (ManualMarkComponent.MarkView)binding.viewPager.findViewWithTag(imgAnswerReview);
        final Bitmap bitmap = owner == null ? null : owner.getBitmap();
        // A rendered bitmap is saved directly, and success is judged by whether the returned file
        // exists.
        if(bitmap != null)
        {
            ToastUtils.showShort(FileHelper.exists(ImageSaver.saveBitmap(context, bitmap)) ? "保存成功" : "保存失败");
            return;
        }
        // Without a bitmap the review image is downloaded instead, or the answer image when the
        // review path is empty.
        String imgPath = TextUtils.isEmpty(imgAnswerReview.imgReview) ? imgAnswerReview.imgAnswer : imgAnswerReview.imgReview;
        ImageSaver.saveImage(context, imgPath, result -> ToastUtils.showShort(FileHelper.exists(result) ? "保存成功" : "保存失败"));
    }

    public static class ImageReviewViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Each call adds a new full-size MarkView to the FrameLayout and renders the review image
         * with its marks, or the answer image when the review path is empty.
         */
        public void bindReview(ComponentOwner owner, PrimeManualUserAnswer.ImgAnswerReview review, final Teacher teacher)
        {
            ManualMarkComponent.MarkView markView = new ManualMarkComponent.MarkView(itemView.getContext());
            markView.setTag(review);
            ((FrameLayout)itemView).addView(markView, -1, -1);
            final List<PrimeManualSmartpenUserAnswer.MarkData> marks = review.getImgReviewDetail();
            // On each tap the marks become ScoreAnalysis items whose ids are their list indexes,
            // and the panel opens at the tapped one; with 3 marks, index 1 gives id 1, while index
            // -1 or 5 gives 0.
            ManualMarkComponent.MarkListener listener = (index, x) -> {
                List<ScoreAnalysis> analyses = new ArrayList<>();
                for(int i = 0; i < marks.size(); ++i)
                {
                    PrimeManualSmartpenUserAnswer.MarkData markData = marks.get(i);
                    ScoreAnalysis analysis = new ScoreAnalysis();
                    analysis.id = i;
                    analysis.score = markData.score;
                    analysis.fullMark = markData.fullScore;
                    analysis.comment = markData.comment;
                    analyses.add(analysis);
                }

                String curId;
                if(index >= 0 && index < analyses.size())
                    curId = String.valueOf(analyses.get(index).id);
                else
                    curId = "0";
                ScoreAnalysisPanel.show(itemView.getContext(), analyses, curId, teacher, null, itemView);
            };
            markView.setMarkListener(listener);
            ManualMarkComponent markComponent = new ManualMarkComponent(markView, owner);
            // A null mark list renders as empty.
            markComponent.render(TextUtils.isEmpty(review.imgReview) ? review.imgAnswer : review.imgReview, marks == null ? Collections.emptyList() : marks, listener);
        }

        public ImageReviewViewHolder(@NonNull ViewGroup viewGroup)
        {
            // The item view is a bare FrameLayout that fills its page in both directions.
            super(new FrameLayout(viewGroup.getContext()));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    @ViewBinding
    public ExerciseSubjectiveManualImageReviewBinding binding;
    public final Context context;
}
