/*
 * Builds a pair made of an image followed by a label, creating both children in code and setting
 * them up from the ImageTextView styleable attributes. Every constructor funnels into init, which
 * adds the two children, reads sizes, image, tint, text, color, size, style and spacing, and then
 * recycles the attribute array. setSelected later switches the label between bold and the default
 * typeface, which replaces any textStyle given in XML.
 */
package com.vallenix.android.module.offlinejingpinban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.vallenix.android.module.jingpinban.R;

public class ImageTextView extends LinearLayout {

    public TextView textView;

    public ImageTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The LinearLayout constructor has already applied android:orientation when this runs, so
     * getOrientation below reflects the XML value. The image is added before the text, so the
     * image always sits above or to the left of it.
     */
    public final void init(Context context, AttributeSet attrs) {
        ImageFilterView imageView = new ImageFilterView(context);
        textView = new TextView(context);

        addView(imageView);
        addView(textView);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        {
            // A missing width or height falls back to WRAP_CONTENT, and getLayoutDimension also
            // accepts the match_parent and wrap_content keywords.
            LayoutParams filterViewParams = new LayoutParams(typedArray.getLayoutDimension(R.styleable.ImageTextView_image_width, LayoutParams.WRAP_CONTENT),
                    typedArray.getLayoutDimension(R.styleable.ImageTextView_image_height, LayoutParams.WRAP_CONTENT));
            imageView.setLayoutParams(filterViewParams);

            // The hasValue guards keep the ImageFilterView defaults when src or image_tint is
            // absent, rather than applying resource id 0 or a null tint.
            if (typedArray.hasValue(R.styleable.ImageTextView_src)) {
                imageView.setImageResource(typedArray.getResourceId(R.styleable.ImageTextView_src, 0));
            }
            if (typedArray.hasValue(R.styleable.ImageTextView_image_tint)) {
                imageView.setImageTintList(typedArray.getColorStateList(R.styleable.ImageTextView_image_tint));
            }
        }
        {
            LayoutParams textViewParams = new LayoutParams(typedArray.getLayoutDimension(R.styleable.ImageTextView_text_width, LayoutParams.WRAP_CONTENT),
                    typedArray.getLayoutDimension(R.styleable.ImageTextView_text_height, LayoutParams.WRAP_CONTENT));
            // image_text_margin is the gap between the children: a top margin on the text when
            // stacked vertically, otherwise a left margin. It defaults to 0.
            if (getOrientation() == VERTICAL) {
                textViewParams.topMargin = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_image_text_margin, 0);
            } else {
                textViewParams.leftMargin = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_image_text_margin, 0);
            }

            textView.setText(typedArray.getText(R.styleable.ImageTextView_text));
            // TextView rejects a null color list, so only apply it when the attribute is set
            if (typedArray.hasValue(R.styleable.ImageTextView_textColor)) {
                textView.setTextColor(typedArray.getColorStateList(R.styleable.ImageTextView_textColor));
            }
            // The size is applied in raw pixels, so a missing textSize falls back to 20 px, not 20
            // sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.ImageTextView_textSize, 20));

            // Mapping: 1 is bold, 2 italic, 3 bold italic, and any other value is the default
            // typeface. With no attribute, the TextView keeps its own typeface.
            if (typedArray.hasValue(R.styleable.ImageTextView_textStyle)) {
                int textStyle = typedArray.getInt(R.styleable.ImageTextView_textStyle, 0);
                switch (textStyle) {
                    case 1:
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        break;
                    case 2:
                        textView.setTypeface(Typeface.create((String) null, Typeface.ITALIC));
                        break;
                    case 3:
                        textView.setTypeface(Typeface.create((String) null, Typeface.BOLD_ITALIC));
                        break;
                    default:
                        textView.setTypeface(Typeface.DEFAULT);
                        break;
                }
            }

            textView.setLayoutParams(textViewParams);
        }
        typedArray.recycle();

        // Only in the layout editor: if src or text was not supplied, framework placeholder
        // resources fill the preview.
        if (isInEditMode()) {
            if (imageView.getDrawable() == null) {
                imageView.setImageResource(android.R.drawable.stat_notify_voicemail);
            }
            if (TextUtils.isEmpty(textView.getText())) {
                textView.setText(context.getString(android.R.string.copy));
            }
        }
    }

    /**
     * Unselected resets the label to Typeface.DEFAULT, so italic from textStyle does not survive a
     * selection change.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }
}
