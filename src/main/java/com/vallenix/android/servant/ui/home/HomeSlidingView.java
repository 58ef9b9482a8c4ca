/*
 * Base class for the home sliding menu. Subclasses choose the layout through getLayoutId, and init
 * inflates it, hides or wires each entry, and forwards every click to a SlidingViewDelegate. App
 * configuration at init time decides whether the pay and friend entries are shown. Promotion,
 * rank, scan and the badge tips change later through the public toggle and render methods. Each
 * click listener reads the delegate field when the click happens, so setDelegate takes effect for
 * every entry already wired.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.protal.Promotion;
import com.vallenix.android.uni.logic.CommonLogic;

public abstract class HomeSlidingView extends FbRelativeLayout   {
    @ViewId(R.id.text_promotion)
    private TextView textPromotion;
    @ViewId(R.id.text_rank)
    private TextView textRank;
    @ViewId(R.id.text_search)
    private TextView textSearch;
    @ViewId(R.id.container_friend)
    private ViewGroup friendContainer;
    @ViewId(R.id.text_scan)
    private TextView textScan;
    @ViewId(R.id.text_pay)
    private TextView textPay;
    @ViewId(R.id.text_msg_unread_count)
    private TextView msgUnreadCountView;
    @ViewId(R.id.view_new_version)
    private View newVersionView;
    @ViewId(R.id.view_new_friend)
    private View newFriendView;

    /**
     * Read at click time by every listener; MultiCourseHomeSlidingView also casts it to its own
     * delegate type.
     */
    protected SlidingViewDelegate delegate;

    public HomeSlidingView(Context context, SlidingViewDelegate delegate) {
        super(context);
        setDelegate(delegate);
    }

    protected abstract int getLayoutId();

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // The layout comes from the subclass and injection runs right after inflation, so each
        // @ViewId field here must exist in that layout.
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);

        // Promotion and rank start hidden; only togglePromotion and toggleRank reveal them.
        textPromotion.setVisibility(View.GONE);
        textPromotion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onPromotionClick();
            }
        });

        textRank.setVisibility(View.GONE);
        textRank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onRankClick();
            }
        });
        textSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onSearchClick();
            }
        });
        textScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onScanClick();
            }
        });
        // In a free configuration the pay entry is hidden and gets no click listener.
        if (AppConfig.getInstance().getConfig().isFree()) {
            textPay.setVisibility(View.GONE);
        } else {
            textPay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.onPayClick();
                }
            });
        }

        // The friend entry is shown and clickable only when isGaokao() is true.
        if (!AppConfig.getInstance().isGaokao()) {
            friendContainer.setVisibility(GONE);
        } else {
            friendContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.onFriendClick();
                }
            });
        }

        // Both badge tips show CommonLogic's state at this moment and change later only when these
        // public methods are called again.
        renderFriendNewTip();
        renderProfileTip();

        findViewById(R.id.container_user).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onUserCenterClick();
            }
        });
    }

    public void togglePromotion(Promotion promotion) {
		// A null promotion and a promotion that is off are handled alike: the entry is hidden and
		// its old subject text is left in place.
		if (promotion == null || !promotion.isOn()) {
			textPromotion.setVisibility(View.GONE);
		} else {
			textPromotion.setText(promotion.getSubject());
			textPromotion.setVisibility(View.VISIBLE);
		}

    }

    public void toggleRank(boolean open) {
        if (open) {
            textRank.setVisibility(View.VISIBLE);
        } else {
            textRank.setVisibility(View.GONE);
        }
    }

	public void renderScan(boolean visible) {
		textScan.setVisibility(visible ? VISIBLE : GONE);
	}

    public void renderPay(boolean enable) {
        this.textPay.setVisibility(enable ? VISIBLE : GONE);
    }

	public void renderExpired(boolean userExpired) {
		// Expiry disables the scan entry without hiding it; renderScan controls whether it is
		// shown.
		textScan.setEnabled(!userExpired);
	}

    public void renderFriendNewTip() {
        newFriendView.setVisibility(CommonLogic.getInstance().isFriendHasNew() ? VISIBLE : GONE);
    }

    public void renderProfileTip() {
        int unreadMessageCount = CommonLogic.getInstance().getUnreadMessageCount();
        // The unread count takes priority. With 3 unread messages the badge shows "3" and the
        // new-version dot is hidden. With a count of zero or below, the badge is hidden and the
        // dot follows isProfileHasNew.
        if (unreadMessageCount <= 0) {
            msgUnreadCountView.setVisibility(GONE);
            newVersionView.setVisibility(CommonLogic.getInstance().isProfileHasNew() ? VISIBLE : GONE);
        } else {
            msgUnreadCountView.setVisibility(VISIBLE);
            msgUnreadCountView.setText(String.valueOf(unreadMessageCount));
            newVersionView.setVisibility(GONE);
        }
    }

    public void setDelegate(SlidingViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callbacks for the menu entries, one for each clickable entry that init wires.
     */
    public interface SlidingViewDelegate {
        void onPromotionClick();
        void onRankClick();
        void onSearchClick();
        void onScanClick();
        void onPayClick();
        void onFriendClick();
        void onUserCenterClick();
    }
}
