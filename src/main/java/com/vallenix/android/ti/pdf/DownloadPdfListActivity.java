/*
 * Lists downloaded PDFs for one course in tabbed pages, with one DownloadPdfListFragment per cache
 * directory, and hosts the shared edit toolbar. onCreate builds the tab list, attaches
 * PdfTabAdapter to the ViewPager and links the tab strip to it, then swaps in custom tab views and
 * wires the buttons. The edit, select-all and delete buttons act on whichever fragment the adapter
 * last recorded as primary. The fragments call back into updateActionButtons and
 * updateStorageUsage. Page changes leave edit mode and publish the new index through the
 * activity-scoped PdfTabViewModel, which each fragment observes.
 */
package com.vallenix.android.ti.pdf;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ti.R;
import com.vallenix.android.ti.databinding.TiPdfDownloadListActivityBinding;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.CourseUtils;
import unnamed.FileSizeFormatter;
import unnamed.PdfTabViewModel;
import unnamed.StorageUtils;
import unnamed.TransitionUtils;
import androidx.lifecycle.ViewModelProvider;

@Route({"/{tiCourse}/download/pdf"})
public class DownloadPdfListActivity
    extends BaseActivity {

  // Besides the tab list, this holds the fragment currently in front, which every toolbar handler
  // below reads.
  public PdfTabAdapter pagerAdapter;

  @PathVariable
  public String tiCourse;
  // Picks the starting tab in onCreate: 1 opens the second page, 2 the third, and any other value
  // keeps the first.
  @RequestParam
  public int type = 0;
  @ViewBinding
  public TiPdfDownloadListActivityBinding binding;
  // Scoped to this activity, so each fragment that asks the activity's ViewModelProvider gets this
  // same instance and sees its currentTab updates.
  public PdfTabViewModel viewModel;

  @NonNull
  public final List<TabInfo> createTabInfos() {
    boolean isCourseOk = CourseUtils.isSpecialCourse(tiCourse);

    List<TabInfo> tabInfos = new ArrayList<>();
    if (isCourseOk) {
      TabInfo tab0 = new TabInfo();
      tab0.title = "试卷";
      tab0.cacheDir = "paper_pdf_download";
      tabInfos.add(tab0);

      TabInfo tab1 = new TabInfo();
      tab1.title = "题目";
      tab1.cacheDir = "error_pdf_download";
      tabInfos.add(tab1);

      TabInfo tab2 = new TabInfo();
      tab2.title = "考点";
      tab2.cacheDir = "keypoint_paper_pdf_download";
      tabInfos.add(tab2);
    } else {
      TabInfo tab0 = new TabInfo();
      tab0.title = "试题缓存";
      tab0.cacheDir = "paper_pdf_download";
      tabInfos.add(tab0);

      TabInfo tab1 = new TabInfo();
      tab1.title = "解析缓存";
      tab1.cacheDir = "error_pdf_download";
      tabInfos.add(tab1);
    }
    return tabInfos;
  }

  // Inflated without a parent, so the tab strip supplies layout params once it is set as a custom
  // view; the title is read from the adapter, which must already be set.
  public final View createTabView(int position) {
    View view = LayoutInflater.from(this).inflate(R.layout.main_top_item, null);
    TextView txtInfo = (TextView) view.findViewById(R.id.tv_top_item);
    txtInfo.setText(pagerAdapter.getPageTitle(position));
    return view;
  }

  // Restyles every tab's custom view: the chosen position gets larger bold text in the subject
  // color, and the rest revert to the plain style. initTabs must have set the custom views first,
  // since getCustomView is dereferenced directly.
  public final void highlightTab(int position) {
    for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
      View selectView = binding.tabLayout.getTabAt(i).getCustomView();
      TextView txtInfo = (TextView) selectView.findViewById(R.id.tv_top_item);
      if (txtInfo != null && txtInfo instanceof TextView) {
        if (position == i) {
          txtInfo.setTextSize(17);
          txtInfo.setTypeface(Typeface.DEFAULT_BOLD);
          txtInfo.setTextColor(getResources().getColor(R.color.fbui_color_subject));
        } else {
          txtInfo.setTextSize(15);
          txtInfo.setTypeface(Typeface.DEFAULT);
          txtInfo.setTextColor(0xB31B2126);
        }
      }
    }
  }

  // The edit button's selected state is the single edit-mode flag: each tap negates it, then
  // switches the activity toolbar and the front fragment together.
  public final void initListeners() {
    binding.shadow.setVisibility(View.GONE);
    binding.backBtn.setOnClickListener(v -> {
      finish();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    binding.editBtn.setSelected(false);
    binding.editBtn.setOnClickListener(v -> {
      boolean isEditing = !binding.editBtn.isSelected();
      setEditMode(isEditing);
      DownloadPdfListFragment fragment = PdfTabAdapter.getFragment(pagerAdapter);
      fragment.setEditMode(isEditing);
      // Sets the adapter's delete position to a negative value on both paths, then redraws every
      // row so each picks up the new mode.
      PdfTabAdapter.getFragment(pagerAdapter).adapter.setDeletePosition(isEditing ? -2 : -1);
      PdfTabAdapter.getFragment(pagerAdapter).adapter.notifyDataSetChanged();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    binding.selectAllBtn.setOnClickListener(v -> {
      boolean isSelectedAll = !binding.selectAllBtn.isSelected();
      binding.selectAllBtn.setSelected(isSelectedAll);
      if (isSelectedAll) {
        PdfTabAdapter.getFragment(pagerAdapter).adapter.selectAll();
      } else {
        PdfTabAdapter.getFragment(pagerAdapter).adapter.clearSelection();
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    binding.deleteBtn.setOnClickListener(v -> {
      // The fragment reports true only after removing a non-empty selection, so the toolbar leaves
      // edit mode only then; with nothing selected it stays open.
      PdfTabAdapter.getFragment(pagerAdapter).deleteSelected(r -> {
        if (r) {
          setEditMode(false);
        }
        return null;
      });
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  // Must run after setupWithViewPager has created one tab per page; each tab gets its custom view,
  // and the first is highlighted to match the starting page.
  public final void initTabs() {
    for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
      tab.setCustomView(createTabView(i));
    }
    highlightTab(0);
    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        highlightTab(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  // Keeps the toolbar in step with the mode: the edit button text flips, and the action bar and
  // shadow appear while the size tip hides, with the reverse on exit.
  public final void setEditMode(boolean editing) {
    binding.editBtn.setSelected(editing);
    binding.editBtn.setText(editing ? R.string.cancel : R.string.edit);

    Transition transition = new Slide(Gravity.BOTTOM);
    transition.setDuration(200);
    ViewGroup container = findViewById(R.id.content_container);
    // Must start before the visibility changes below so the transition captures them and slides
    // the bar in from the bottom over 200 ms.
    TransitionUtils.beginDelayedTransition(container, transition);
    findViewById(R.id.shadow).setVisibility(editing ? View.VISIBLE : View.GONE);
    binding.actionContainer.setVisibility(editing ? View.VISIBLE : View.GONE);
    binding.sizeTip.setVisibility(editing ? View.GONE : View.VISIBLE);
  }

  @Override
  public String getPageName() {
    return "practice.download";
  }

  // Example: 3 selected of 3 makes delete active with the count, and select-all shows its deselect
  // label; 0 of 0 leaves both inactive, because the non-zero check keeps an empty list from
  // reading as all selected.
  public void updateActionButtons(int selectedSize, int totalSize) {
    if (selectedSize <= 0) {
      binding.deleteBtn.setText(R.string.delete);
      binding.deleteBtn.setTextColor(getResources().getColor(R.color.fb_hint));
      binding.deleteBtn.setSelected(false);
    } else {
      binding.deleteBtn.setText(AppContextHolder.get().getString(R.string.delete_num, selectedSize));
      binding.deleteBtn.setTextColor(0xFFF8563D);
      binding.deleteBtn.setSelected(true);
    }

    if (selectedSize != 0 && selectedSize >= totalSize) {
      binding.selectAllBtn.setText("取消全选");
      binding.selectAllBtn.setTextColor(0xFF3C7CFC);
      binding.selectAllBtn.setSelected(true);
    } else {
      binding.selectAllBtn.setText(R.string.select_all);
      binding.selectAllBtn.setTextColor(0xFF3C464F);
      binding.selectAllBtn.setSelected(false);
    }
  }

  // Reports from pages that are not in front are dropped, so the tip always shows the visible
  // tab's usage.
  public void updateStorageUsage(int index, long usedSize) {
    if (index != binding.viewPager.getCurrentItem()) {
      return;
    }

    long freeSize = StorageUtils.getAvailableSize();
    binding.sizeTip.setText(String.format(Locale.CHINA, "已用%s/剩余%s",
        FileSizeFormatter.format(usedSize), FileSizeFormatter.format(freeSize)));

    // Long arithmetic keeps 10000 * usedSize from overflowing an int; for example, 200 MB used
    // with 800 MB free gives level 2000. The zero check avoids dividing by zero when both sizes
    // are 0.
    long totalSize = freeSize + usedSize;
    if (totalSize != 0) {
      // background level reflects the used share, scaled to 0..10000
      int level = (int) (10000 * usedSize / totalSize);
      binding.sizeTip.getBackground().setLevel(level);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel = new ViewModelProvider(this).get(PdfTabViewModel.class);
    List<TabInfo> tabInfos = createTabInfos();
    pagerAdapter = new PdfTabAdapter(getSupportFragmentManager(), tiCourse, tabInfos);
    binding.viewPager.setAdapter(pagerAdapter);
    // Switching pages always leaves edit mode first, then publishes the new index so the fragments
    // can react.
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        setEditMode(false);
        viewModel.currentTab.setValue(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Creates one tab per adapter page from its titles; initTabs below depends on these tabs
    // existing.
    binding.tabLayout.setupWithViewPager(binding.viewPager);

    initListeners();
    initTabs();

    if (type == 1) {
      binding.viewPager.setCurrentItem(1);
    } else if (type == 2) {
      binding.viewPager.setCurrentItem(2);
    }
  }

  // Records the front fragment in setPrimaryItem so the activity can reach it; the field stays
  // null until the pager first calls that method.
  public static class PdfTabAdapter
      extends BaseFragmentPagerAdapter {

    public List<TabInfo> tabs;
    public DownloadPdfListFragment fragment;
    public String tiCourse;

    public PdfTabAdapter(FragmentManager fm, String tiCourse, List<TabInfo> tabs) {
      super(fm);
      this.tiCourse = tiCourse;
      this.tabs = tabs;
    }

    public static DownloadPdfListFragment getFragment(PdfTabAdapter pdfTabAdapter) {
      return pdfTabAdapter.fragment;
    }

    @Override
    public int getCount() {
      return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return tabs.get(position).title;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object item) {
      fragment = (DownloadPdfListFragment) item;
      super.setPrimaryItem(container, position, item);
    }

    @Override
    public Fragment getItem(int position) {
      TabInfo tabInfo = tabs.get(position);
      // The page position becomes the fragment's idName, which the fragment compares against
      // PdfTabViewModel.currentTab.
      return DownloadPdfListFragment.newInstance(tabInfo.cacheDir, tiCourse, position);
    }
  }

  // cacheDir travels to the fragment as cacheDirName and from there into its list view model;
  // title labels the tab.
  public static class TabInfo
      extends BaseData
  {

    public TabInfo() {
    }

    public String title;
    public String cacheDir;
  }
}
