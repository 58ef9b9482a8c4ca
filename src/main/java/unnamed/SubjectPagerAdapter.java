package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vallenix.android.one_to_one.lecture.report.data.O2OLectureReport;
import com.vallenix.android.servant.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A page per subject of a one-to-one report: lessons done of all and, but in an interview lecture
 * (whose answers are spoken, not marked), the correct ratio of its exercises.
 */
public class SubjectPagerAdapter extends PagerAdapter {
    private final List<O2OLectureReport.SubjectStatReport> reports;
    private final boolean interviewMode;

    public SubjectPagerAdapter(List<O2OLectureReport.SubjectStatReport> reports, boolean interviewMode) {
        this.reports = reports;
        this.interviewMode = interviewMode;
    }

    public CharSequence getTabTitle(int position) {
        return reports.get(position).getSubjectName();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        O2OLectureReport.SubjectStatReport report = reports.get(position);
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.o2o_lecture_report_subject_page, container, false);
        new ViewHelper(page)
                .setText(R.id.subject_episodes, String.format("已上课 %d/%d", report.getFinishedEpisodeCount(), report.getEpisodeCount()))
                .setText(R.id.subject_correct_ratio, "正确率 " + new DecimalFormat("#.#").format(report.getCorrectRatio() * 100f) + "%")
                .setVisibility(R.id.subject_correct_ratio, interviewMode ? View.GONE : View.VISIBLE);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
