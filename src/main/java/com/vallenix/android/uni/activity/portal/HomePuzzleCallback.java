/*
 * Handles the home puzzle API result by toggling the puzzle header and the report bar divider. A
 * blank or missing image name hides the puzzle view and shows the divider; otherwise the image is
 * loaded from the API host into the puzzle view, which is made visible, and the divider is hidden.
 */
package com.vallenix.android.uni.activity.portal;

import android.view.View;

import com.vallenix.android.uni.api.HomePuzzleApi;
import com.vallenix.android.uni.ui.home.PuzzleView;

import unnamed.ImageLoader;
import unnamed.ApiHost;
import unnamed.StringUtils;
import unnamed.UiUtils;

final class HomePuzzleCallback extends HomePuzzleApi
{
    private UniHomeActivity activity;
    
    HomePuzzleCallback(final UniHomeActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected final void onSuccess(final HomePuzzleApi.ApiResult apiResult) {
        super.onSuccess(apiResult);
        String imageUrl;
        if (apiResult != null && apiResult.getImageUrl() != null) {
            imageUrl = apiResult.getImageUrl();
        }
        else {
            imageUrl = null;
        }
        final View reportBarDivider = this.activity.reportAndPracticeView.findViewById(com.vallenix.android.servant.R.id.home_report_bar_divider);
        if (StringUtils.isBlank(imageUrl)) {
            reportBarDivider.setVisibility(View.VISIBLE);
        }
        else {
            reportBarDivider.setVisibility(View.GONE);
        }
        final PuzzleView puzzleView = this.activity.puzzleView;
        String format;
        if (StringUtils.isBlank(imageUrl)) {
            format = null;
        }
        else {
            // The image field is a name appended to the host's image path: base B and name n give
            // B/api/images/n.
            format = String.format("%s/api/images/%s", ApiHost.getBaseUrl(), imageUrl);
        }
        // Only a blank image name reaches this branch, and the divider has already been made
        // visible above.
        if (format == null) {
            puzzleView.container.setVisibility(View.GONE);
            return;
        }
        UiUtils.debug((Object)"Test", format);
        ImageLoader.load(puzzleView.imageView, format);
        puzzleView.container.setVisibility(View.VISIBLE);
    }
}
