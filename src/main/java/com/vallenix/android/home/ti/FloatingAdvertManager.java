/*
 * Manages two popups pinned to the bottom-end corner of the activity content: a floating advert
 * image and an assistant "sale man" entrance that can play animations. At most one is meant to be
 * visible. Showing the advert dismisses the sale man, sale-man paths stop while the advert is
 * showing, and closing the advert asks for the sale man. The card field acts as a token, so every
 * asynchronous callback checks that its card is still current before touching a popup.
 * canShowPopup starts false, so nothing appears until resumePopups runs, and hidePopups remembers
 * which popup resumePopups should restore.
 */
package com.vallenix.android.home.ti;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.business.advert.assistant.AssistantEntranceInfo;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.home.dialog.AdvertDialogInfo;
import com.vallenix.android.home.dialog.image.FloatingImageInfo;
import com.vallenix.android.home.ti.card.Card;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.ti.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import unnamed.AdvertRuleRecorder;
import unnamed.AssistantApi;
import unnamed.EventTracker;
import unnamed.JsonUtils;
import unnamed.PageRouter;
import unnamed.SaleManSvgaCallback;
import unnamed.StaticPicTarget;
import unnamed.SvgaParseCompletion;
import unnamed.dj0;
import unnamed.htb;
import unnamed.nyb;
import unnamed.u9d;
import io.reactivex.Observable;
import unnamed.z90;

public class FloatingAdvertManager {

    public final FbActivity activity;
    /**
     * The anchor view for showAtLocation in showAt.
     */
    public final View contentView;

    /**
     * A sentinel compared by identity: a failed load is replaced by this exact object, so code
     * checks "drawable != emptyDrawable" to tell whether a real asset arrived.
     */
    public final Drawable emptyDrawable;
    /**
     * The current card. Callbacks compare their captured card with this one and drop results that
     * belong to a card that has since been replaced through updateCard.
     */
    public Card card;

    public PopupWindow advertPopup;
    public View advertView;

    public PopupWindow saleManPopup;
    public View saleManView;

    /**
     * The popup that was visible when hidePopups ran, shown again by resumePopups; updateCard
     * clears it so a popup for an old card is not restored.
     */
    public PopupWindow pendingPopup;
    public boolean canShowPopup;
    /**
     * Created lazily in applySaleMan before any SVGA load subscribes, because loadSvga reads it
     * only when the Observable is subscribed.
     */
    public SVGAParser svgaParser;

    public interface FloatingAdvertListener extends u9d{
    }

    public FloatingAdvertManager(FbActivity activity) {
        this.activity = activity;
        this.contentView = activity.findViewById(android.R.id.content);
        this.emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
        // Popups are built here, once, and every other method assumes advertPopup and saleManPopup
        // are non-null.
        initPopups();
    }

    /**
     * Returns true once the background image load has started, not when the popup is visible. The
     * popup shows only if the load callback still finds the same card and showAt passes its
     * checks. It returns false for a stale card, for a template other than bottom_right_floating,
     * or when the popup JSON is absent or parses to no usable background.
     */
    public boolean showFloatingAdvert(Card card, AdvertDialogInfo advertDialogInfo) {
        if (card != this.card) {
            return false;
        }

        if (advertDialogInfo != null
                && "bottom_right_floating".equals(advertDialogInfo.templateId)
                && advertDialogInfo.popupInfo != null) {
            final FloatingImageInfo floatingImageInfo = JsonUtils.getGson().fromJson(advertDialogInfo.popupInfo, FloatingImageInfo.class);
            if (floatingImageInfo == null
                    || nyb.a(floatingImageInfo.backgroundImage)) {
                // 空的弹窗
                return false;
            }

            ImageView floatingAdvertImage = advertView.findViewById(R.id.floating_advert_image);
            View floatingAdvertClose = advertView.findViewById(R.id.floating_advert_close);

            // 设置弹窗尺寸
            floatingAdvertImage.getLayoutParams().width = (int) floatingImageInfo.imageWidth;
            floatingAdvertImage.getLayoutParams().height = (int) floatingImageInfo.imageHeight;
            // 刷新参数
            floatingAdvertImage.setLayoutParams(floatingAdvertImage.getLayoutParams());

            // Builds the tracking parameters shared by the click and exposure events, reading the
            // jump link from the parsed info.
            htb<FloatingImageInfo, EventTracker> mapper = floatingImageInfo1 -> {
                EventTracker tracker = EventTracker.create();
                tracker.put("current_page", "题库首页");
                tracker.put("banner_belong_area", "右下小浮标");
                tracker.put("jump_url", floatingImageInfo1.link);
                tracker.addCommonParams();
                return tracker;
            };

            floatingAdvertImage.setOnClickListener(v -> {
                PageRouter.getInstance().open(activity, floatingImageInfo.link);
                AdvertRuleRecorder.getInstance().recordClick(advertDialogInfo.ruleId, card.getQuizId());
                mapper.apply(floatingImageInfo).track("fb_banner_click");
            });

            // Closing the advert frees the slot, so the sale man is requested right away for the
            // same card.
            floatingAdvertClose.setOnClickListener(v -> {
                advertPopup.dismiss();
                requestSaleMan(card);
            });

            z90.v(floatingAdvertImage)
                    .z(floatingImageInfo.backgroundImage)
                    .A0(new dj0<Drawable>(floatingAdvertImage) {
                        @Override
                        public void r(@Nullable Drawable drawable) {
                            // The load may finish after the card changed. In that case the result
                            // is dropped; otherwise the sale man is dismissed first so the two
                            // popups never overlap.
                            if (FloatingAdvertManager.this.card == card) {
                                FloatingAdvertManager.this.saleManPopup.dismiss();
                                this.b.setImageDrawable(drawable);
                                // Exposure is tracked only when showAt actually displayed the
                                // popup.
                                if (FloatingAdvertManager.this.showAt(advertPopup)) {
                                    mapper.apply(floatingImageInfo)
                                            .track("fb_banner_exposure");
                                }
                            }
                        }
                    });
            return true;

        } else {
            return false;
        }
    }

    /**
     * Dismisses both popups without touching pendingPopup or canShowPopup.
     */
    public void dismissPopups(){
        advertPopup.dismiss();
        saleManPopup.dismiss();
    }

    /**
     * Returns the navigation bar height in pixels when it is visible and 0 otherwise, so the
     * popups sit above the bar.
     */
    public final int getBottomOffset(Activity activity){
        return BarUtils.isNavBarVisible(activity) ? BarUtils.getNavBarHeight() : 0;
    }

    /**
     * Both popups are non-focusable, so they do not take input focus from the activity. Their
     * content views are inflated once and reused for every show.
     */
    public final void initPopups(){
        advertPopup = new PopupWindow();
        advertPopup.setFocusable(false);
        advertPopup.setBackgroundDrawable(null);
        advertPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        advertPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        advertView = LayoutInflater.from(activity).inflate(R.layout.tiku_home_floating_advert_popup_window, null);
        advertPopup.setContentView(advertView);

        saleManPopup = new PopupWindow();
        saleManPopup.setFocusable(false);
        saleManPopup.setBackgroundDrawable(null);
        saleManPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        saleManPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        saleManView = LayoutInflater.from(activity).inflate(R.layout.tiku_home_sale_man_popup_window, null);
        saleManPopup.setContentView(saleManView);
    }

    /**
     * Remembers one visible popup, checking the advert before the sale man, and then dismisses
     * both. It also blocks showAt until resumePopups runs.
     */
    public void hidePopups() {
        canShowPopup = false;
        if(advertPopup.isShowing()){
            pendingPopup = advertPopup;
        } else if(saleManPopup.isShowing()){
            pendingPopup = saleManPopup;
        }
        dismissPopups();
    }

    /**
     * Loading starts only on subscription, and StaticPicTarget receives the emitter to deliver the
     * drawable or an error.
     */
    public final Observable<Drawable> loadStaticPic(String url) {
        return Observable.create(emitter -> {
            z90.x(activity)
                    .z(url)
                    .A0(new StaticPicTarget(this, emitter, url));
        });
    }

    public final Observable<Drawable> loadSvga(String url) {
        return Observable.create(emitter -> {
            // A malformed or empty URL throws here, inside create, and RxJava delivers that as
            // onError, which the caller turns into emptyDrawable.
            URL playUrl = new URL(url);
            svgaParser.decodeFromURL(playUrl, new SvgaParseCompletion(this, emitter, url), null);
        });
    }

    /**
     * Does nothing for a stale card or while the advert is showing. Failures are ignored, so no
     * sale man appears, and a null data payload is rejected in applySaleMan.
     */
    public void requestSaleMan(Card card) {
        if(card != this.card || advertPopup.isShowing()){
            return;
        }

        AssistantApi.getInstance()
                .getEntranceInfo("14", card.getCourseSetPrefix(), card.getQuizId(),
                        card.getCurrentCoursePrefix())
                .subscribe(new ApiObserverNew<BaseRsp<AssistantEntranceInfo>>() {
                    @Override
                    public void onSuccess(BaseRsp<AssistantEntranceInfo> rsp) {
                        applySaleMan(card, rsp.getData());
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * Swapping the card invalidates any pending callbacks for the old one. It clears pendingPopup
     * and dismisses both popups, but leaves canShowPopup unchanged.
     */
    public void updateCard(Card card) {
        this.card = card;
        pendingPopup = null;
        dismissPopups();
    }

    /**
     * Refuses to show while hidden or when the activity is finishing or destroyed. Example for the
     * vertical offset: with the navigation bar hidden it is dp2px(70) + 0, and with a visible 126
     * px bar it is dp2px(70) + 126.
     */
    public final boolean showAt(PopupWindow popupWindow) {
        if (!canShowPopup) {
            return false;
        }

        if (activity != null && (activity.isDestroyed() || activity.isFinishing())) {
            return false;
        }

        // Inset 15 from the end, and 70 plus getBottomOffset from the bottom; both insets pass
        // through SizeUtils.dp2px.
        popupWindow.showAtLocation(contentView, Gravity.END | Gravity.BOTTOM, SizeUtils.dp2px(15.0F), SizeUtils.dp2px(70.0F) + getBottomOffset(activity));
        return true;
    }

    public final void applySaleMan(Card card,final  AssistantEntranceInfo info){
        // Nothing is shown when the info is missing, marked not to show, or has all three asset
        // URLs empty.
        if (info == null || !info.isShow()) {
            return;
        }

        if(TextUtils.isEmpty(info.getStaticPicUrl())
                && TextUtils.isEmpty(info.getStartUrl())
                && TextUtils.isEmpty(info.getLoopUrl())) {
            return;
        }

        if(svgaParser == null){
            svgaParser = new SVGAParser(activity);
        }

        htb<AssistantEntranceInfo, EventTracker> mapper = saleManItemInfo1 -> {
            EventTracker tracker = EventTracker.create();
            tracker.put("current_page", "题库首页");
            tracker.put("banner_belong_area", "大banner");
            tracker.put("banner_source", "人工配置");
            tracker.put("jump_url", saleManItemInfo1.getLink());
            tracker.addCommonParams();
            return tracker;
        };

        TextView text = saleManView.findViewById(R.id.sale_man_text);
        ImageView image = saleManView.findViewById(R.id.sale_man_image);
        SVGAImageView svgaImageView = saleManView.findViewById(R.id.sale_man_svga);
        // Each load has its errors replaced by emptyDrawable, so zip always gets three items and
        // emits one list in the fixed order start, loop, static.
        Observable.zip(loadSvga(info.getStartUrl()).onErrorReturnItem(emptyDrawable),
                loadSvga(info.getLoopUrl()).onErrorReturnItem(emptyDrawable),
                loadStaticPic(info.getStaticPicUrl()).onErrorReturnItem(emptyDrawable),
                (drawable0, drawable1, drawable2) -> {
                    return Arrays.asList(drawable0, drawable1, drawable2);
                })
                .subscribe(new BaseObserver<List<Drawable>>() {

                    // Restarts the loop drawable only when it is still for the current card, the
                    // advert is not showing and a real drawable arrived. It clears the callback so
                    // that finishing this animation does not run the callback again, and it sets
                    // loop count 0.
                    public void playLoop(Card card, Drawable drawable, SVGAImageView svgaImageView){
                        if (FloatingAdvertManager.this.card == card
                                && !advertPopup.isShowing()
                                && drawable != emptyDrawable) {

                            svgaImageView.setCallback(null);
                            svgaImageView.setLoops(0);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull List<Drawable> drawables) {
                        // Results that arrive after a card change, or while the advert is visible,
                        // are dropped.
                        if (FloatingAdvertManager.this.card != card
                                || advertPopup.isShowing()) {
                            return;
                        }

                        // The popup is shown before its contents are filled in; exposure is
                        // tracked only when showAt succeeded.
                        boolean shown = showAt(saleManPopup);
                        if(shown){
                            mapper.apply(info).track("fb_banner_exposure");
                        }

                        AssistantEntranceInfo.ColoredText coloredTextDesc = info.getText();
                        if (coloredTextDesc != null) {
                            text.setText(coloredTextDesc.getContent());

                            // Color.parseColor throws on an unparsable string or a null one, and
                            // both cases fall back to white. Example: "#FF8800" is applied, while
                            // "orange1" gives white.
                            try {
                                int color = Color.parseColor(coloredTextDesc.getColor());
                                text.setTextColor(color);
                            } catch (Exception e) {
                                text.setTextColor(Color.WHITE);
                            }
                        }

                        Drawable startDrawable = drawables.get(0);
                        Drawable loopDrawable = drawables.get(1);
                        Drawable staticDrawable = drawables.get(2);

                        image.setImageDrawable(staticDrawable);

                        // When a start animation exists, it plays once and SaleManSvgaCallback
                        // gets this observer, the card and the loop drawable to follow up with.
                        // Without one, the loop drawable plays directly with loop count 0.
                        if (startDrawable != emptyDrawable) {
                            svgaImageView.setLoops(1);
                            svgaImageView.setImageDrawable(startDrawable);
                            svgaImageView.setCallback(new SaleManSvgaCallback(this, card, loopDrawable, svgaImageView));
                        } else {
                            svgaImageView.setLoops(0);
                            svgaImageView.setImageDrawable(loopDrawable);
                        }
                        svgaImageView.startAnimation();
                    }
                });

        // Set on every applySaleMan call, replacing the previous listener, so a click opens the
        // link of the most recent info.
        saleManView.setOnClickListener(v -> {
            PageRouter.getInstance().open(activity, info.getLink());
            mapper.apply(info).track("fb_banner_click");
        });
    }

    /**
     * Lifts the block set by hidePopups and re-shows the remembered popup once. pendingPopup is
     * cleared even when showAt refuses, so the popup is not retried later.
     */
    public void resumePopups() {
        canShowPopup = true;
        if(pendingPopup != null){
            showAt(pendingPopup);
            pendingPopup = null;
        }

    }
}
