/*
 * Holds one row of the downloaded PDF list and binds a PdfItem to it. bind fills in the title,
 * size and date and sets the row's check and delete states. It also installs a click handler that
 * asks transformSelect whether a tap should toggle the item in the shared selection set, then
 * reports the set's new size through onFinishSelect. In edit mode the check box sits in view and
 * the content shifts 40 dp right; setCheckMode animates between the two layouts for rows already
 * on screen, while bind sets them instantly.
 */
package com.vallenix.android.ti.pdf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.ti.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Set;

import java.util.function.Function;
import unnamed.FileSizeFormatter;
import unnamed.PdfItem;

import unnamed.TimeFormatter;
import unnamed.DisplayUtils;

public class DownloadPdfViewHolder
    extends RecyclerView.ViewHolder {

  @BindView(R.id.check)
  public View checkView;
  @BindView(R.id.date)
  public TextView dateView;
  @BindView(R.id.container)
  public View container;
  @BindView(R.id.size)
  public TextView sizeView;
  @BindView(R.id.title)
  public TextView titleView;
  @BindView(R.id.delete_container)
  public View deleteContainer;
  @BindView(R.id.delete_paper)
  public ImageView deleteView;

  public DownloadPdfViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(final PdfItem item, final Set<PdfItem> selectedItems,
      final Function<PdfItem, Boolean> transformSelect,
      final Function<Integer, Boolean> onFinishSelect, boolean checkMode, boolean downloading,
      int position) {

    // While downloading, the container is disabled and the date line shows the downloading label
    // instead of the time.
    container.setEnabled(!downloading);
    titleView.setText(item.info.name);
    sizeView.setText(FileSizeFormatter.format(item.size));
    dateView.setText(downloading ? "正在下载" : TimeFormatter.format(item.info.time));

    checkView.setSelected(selectedItems.contains(item));
    // selectedItems is changed in place, so the caller's set reflects every toggle.
    itemView.setOnClickListener(view -> {
      if (!transformSelect.apply(item)){
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
      if (selectedItems.contains(item)) {
        selectedItems.remove(item);
        checkView.setSelected(false);
      } else {
        selectedItems.add(item);
        checkView.setSelected(true);
      }
      onFinishSelect.apply(selectedItems.size());
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    });

    // stretch the content to the screen width
    if (container.getLayoutParams() != null) {
      // A fixed width keeps the content from narrowing when it shifts right in check mode.
      container.getLayoutParams().width = DisplayUtils.getScreenWidth();
      container.setLayoutParams(container.getLayoutParams());
    }

    // in check mode the check box is shown and the content shifted right
    int translateToRight = DisplayUtils.dp2px(40);
    if (checkMode) {
      checkView.setTranslationX(0);
      container.setTranslationX(translateToRight);
    } else {
      checkView.setTranslationX(-translateToRight);
      container.setTranslationX(0);
    }

    // Delete controls show only for a position of zero or more.
    if (position >= 0) {
      deleteContainer.setVisibility(View.VISIBLE);
      deleteView.setVisibility(View.VISIBLE);
    } else {
      deleteContainer.setVisibility(View.GONE);
      deleteView.setVisibility(View.GONE);
    }
  }

  /**
   * The slide runs only when the content is not already at the target offset, so repeat calls do
   * not replay it; its 200 ms matches the fragment's deferred refresh.
   */
  public void setCheckMode(boolean editing) {
    int translateToRight = DisplayUtils.dp2px(40);
    if (editing) {
      if (container.getTranslationX() != translateToRight) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(checkView, "translationX", -translateToRight, 0),
            ObjectAnimator.ofFloat(container, "translationX", 0, translateToRight)
        );
        animatorSet.setDuration(200);
        animatorSet.start();
      }
    } else {
      // reset selection
      checkView.setSelected(false);
      if (container.getTranslationX() != 0) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(checkView, "translationX", 0, -translateToRight),
            ObjectAnimator.ofFloat(container, "translationX", translateToRight, 0)
        );
        animatorSet.setDuration(200);
        animatorSet.start();
      }
    }
  }

  /**
   * onItemSelected receives a row position; the list fragment's implementation marks that row for
   * deletion and returns true.
   */
  public interface ItemActionListener {

    boolean onItemSelected(int position);
  }
}
