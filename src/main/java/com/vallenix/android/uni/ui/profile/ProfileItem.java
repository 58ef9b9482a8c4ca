/*
 * A settings-style row view that inflates a layout holding an icon, a name, a hidden badge, a
 * description with an optional icon, an arrow and a divider, and configures them from XML
 * attributes. readAttributes copies the styled attributes into plain fields, and initView then
 * binds the child views and applies those fields, so initView depends on readAttributes having run
 * first. After that, the public setters update the bound views directly and can be called at any
 * time; before initView the view fields are still null.
 */
package com.vallenix.android.uni.ui.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringUtils;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;


public class ProfileItem extends FbRelativeLayout
{
    private ImageView iconView;
    private TextView nameView;
    private ImageView remindView;
    private ImageView descIconView;
    private TextView descView;
    public ImageView arrowView;
    private View dividerView;

    /**
     * These hold the attribute values between readAttributes and initView; several setters also
     * write back to them so the stored value follows the displayed one.
     */
    private int iconRes;
    private String name;
    private int nameColor;
    private String desc;
    private int descIconRes;
    private boolean dividerVisible;
    private int arrowRes;
    private boolean dividerIndent;
    private boolean arrowVisible;

    public ProfileItem(Context context){
    	super(context);
    }
    public ProfileItem(Context context, AttributeSet attrs){
    	super(context, attrs);
    }
    public ProfileItem(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs)
    {
    	super.initView(context, inflater, attrs);
    	// Inflates into this view as the root, so the seven ids looked up next must all exist in
    	// the layout returned by getLayoutId, because none of the lookups are null-checked.
    	inflater.inflate(getLayoutId(), this, true);
    	
    	iconView = (ImageView) findViewById(R.id.profileIcon);
    	nameView = (TextView) findViewById(R.id.profileName);
    	remindView = (ImageView) findViewById(R.id.profileRemind);
    	descIconView = (ImageView)findViewById(R.id.profile_content_icon);
    	descView = (TextView)findViewById(R.id.profileDesc);
    	arrowView = (ImageView) findViewById(R.id.profileArrow);
    	dividerView = findViewById(R.id.profileDivider);
    	
    	
        nameView.setText(name);
        // nameColor holds a color resource id, not a color value, so it is resolved here; without
        // the attribute it is R.color.profile_name.
        nameView.setTextColor(getResources().getColor(nameColor));
        // The badge starts hidden whatever the layout says; showRemind is the only way to reveal
        // it.
        remindView.setVisibility(View.GONE);
    	// readAttributes sets desc to "" when no description resource is given, so this else
    	// branch covers that case.
    	if(!StringUtils.isEmpty(desc)){
            descView.setText(desc);
    	}else{
    	    descView.setText("");
    	}

        // A zero id means the attribute was absent; the icon is then removed from the layout with
        // GONE rather than left with any drawable the layout declares.
        if(iconRes != 0){
        	iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconRes);
        }else{
        	iconView.setVisibility(View.GONE);
        }
        if(descIconRes != 0){
            descIconView.setVisibility(View.VISIBLE);
            descIconView.setImageResource(descIconRes);
        }else{
            descIconView.setVisibility(View.GONE);
        }
        // arrowRes defaults to R.drawable.arrow_right, so a row with no arrow attributes shows
        // that arrow.
        if (arrowVisible) {
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setImageResource(arrowRes);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        updateDivider();
    }

    @Override
    protected final void readAttributes(AttributeSet attrs){
        super.readAttributes(attrs);

        // The indexes 0 to 8 are positions in R.styleable.ProfileItem and must match its declared
        // order. No reads may follow ta.recycle().
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ProfileItem, 0, 0);
        // Index 1 is the name string resource; when absent getResourceId returns the default 0 and
        // name stays "".
        int nameRes = ta.getResourceId(1, 0);
        name = "";
        if(nameRes != 0){
        	name = getResources().getString(nameRes);
        }
        nameColor = ta.getResourceId(2, R.color.profile_name);
        int descRes = ta.getResourceId(3, 0);
        desc = "";
        if(descRes != 0){
        	desc = getResources().getString(descRes);
        }
        iconRes = ta.getResourceId(0, 0);
        descIconRes = ta.getResourceId(8, 0);
        // Defaults when attributes are absent: divider shown and indented, arrow shown.
        dividerVisible = ta.getBoolean(4, true);
        arrowRes = ta.getResourceId(6, R.drawable.arrow_right);
        dividerIndent = ta.getBoolean(5, true);
        arrowVisible = ta.getBoolean(7, true);
        ta.recycle();
    }
    
    /**
     * Subclasses can override this to use another layout, which must still contain every id that
     * initView looks up.
     */
    protected int getLayoutId(){
    	return R.layout.profile_item;
    }

    /**
     * The indent is whatever left margin the layout gives the divider; a flat divider just zeroes
     * the left margin and keeps the other three. The cast requires the divider's parent to be a
     * LinearLayout.
     */
    private void updateDivider()
    {
        if(dividerVisible){
        	dividerView.setVisibility(View.VISIBLE);

        	//分隔线是否向内缩进
                    if(!dividerIndent){
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)dividerView.getLayoutParams();
                        lp.setMargins(0, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                    }
                }else{
                	dividerView.setVisibility(GONE);
                }
            }
            /**
             * Changes only the image, not visibility, so an icon hidden at init because iconRes
             * was 0 stays GONE.
             */
            public void setProfileIcon(int iconRes){
            	this.iconRes = iconRes;
                iconView.setImageResource(this.iconRes);
            }
            /**
             * Neither stores arrowRes nor changes arrow visibility.
             */
            public void setProfileArrow(int resourceId){
                arrowView.setImageResource(resourceId);
            }
            public void setDescBgResrouce(int resourceId){
                descView.setBackgroundResource(resourceId);
            }
            public void setDesc(String desc){
            	this.desc = desc;
                descView.setText(desc);
            }
    /**
     * color is a color resource id and is resolved through getResources.
     */
    public void setDescColor(int color){
      descView.setTextColor(getResources().getColor(color));
    }
    public void setProfileDescIcon(int resId){
    	this.descIconRes = resId;
    	descIconView.setImageResource(this.descIconRes);
    }
    /**
     * Unlike the id overload, this leaves descIconRes unchanged and, like it, does not touch
     * visibility.
     */
    public void setProfileDescIcon(Bitmap bitmap){
    	descIconView.setImageBitmap(bitmap);
    }
    public ImageView getProfileDescIcon(){
    	return descIconView;
    }
    public void setName(String name){
    	this.name = name;
        nameView.setText(name);
    }
    /**
     * INVISIBLE counts as not visible, as does GONE.
     */
    public final boolean isRemindVisible(){
    	return remindView.getVisibility() == View.VISIBLE ? true : false;
    }
    public final void showRemind(){
    	remindView.setVisibility(View.VISIBLE);
    }

    public final void hideRemind(){
    	remindView.setVisibility(View.GONE);
    }

    public void setRemindImageResource(int resource){
    	this.remindView.setImageResource(resource);
    }

    /**
     * Stores the inverse flag and reapplies it, so hideDivider(false) shows the divider again.
     */
    public final void hideDivider(boolean isHide)
    {
        dividerVisible = !isHide;
    	updateDivider();
    }
}
