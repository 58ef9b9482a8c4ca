package com.vallenix.android.module.course.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vallenix.android.module.course.model.InterestType;
import com.vallenix.android.module.course.model.SelectInterestHeaderData;

final class SelectInterestActivity$2 extends GridLayoutManager.SpanSizeLookup
{
  private SelectInterestActivity activity;

  SelectInterestActivity$2(SelectInterestActivity activity)
  {
    this.activity = activity;
  }

  // Header and type rows take the full width of the three-column grid
  @Override
  public final int getSpanSize(int paramInt)
  {
    // The position indexes activity.items directly, so items must match what the adapter holds.
    Object obj = activity.items.get(paramInt);
    if (((obj instanceof SelectInterestHeaderData)) || ((obj instanceof InterestType)))
      return 3;
    return 1;
  }
}
