package unnamed;

import android.os.Bundle;

import com.vallenix.android.question.common.fragment.PageSeekDialogFragment;

/** Turns a solution pager to the page picked in the page-seek dialog. */
public class PageSeekCallback implements DialogLauncher.ResultCallback {
    private final SolutionPagerHost host;

    public PageSeekCallback(SolutionPagerHost host) {
        this.host = host;
    }

    @Override
    public void onResult(Bundle result) {
        host.setCurrentPage(result.getInt(PageSeekDialogFragment.RESULT_PAGE));
    }
}
