/*
 * Shows a full-screen scratch-card dialog whose card image lies under a scrape mask drawn by
 * LotteryCardView. create builds it, and init inflates the layout, arranges buttons and bottom
 * text by prize type, hides the texts and buttons, and sizes the window to the stored screen size.
 * show slides the card in and only then enables painting, while the dialog's own onTouchEvent
 * feeds screen coordinates to the view. When the view reports enough area scraped, dealWhenShowAll
 * fades in the widgets for the type. Closing disables painting, slides the card out, dismisses,
 * then calls onClose.
 */
package com.vallenix.android.servant.lotterycard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.util.ActivityUtils;

public class LotteryCardDialog extends Dialog {

    /**
     * Holds the dialog from the latest create() call.
     */
    private static LotteryCardDialog lotteryCardDialog;

    /**
     * dialog的父容器的宽和高，是本手机屏幕的宽高
     */
    public static final int PARENT_WIDTH = DataSource.getInstance().getPrefStore().getScreenWidth();
    /**
     * Both sizes are read once, when the class is initialized. LotteryCardView uses them to find
     * the card, which it takes to be centered on the screen, and to size its stroke and text.
     */
    public static final int PARENT_HEIGHT = DataSource.getInstance().getPrefStore().getScreenHeight();

    /**
     * 只有分享按钮时扩展后的按钮宽度
     */
    private final int BUTTON_WIDTH_EXPAND = UIUtils.dip2pix(300);

    /**
     * 三种按钮shape选择器
     */
    private final int SELECTOR_BUTTON_LEFT = R.drawable.selector_dialog_common_btn_left;
    private final int SELECTOR_BUTTON_RIGHT = R.drawable.selector_dialog_common_btn_right;
    /**
     * Applied to the share button alone for type 1, where it is the only button; LEFT and RIGHT
     * pair the two buttons for type 2.
     */
    private final int SELECTOR_BUTTON_ALL = R.drawable.selector_dialog_common_btn;

    /**
     * 依赖的lotteryCard
     */
    private LotteryCard lotteryCard;

    /**
     * 弹出式框中所有的控件
     */
    private RelativeLayout dialogLayout;
    /**
     * wrapLayout is what the open and close animations slide; contentLayout is only read for its
     * current size.
     */
    private RelativeLayout wrapLayout;
    private RelativeLayout contentLayout;
    private Button btnClose;
    private TextView textviewTop;
    private TextView textviewTopTip;
    private LotteryCardView lotteryCardView;
    private TextView textiewBottom;
    private ImageView lotteryBackground;
    private Button btnShare;
    /**
     * The buttons' own layout params are kept so their rules and width can be changed in place
     * according to the prize type.
     */
    private RelativeLayout.LayoutParams btnShareLayoutParams;
    private Button btnAward;
    private RelativeLayout.LayoutParams btnAwardLayoutParams;

    private Context context;
    private WindowManager.LayoutParams windowParams;
    
    /**
     * Receives the close, share and award events; it is called directly from the click handlers,
     * so it must be non-null.
     */
    private ILotteryCardDialog lotteryCardDialogCallback;

    /**
     * Image that the scraped card reveals; LotteryCardView holds it until its first measure pass
     * that has a height.
     */
    private Drawable lotteryCardDrawable;

    /**
     * Implemented by the caller of create; onClose runs only after the slide-out animation ends
     * and the dialog has been dismissed.
     */
    public static interface ILotteryCardDialog {
        /**
         * 当前Dialog被关闭
         */
        void onClose();
        /**
         * 分享奖品
         */
        void onShare();
        /**
         * 领取奖品
         */
        void onAward();
    }

    /**
     * 刮刮卡回调
     */
    public static interface LotteryCardCallback {
        /**
         * 当前刮奖卡开始刮
         */
        void beginScrape();
        /**
         * 当前刮奖卡已全部刮开
         */
        void onShowAll();
    }

    /**
     * 标记用户是否已开始刮
     */
    private boolean hasScraped;

    /**
     * The context is cast to Activity for setOwnerActivity, so it must be one. init runs inside
     * the constructor and reads lotteryCard at once, so the card must be non-null.
     */
    private LotteryCardDialog(Context context, Drawable lotteryCardDrawable, LotteryCard lotteryCard, final ILotteryCardDialog lotteryCardDialogCallback) {
        super(context, R.style.lotteryCardDialog);
        setOwnerActivity((Activity) context);
        this.context = context;
        this.lotteryCardDrawable = lotteryCardDrawable;
        this.lotteryCard = lotteryCard;
        this.lotteryCardDialogCallback = lotteryCardDialogCallback;
        init();
    }

    /**
     * LotteryCardDialog对应的静态创建方法
     */
    public static LotteryCardDialog create(Context context,  Drawable lotteryCardDrawable,LotteryCard lotteryCard, ILotteryCardDialog lotteryCardDialogCallback){
        // Each call overwrites the static reference, so it holds only the latest dialog created.
        lotteryCardDialog = new LotteryCardDialog(context, lotteryCardDrawable, lotteryCard, lotteryCardDialogCallback);
        return lotteryCardDialog;
    }

    /**
     * 控件的初始化
     */
    private void init(){
        //绑定布局
        dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.lotterycard_dialog, null);
        wrapLayout = (RelativeLayout) dialogLayout.findViewById(R.id.lottery_wrap_layout);
        contentLayout = (RelativeLayout) dialogLayout.findViewById(R.id.lottery_content_layout);

        //关闭按钮和点击事件
        btnClose = (Button) dialogLayout.findViewById(R.id.lottery_dialog_close_btn);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭时禁止再分享
                btnShare.setClickable(false);
                //启动消失动画
                LotteryCardDialog.this.lotteryCardView.disablePaint();
                // The slide moves wrapLayout from the center to the bottom; dismissing and
                // notifying wait for its finished callback.
                wrapLayout.startAnimation(new LotteryDialogTranslateAnimation(wrapLayout, 1, LotteryDialogTranslateAnimation.MoveMode.CENTER_TO_BOTTOM, new LotteryDialogTranslateAnimation.AnimationFinishedCallback() {
                    @Override
                    public void onAnimationFinished() {
                        // Dismissing before onClose means the callback sees a dialog that is
                        // already closed.
                        LotteryCardDialog.this.dismiss();
                        lotteryCardDialogCallback.onClose();
                    }
                }));
            }
        });

        //顶部描述信息
        textviewTop = (TextView) dialogLayout.findViewById(R.id.lottery_text_top);
        // Set now but hidden further down; dealWhenShowAll may replace it for type 0 before fading
        // it in.
        textviewTop.setText(lotteryCard.getDesc());

        textviewTopTip = (TextView) dialogLayout.findViewById(R.id.lottery_text_top_tip);
        textviewTopTip.setText(lotteryCard.getTip());

        //底部描述信息
        textiewBottom = (TextView) dialogLayout.findViewById(R.id.lottery_text_bottom);

        //刮刮卡
        lotteryCardView = (LotteryCardView) dialogLayout.findViewById(R.id.lottery_card);
        lotteryCardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view's override only stores the drawable; it is applied to the ImageView in the
        // view's own onMeasure once a height is known.
        lotteryCardView.setImageDrawable(lotteryCardDrawable);
        // beginScrape fires on every touch inside the card area, not only the first; onShowAll
        // arrives once, after more than 30% of the card's grid cells are touched.
        lotteryCardView.setILotteryCard(new LotteryCardCallback() {
            @Override
            public void onShowAll() {
                LotteryCardDialog.this.dealWhenShowAll();
            }

            @Override
            public void beginScrape() {
                //用户已经开始刮，设置已刮的标记为真
                hasScraped = true;
            }
        });

        //刮刮卡背景
        lotteryBackground = (ImageView) dialogLayout.findViewById(R.id.lottery_card_background);

        //分享奖品按钮
        btnShare = (Button) dialogLayout.findViewById(R.id.lottery_share_btn);
        btnShareLayoutParams = (RelativeLayout.LayoutParams) btnShare.getLayoutParams();
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and award clicks are forwarded unchanged; the close handler stops share by
                // making the button unclickable.
                lotteryCardDialogCallback.onShare();
            }
        });

        //领取奖品按钮
        btnAward = (Button) dialogLayout.findViewById(R.id.lottery_award_btn);
        btnAwardLayoutParams = (RelativeLayout.LayoutParams) btnAward.getLayoutParams();
        btnAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lotteryCardDialogCallback.onAward();
            }
        });

        //根据奖品类型设置按钮布局和底部提示
        dealAboutTypeBeforeShow(lotteryCard.getType());

        //在弹出时，先设置不可见，刮开之后这些控件是alpha渐显出来的
        textviewTop.setVisibility(View.GONE);
        textviewTopTip.setVisibility(View.GONE);
        textiewBottom.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        btnAward.setVisibility(View.GONE);

        //将布局文件设置进去
        setContentView(dialogLayout);

        //设置Dialog的大小为屏幕宽高
        windowParams = getWindow().getAttributes();
        // Sizing the window to the stored screen size lets onTouchEvent coordinates serve as the
        // screen coordinates that LotteryCardView's centered-area check expects.
        windowParams.width = PARENT_WIDTH;
        windowParams.height = PARENT_HEIGHT;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Type 2 puts share on the left and award on the right with matching half-button backgrounds,
     * and type 1 centers share with the full-button background. Type 0 gets only the empty bottom
     * message. Any other type value changes nothing, leaving the bottom text unset. Padding is
     * cleared after each background is set.
     */
    private void dealAboutTypeBeforeShow(int type){
        if(type == 2){
            btnShareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            btnShare.setBackgroundResource(SELECTOR_BUTTON_LEFT);
            btnShare.setPadding(0,0,0,0);
            btnAwardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnAward.setBackgroundResource(SELECTOR_BUTTON_RIGHT);
            btnAward.setPadding(0,0,0,0);

            textiewBottom.setText(getBottomTipMessage());
        }else if(type == 1){
            btnShareLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnShare.setLayoutParams(btnShareLayoutParams);
            btnShare.setBackgroundResource(SELECTOR_BUTTON_ALL);
            btnShare.setPadding(0,0,0,0);

            textiewBottom.setText(getBottomTipMessage());
        }else if(type == 0){
            textiewBottom.setText(getEmptyMessage());
        }
    }

    private String getEmptyMessage(){
        return "";
    }

    /**
     * Runs from the view's onShowAll once the scrape threshold is passed; it hides the card
     * background and fades in the widgets that fit the prize type.
     */
    private void dealWhenShowAll(){
        //隐藏刮刮卡背景
        lotteryBackground.setVisibility(View.GONE);
        // Only a type 1 card becomes clickable, opening the postcard page built from its image id
        // and award id.
        if(lotteryCard.getType() == 1){

            lotteryCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //解析出ape的url
                    String postcardUrl = ApeUrl.getLotteryCardUrl(lotteryCard.getImageId());
                    ActivityUtils.toPostcardShow(getContext(), ActivityUtils.buildPostcardShowBundle(postcardUrl,lotteryCard.getType(),lotteryCard.getAwardId(),true,false));
                }
            });
        }

        //渐显动画
        Animation lotteryDialogAlphaAnimation = new AlphaAnimation(0f,1f);
        // One 600 ms fade from transparent to opaque is shared by every view revealed below.
        lotteryDialogAlphaAnimation.setDuration(600);

        //需要alpha渐显的文字　描述刮奖的情况
        textviewTop.setVisibility(View.VISIBLE);
        textviewTop.startAnimation(lotteryDialogAlphaAnimation);
        textiewBottom.setVisibility(View.VISIBLE);
        textiewBottom.startAnimation(lotteryDialogAlphaAnimation);

        //类型2时渐显提示文字以及分享、领取两个按钮
        if(lotteryCard.getType() == 2){
            textviewTopTip.setVisibility(View.VISIBLE);
            textviewTopTip.startAnimation(lotteryDialogAlphaAnimation);

            btnShare.setVisibility(View.VISIBLE);
            btnShare.startAnimation(lotteryDialogAlphaAnimation);
            btnAward.setVisibility(View.VISIBLE);
            btnAward.startAnimation(lotteryDialogAlphaAnimation);

        }else{
            //类型1时只有分享按钮，加宽后渐显
            if(lotteryCard.getType() == 1){
                // The width is set on the button's own params; the 300 dip value was converted to
                // pixels by dip2pix when the dialog was built.
                btnShareLayoutParams.width = BUTTON_WIDTH_EXPAND;
                btnShare.setVisibility(View.VISIBLE);
                btnShare.startAnimation(lotteryDialogAlphaAnimation);
            }

            //未中奖时显示遗憾信息
            if(lotteryCard.getType() == 0){
                // Type 0 swaps the card description for the regret string while the top text is
                // already fading in.
                textviewTop.setText(context.getResources().getString(R.string.regret_lotterycard_desc));
            }
        }
    }

    /**
     * 返回底部提示信息的组织方式以及颜色风格
     */
    private SpannableString getBottomTipMessage(){
        // The full-width colon splits the text. indexOf of the first character gives 0 and the
        // colon sits at 2, so end is 3. Green then covers [0, 3), the label, and grey covers [3,
        // length), the rest.
        SpannableString ss;
        String string = "提示：奖品会保存在 \"个人中心-明信片\" 中";
        ss = new SpannableString(string);

        //任意范围设置字体颜色 setSpan(CharacterStyle sf, int start, int end, int flags)
        int pos = string.indexOf("提");
        int end = string.indexOf("：") + 1;
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_green)), pos, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_lotterycard_content_grey)),end, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are relative to the dialog window, which fills the screen, so they are used
        // as screen coordinates. DOWN and MOVE both extend the scrape, CANCEL drops the current
        // path, and any other action is ignored.
        int xPos = (int) event.getX();
        int yPos = (int) event.getY();
        switch (event.getAction()){
            //每ACTION_DOWN就是一次触屏绘制的开始
            case MotionEvent.ACTION_DOWN:
                //进入 绘制处理
                lotteryCardView.dealTouch(xPos,yPos);
                break;
            //在开始和结束触点之间滑动
            case MotionEvent.ACTION_MOVE:
                //进入 绘制处理
                lotteryCardView.dealTouch(xPos,yPos);
                break;
            //触摸被取消时重置路径
            case MotionEvent.ACTION_CANCEL:
                lotteryCardView.resetPath();
                break;
        }
        // Returning true consumes every touch, whatever its action.
        return true;
    }

    /**
     * 获得顶部状态栏的高度（dip）
     */
    public int getStatusBarHeight(){
        // The top of the visible display frame is in pixels and is converted to dip before it is
        // returned.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return UIUtils.pix2dip(frame.top);
    }

    /**
     * 返回整个弹出content区域的宽度
     */
    public int getContentWidth(){
        // Both size getters return 0 until the content layout has been laid out.
        return contentLayout.getWidth();
    }

    /**
     * 返回整个弹出content区域的高度
     */
    public int getContentHeight(){
        return contentLayout.getHeight();
    }

    /**
     * 返回用户在本次刮卡中，是否有过刮的操作
     */
    public boolean hasScraped(){
        // Set by beginScrape and never cleared, so it stays true for the rest of this dialog's
        // life.
        return hasScraped;
    }

    @Override
    public void show() {
        // super.show comes first so the window exists before the slide-in starts; painting is
        // enabled only when the card reaches the center.
        super.show();
        wrapLayout.startAnimation(new LotteryDialogTranslateAnimation(wrapLayout, 1, LotteryDialogTranslateAnimation.MoveMode.TOP_TO_CENTER, new LotteryDialogTranslateAnimation.AnimationFinishedCallback() {
            @Override
            public void onAnimationFinished() {
                lotteryCardView.enablePaint();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // The back key is swallowed, so pressing it leaves the dialog open.
        return;
    }
}
