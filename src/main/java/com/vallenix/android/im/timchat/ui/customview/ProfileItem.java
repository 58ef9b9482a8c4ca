/*
 * A settings-style row that inflates profile_bar, which holds an icon, a name, a red-dot remind
 * image, a description, an arrow and a divider. initAttributes copies the XML attributes into
 * fields, and initViews, called from init, pushes those fields onto the child views. initViews
 * applies whatever the fields hold when init runs. The public setters then update the views
 * directly, and most of them also update the matching field. applyDividerVisibility is shared by
 * initViews and setDividerVisible and reads both showDivider and marginDivider.
 */
package com.vallenix.android.im.timchat.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.im.R;

import unnamed.StringUtils;

public class ProfileItem extends FbRelativeLayout {

    ImageView iconView;
    TextView nameView;
    /** 红点 **/
    ImageView remindView;
    TextView descView;
    ImageView arrowView;
    View dividerView;

    String name;
    String desc;
    int iconRes;
    boolean showDivider;
    int arrowRes;
    int nameColor;

    /**
     * 下方分割线是否令第一个图标对齐..
     */
    boolean marginDivider;

    /**
     * 是否显示右边的箭头图片..
     */
    boolean arrowVisible;

    boolean privileged;

    public ProfileItem(Context context) {
        super(context);
    }

    public ProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Attaching to this view makes the layout's children findable by the findViewById calls in
        // initViews.
        inflater.inflate(R.layout.profile_bar, this, true);
        initViews();
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ProfileItem, 0, 0);

        // A missing attribute gives resource id 0, so name stays "" instead of null; desc below
        // follows the same rule.
        int resId = array.getResourceId(R.styleable.ProfileItem_profileName, 0);
        name = "";
        if (resId != 0) {
            name = getResources().getString(resId);
        }

        // This stores a color resource id, not a color value; initViews and the setters resolve it
        // through getColor.
        nameColor = array.getResourceId(R.styleable.ProfileItem_profileNameColor, R.color.text_black_light);

        resId = array.getResourceId(R.styleable.ProfileItem_profileDesc, 0);
        desc = "";
        if (resId != 0) {
            desc = getResources().getString(resId);
        }

        iconRes = array.getResourceId(R.styleable.ProfileItem_profileIcon, 0);
        // When the attribute is absent, the divider, the divider margin and the arrow all default
        // to true.
        showDivider = array.getBoolean(R.styleable.ProfileItem_showDivider, true);
        arrowRes = array.getResourceId(R.styleable.ProfileItem_profileArrowIcon, R.drawable.arrow_right);
        marginDivider = array.getBoolean(R.styleable.ProfileItem_profileMarginDivider, true);
        arrowVisible = array.getBoolean(R.styleable.ProfileItem_profileArrowVisible, true);
        // Every value has been copied out by now, so the TypedArray can go back to the framework.
        array.recycle();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.profileIcon);
        nameView = (TextView) findViewById(R.id.profileName);
        remindView = (ImageView) findViewById(R.id.profileRemind);
        descView = (TextView) findViewById(R.id.profileDesc);
        arrowView = (ImageView) findViewById(R.id.profileArrow);
        dividerView = findViewById(R.id.profileDivider);

        //init text
        nameView.setText(name);
        nameView.setTextColor(getResources().getColor(nameColor));
        // The remind dot starts hidden, and setRemindImageResource changes only its image, not its
        // visibility.
        remindView.setVisibility(GONE);
        //desc
        if (!StringUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setText("");
        }

        //init icon
        if (iconRes != 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(GONE);
        }
        if (arrowVisible) {
            arrowView.setVisibility(VISIBLE);
            //init arrow icon
            arrowView.setImageResource(arrowRes);
        } else {
            arrowView.setVisibility(GONE);
        }

        applyDividerVisibility();
    }

    /**
     * This casts the divider's params to LinearLayout.LayoutParams, so the divider must sit inside
     * a LinearLayout in profile_bar or the cast throws. Only the left margin is changed, and only
     * when marginDivider is false; when it is true the margin stays as the layout sets it.
     */
    private void applyDividerVisibility() {
        if (showDivider) {
            dividerView.setVisibility(View.VISIBLE);
            if (!marginDivider) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                // Top, right and bottom margins keep their current values, so the divider starts
                // at the row's left edge.
                params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
            }
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is left as it is, so an icon that was set to GONE in initViews because no icon
     * attribute was given stays GONE after this call.
     */
    public void setProfileIcon(int iconRes) {
        this.iconRes = iconRes;
        iconView.setImageResource(iconRes);
    }

    /**
     * Only the view changes; the arrowVisible field keeps the value it got from the attributes.
     */
    public void setArrowVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        arrowView.setVisibility(visibility);
    }

    public void setProfileArrow(int resId) {

        arrowView.setImageResource(resId);
    }


    public void setDescBgResrouce(int resId) {

        descView.setBackgroundResource(resId);
    }

    public void setDesc(String desc) {
        this.desc = desc;
        descView.setText(desc);
    }

    /**
     * The argument is a color resource id, resolved here in the same way as nameColor.
     */
    public void setDescColor(int color) {
        descView.setTextColor(getResources().getColor(color));
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    public void setRemindImageResource(int resId) {
        remindView.setImageResource(resId);
    }

    /**
     * This stores the flag before calling applyDividerVisibility, because that method reads the
     * field and not an argument.
     */
    public void setDividerVisible(boolean visible) {
        this.showDivider = visible;
        applyDividerVisibility();
    }

    /** An editable row shows its arrow: a click opens its editor. */
    public void setEditable(boolean editable) {
        setArrowVisible(editable);
    }

    /** Marks the row as shown to a user with the group's privileges. */
    public void setPrivileged(boolean privileged) {
        this.privileged = privileged;
    }
}
