/*
 * Shows a translucent, cancelable popup with details fetched for an item passed as JSON in the
 * fragment arguments. onCreateDialog reads the "mode" argument, parses the matching argument and
 * starts a GetCskDetailApi request. The request's success callback then takes one of three render
 * paths: category mode fills only the bottom (capacity) section, keypoint mode fills only the top
 * section (path text and frequency), and every other mode fills both. Each render path swaps the
 * progress container for the detail container. Any request failure logs the error and dismisses
 * the fragment, and a tap outside the content containers cancels the dialog.
 */
package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.delegate.context.FbDialogFragmentDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.GetCskDetailApi;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.Csk;
import com.vallenix.android.servant.data.CskDetail;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.Subject;
import com.vallenix.android.servant.delegate.context.DialogFragmentDelegate;
import com.vallenix.android.servant.util.ServantUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CskDialogFragment extends FbDialogFragment {

    /**
     * Values for the "mode" argument. A missing value, or any value other than MODE_KEYPOINT or
     * MODE_CATEGORY, takes the MODE_ALL path.
     */
    public static final int MODE_ALL = 0;
    public static final int MODE_KEYPOINT = 1;
    public static final int MODE_CATEGORY = 2;

    /**
     * Matches each ">" separator in the path text so that renderKeypoint can colour it.
     */
    private static final Pattern PATTERN = Pattern.compile(">");
    private static final int COLOR_BLUE = Color.parseColor("#0099FF");

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_csk_dialog);
        dialog.setCancelable(true);

        int mode = getArguments().getInt("mode", MODE_ALL);
        Csk csk = null;
        String str = null;
        // In category mode a parse failure of "csk" is rethrown unchecked, so dialog creation
        // itself fails.
        if (mode == MODE_CATEGORY) {
            str = getArguments().getString("csk");
            try {
                csk = JsonMapper.parseJsonObject(str, Csk.class);
            } catch (JsonException e) {
                throw new RuntimeException(e);
            }
            // The request is keyed by the category id alone, and its result fills only the bottom
            // section.
            GetCskDetailApi api = new GetCskDetailApi(csk.getCategoryId()) {
                @Override
                protected void onSuccess(CskDetail cskDetail) {
                    // The response can arrive after the fragment's dialog is gone. getDialog()
                    // then returns null and rendering is skipped.
                    Dialog shownDialog = CskDialogFragment.this.getDialog();
                    if (shownDialog != null) {
                        renderBottom(shownDialog, cskDetail);
                    }
                }

                @Override
                protected void onFailed(ApiException e) {
                    L.e(this, e);
                    // Dismissing on failure keeps the popup from staying on its progress view
                    // indefinitely.
                    CskDialogFragment.this.dismiss();
                }
            };
            api.call(getFbActivity());
        } else if (mode == MODE_KEYPOINT) {
            Class<? extends BaseData> clazz;
            // A "subject" argument takes precedence over "keypoint". Whichever one is read is
            // parsed into its own BaseData subtype and handed to the API as that item.
            if (getArguments().containsKey("subject")) {
                str = getArguments().getString("subject");
                clazz = Subject.class;
            } else {
                str = getArguments().getString("keypoint");
                clazz = Keypoint.class;
            }
            try {
                BaseData item = JsonMapper.parseJsonObject(str, clazz);
                GetCskDetailApi api = new GetCskDetailApi(item) {
                    @Override
                    protected void onSuccess(CskDetail cskDetail) {
                        Dialog shownDialog = CskDialogFragment.this.getDialog();
                        if (shownDialog != null) {
                            renderTop(shownDialog, cskDetail);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        L.e(this, e);
                        CskDialogFragment.this.dismiss();
                    }
                };
                api.call(getFbActivity());
            } catch (JsonException e) {
                // After a parse error here no request is started, so the dialog stays on its
                // progress view until the user cancels it.
                L.e(this, e);
            }
        } else {
            str = getArguments().getString("csk");
            try {
                csk = JsonMapper.parseJsonObject(str, Csk.class);
            } catch (JsonException e) {
                throw new RuntimeException(e);
            }
            // The default mode passes the whole parsed Csk to the request and renders both
            // sections.
            GetCskDetailApi api = new GetCskDetailApi(csk) {
                @Override
                protected void onSuccess(CskDetail cskDetail) {
                    Dialog shownDialog = CskDialogFragment.this.getDialog();
                    if (shownDialog != null) {
                        renderAll(shownDialog, cskDetail);
                    }
                }

                @Override
                protected void onFailed(ApiException e) {
                    L.e(this, e);
                    CskDialogFragment.this.dismiss();
                }
            };
            api.call(getFbActivity());
        }

        // Swallow clicks on the content so they don't reach the root and cancel the dialog
        dialog.findViewById(R.id.container_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dialog.findViewById(R.id.container_csk_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Any tap on the root that lands outside the two containers above cancels the dialog.
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        return dialog;
    }

    /**
     * Hides the top section and zeroes the bottom section's top margin, so capacity sits at the
     * top of the detail area. Capacity comes only from the category and is truncated to an int.
     */
    private void renderBottom(Dialog dialog, CskDetail csk) {
        UIUtils.hideView(dialog.findViewById(R.id.container_progress));
        UIUtils.showView(dialog.findViewById(R.id.container_csk_detail));
        UIUtils.hideView(dialog.findViewById(R.id.container_top));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.findViewById(R.id
                .container_bottom).getLayoutParams();
        params.topMargin = 0;
        renderCapacity(dialog, (int) csk.getCategory().getCapacity());
    }

    /**
     * Hides the capacity section and fills the path text and the frequency row.
     */
    private void renderTop(Dialog dialog, CskDetail csk) {
        UIUtils.hideView(dialog.findViewById(R.id.container_progress));
        UIUtils.showView(dialog.findViewById(R.id.container_csk_detail));
        UIUtils.hideView(dialog.findViewById(R.id.container_bottom));
        renderKeypoint(dialog, csk);
        renderFrequency(dialog, csk);
    }

    /**
     * Capacity is taken from the most specific level present: keypoint first, then subject, then
     * category, or 0 if all three are null. For example, with no keypoint and a subject capacity
     * of 3.7, the value is 3.
     */
    private void renderAll(Dialog dialog, CskDetail csk) {
        UIUtils.hideView(dialog.findViewById(R.id.container_progress));
        UIUtils.showView(dialog.findViewById(R.id.container_csk_detail));
        int capacity = 0;
        if (csk.getKeypoint() != null) {
            capacity = (int) csk.getKeypoint().getCapacity();
        } else if (csk.getSubject() != null) {
            capacity = (int) csk.getSubject().getCapacity();
        } else if (csk.getCategory() != null) {
            capacity = (int) csk.getCategory().getCapacity();
        }
        renderKeypoint(dialog, csk);
        renderFrequency(dialog, csk);
        renderCapacity(dialog, capacity);
    }

    /**
     * Maps the capacity to an icon, a description and a five-step bar. The bar image is
     * capacity_bar_1 for anything below 2, including 0, and capacity_bar_5 for 5 or more.
     */
    private void renderCapacity(Dialog dialog, int capacity) {
        ImageView capacityImage = (ImageView) dialog.findViewById(R.id.image_capacity);
        capacityImage.setImageResource(ServantUtils.getCapacityDrawable(capacity));

        TextView descView = (TextView) dialog.findViewById(R.id.text_capacity_desc);
        descView.setText(ServantUtils.getCapacityDesc(capacity));

        int capacityBarDrawableId = R.drawable.capacity_bar_1;
        if (capacity >= 5) {
            capacityBarDrawableId = R.drawable.capacity_bar_5;
        } else if (capacity >= 4) {
            capacityBarDrawableId = R.drawable.capacity_bar_4;
        } else if (capacity >= 3) {
            capacityBarDrawableId = R.drawable.capacity_bar_3;
        } else if (capacity >= 2) {
            capacityBarDrawableId = R.drawable.capacity_bar_2;
        }

        ImageView capacityBar = (ImageView) dialog.findViewById(R.id.capacity_bar_value);
        capacityBar.setImageResource(capacityBarDrawableId);

        // The value and padding views split the bar by layout weight. Capacity 3 gives weights 3
        // and 2, so the filled part takes three fifths of the bar.
        LinearLayout.LayoutParams valueParams = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.capacity_bar_value).getLayoutParams();
        valueParams.weight = capacity;

        LinearLayout.LayoutParams paddingParams = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.capacity_bar_padding).getLayoutParams();
        paddingParams.weight = 5 - capacity;
    }

    /**
     * Checks the first freq of five indicators and unchecks the rest. For example, freq 3 checks
     * images 1 to 3 and unchecks 4 and 5, and freq 0 or less unchecks all five.
     */
    private void renderFrequency(Dialog dialog, CskDetail csk) {
        int freqLevel = csk.getFreq();
        ImageView image1 = (ImageView) dialog.findViewById(R.id.image_frequency_1);
        ImageView image2 = (ImageView) dialog.findViewById(R.id.image_frequency_2);
        ImageView image3 = (ImageView) dialog.findViewById(R.id.image_frequency_3);
        ImageView image4 = (ImageView) dialog.findViewById(R.id.image_frequency_4);
        ImageView image5 = (ImageView) dialog.findViewById(R.id.image_frequency_5);
        image1.setImageResource(R.drawable.frequency_checked);
        if (freqLevel >= 1) {
            image1.setImageResource(R.drawable.frequency_checked);
        } else {
            image1.setImageResource(R.drawable.frequency_unchecked);
        }

        if (freqLevel >= 2) {
            image2.setImageResource(R.drawable.frequency_checked);
        } else {
            image2.setImageResource(R.drawable.frequency_unchecked);
        }

        if (freqLevel >= 3) {
            image3.setImageResource(R.drawable.frequency_checked);
        } else {
            image3.setImageResource(R.drawable.frequency_unchecked);
        }

        if (freqLevel >= 4) {
            image4.setImageResource(R.drawable.frequency_checked);
        } else {
            image4.setImageResource(R.drawable.frequency_unchecked);
        }

        if (freqLevel >= 5) {
            image5.setImageResource(R.drawable.frequency_checked);
        } else {
            image5.setImageResource(R.drawable.frequency_unchecked);
        }
    }

    /**
     * Builds "category > subject > keypoint" and skips any level that is absent. The category is
     * read without a null check, so it must be present.
     */
    private void renderKeypoint(Dialog dialog, CskDetail csk) {
        TextView keypointView = (TextView) dialog.findViewById(R.id.text_keypoints);
        String keypointStr = csk.getCategory().getName();
        if (csk.getSubject() != null) {
            keypointStr = keypointStr + " > " + csk.getSubject().getName();
        }
        if (csk.getKeypoint() != null) {
            keypointStr = keypointStr + " > " + csk.getKeypoint().getName();
        }

        SpannableString keypointText = new SpannableString(keypointStr);
        Matcher m = PATTERN.matcher(keypointStr);
        // Each ">" gets its own blue span covering that one character. For "A > B" only index 2 is
        // coloured.
        while (m.find()) {
            keypointText.setSpan(new ForegroundColorSpan(COLOR_BLUE),
                    m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        keypointView.setText(keypointText);
    }

    /**
     * Supplies this module's DialogFragmentDelegate to the base FbDialogFragment.
     */
    @Override
    protected FbDialogFragmentDelegate onCreateDelegate() {
        return new DialogFragmentDelegate(this);
    }

}
