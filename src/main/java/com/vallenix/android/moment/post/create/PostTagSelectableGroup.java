/*
 * Wraps a SelectableGroup of PostTag values in a linear container: init inflates the tag-group
 * layout into this view and then lets ButterKnife bind selectableGroup, which stays null until
 * that happens.
 */
package com.vallenix.android.moment.post.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.moment.post.data.PostTag;
import com.vallenix.android.ui.selectable.SelectableGroup;

import unnamed.R;

class PostTagSelectableGroup extends FbLinearLayout {

    @BindView
    SelectableGroup<PostTag> selectableGroup;

    protected PostTagSelectableGroup() {
        super(null);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.moment_post_tag_group, this);
        // Must come after inflate, because the bound view exists only once the layout is attached.
        ButterKnife.bind(this);
    }

}
