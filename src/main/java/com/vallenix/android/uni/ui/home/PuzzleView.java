/*
 * Linear layout that inflates its puzzle layout and exposes the container and the image inside it
 * as public fields set through Injector.inject.
 */
package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class PuzzleView extends FbLinearLayout {
    @ViewId(R.id.home_puzzle_container)
    public ViewGroup container;
    @ViewId(R.id.home_puzzle_img)
    public ImageView imageView;

    public PuzzleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuzzleView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.home_view_puzzle, this, true);
        // Must come after inflate, since the @ViewId ids name views in the layout just attached to
        // this view.
        Injector.inject(this, this);
    }
}
