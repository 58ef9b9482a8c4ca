/*
 * Hides an image under a gray mask with a hint text and erases the mask along the user's scrape
 * path. The dialog passes screen coordinates to dealTouch, and touches inside the centered card
 * area are shifted into view coordinates, added to mPath and marked in a grid of PAINT_WIDTH-sized
 * cells. onDraw strokes the path into the mask bitmap with a clearing paint, then draws the mask
 * over the image. Once more than 30% of the cells are marked, the mask is no longer drawn and
 * onShowAll fires. Setup happens only in onMeasure, once the view has a height.
 */
package com.vallenix.android.servant.lotterycard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vallenix.android.servant.R;

public class LotteryCardView extends ImageView {

    private Drawable imageDrawable;//imageView需要显示的图片

    /**
     * 画笔粗度按照手机宽的十分之一，字的大小是十五分之一
     */
    private final int PAINT_WIDTH = LotteryCardDialog.PARENT_WIDTH / 10;
    /**
     * With a 1080-pixel screen the stroke is 108 px and the text size 72 px; integer division
     * drops any remainder.
     */
    private final int TEXT_PAINT_WIDTH = LotteryCardDialog.PARENT_WIDTH / 15;

    /**
     * 当整体面积的30%被刮开的时候，显示全图
     */
    private final float WIPE_PERCENTAGE_THRESHOLD = 0.3f;

    /**
     * 用户使用的画布
     */
    private Canvas mCanvas = null;
    /**
     * 通过touch记录下的point，
     */
    private Path mPath = null;
    /**
     * 画笔的颜色服从透明原则，上下两张bitmap，即LotteryPostcard的bmp和本身的bmp
     */
    private Paint mPaint = null;

    private Paint textPaint = null;

    /**
     * 画布通过canvas连接，调用时需要特定bmp
     */
    private Bitmap bitmap = null;

    /**
     * preExist says whether mPath has a start point: the first touch calls moveTo, and later ones
     * call quadTo from preX, preY.
     */
    private boolean preExist = false;
    private int preX, preY;


    /**
     * 是否允许绘制
     */
    private boolean paintEnabled = false;

    /**
     * 用于标记当前操作是否是显示全部的
     */
    private boolean shouldShowTotal = false;

    /**
     * 标记出弹出框被擦除的信息（以PAINT_WIDTH来分，这样将能够让存储频率降低几倍）
     */
    private boolean[] pointWiped;

    /**
     * 保存着弹出式框中点的总数，擦掉点的总数，以及计算中使用到的横向多少个点（由Width/PAINT_WIDTH而得）
     */
    private int totalPointNum;
    /**
     * wipedPointNum counts distinct cells, since a cell adds to it only the first time it is
     * marked.
     */
    private int wipedPointNum;
    private int columns;//横向的点数

    /**
     * 绑定刮卡回调
     * @param lotteryCardCallback
     */
    public void setILotteryCard(LotteryCardDialog.LotteryCardCallback lotteryCardCallback) {
        // Must be set before any touch lands inside the card, because dealTouch and
        // refreshPointState call it directly.
        this.lotteryCardCallback = lotteryCardCallback;
    }
    private LotteryCardDialog.LotteryCardCallback lotteryCardCallback;

    /**
     * LotteryCardView被LotteryCardDialog来调用，控制绘制的开关：启用和不启用
     */
    public void enablePaint(){
        // The dialog turns painting on after its slide-in and off when closing; while it is off,
        // dealTouch ignores all input.
        paintEnabled = true;
    }
    public void disablePaint(){
        paintEnabled = false;
    }

    public LotteryCardView(Context context) {
        super(context);
    }

    public LotteryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LotteryCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 只暂存图片，在onMeasure中才真正设置给ImageView
     * @param drawable
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // super is not called here, so the ImageView shows nothing until onMeasure applies
        // imageDrawable.
        imageDrawable = drawable;
    }

    /**
     * 放在此处最后保证了控件的宽高已知，同时图片是之前设定好的
     */
    private void init(){

        //初始化路径
        mPath = new Path();
        preExist = false;

        /**
         * 主画布对应的bmp，canvas接到bmp上
         */
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The mask bitmap matches the view size; each init recreates it, discarding any earlier
        // scraping.
        mCanvas = new Canvas(bitmap);

        /**
         * 画笔，之后的使用中，画笔属性不改变，只是在主画布对应的canvas上画
         */
        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);//手势轨迹的模式必须是线
        mPaint.setStrokeWidth(PAINT_WIDTH);//笔画宽度
        mPaint.setStrokeCap(Paint.Cap.ROUND);//本笔具有圆笔头
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        //设置图形重叠时的显示方式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // With DST_IN the mask keeps its pixels scaled by the paint's alpha, so an alpha of 0
        // clears them under the stroke and exposes the image.
        mPaint.setAlpha(0);//透明度为0，刮过的地方露出ImageView本来的图片

        //文字画笔
        textPaint = new Paint();
        textPaint.setARGB(255, 121, 121, 121);//文字颜色
        textPaint.setTextSize(TEXT_PAINT_WIDTH);//字大小

        //canvas画上遮罩和提示文字，用于初始刮奖卡
        mCanvas.drawColor(0xFFDCDDDD);//灰色遮罩
        // The hint starts two text sizes left of center, with its baseline half a text size below
        // center.
        mCanvas.drawText(getResources().getString(R.string.try_to_scrape_lotterycard_desc), getWidth()/2 - TEXT_PAINT_WIDTH*2, getHeight()/2 + TEXT_PAINT_WIDTH/2, textPaint);


        //以PAINT_WIDTH为边长把刮卡分成格子，多留一行一列以容纳边缘的触点
        columns = getWidth() / PAINT_WIDTH + 1;
        // Example: an 800 x 400 view with PAINT_WIDTH 108 gives columns 800/108 + 1 = 8 and rows
        // 400/108 + 1 = 4, so 32 cells. The extra row and column hold a touch that falls exactly
        // on the right or bottom edge.
        totalPointNum = columns * (getHeight() / PAINT_WIDTH + 1);
        pointWiped = new boolean[totalPointNum];
        wipedPointNum = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight reflects the last layout, so measure passes before the first layout skip
        // setup. Each later pass with a height reruns init, which resets the mask, the path and
        // the grid.
        if(getHeight() != 0){
            super.setImageDrawable(imageDrawable);
            init();//初始化bmp和canvas对象，以及画笔
        }
    }

    /**
     * 未全部刮开时，在图片上绘制遮罩
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Once shouldShowTotal is set, only the plain image is drawn; before the first init
        // mCanvas is null and nothing covers the image.
        if(!shouldShowTotal){
            if(mCanvas != null){
                // The whole path is stroked again on every draw; clearing pixels that are already
                // clear changes nothing.
                mCanvas.drawPath(mPath, mPaint);//这步的操作是在mCanvas上
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }
    }

    /**
     * 重置刮卡路径(ActionCancel或触点移出刮卡区域时)
     */
    public void resetPath(){
        mPath.reset();
        preExist = false;
    }

    /**
     * 处理点击之后的手势
     * @param xPos
     * @param yPos
     */
    public void dealTouch(int xPos, int yPos){
        if(paintEnabled){
            if(!isInLotteryCardArea(xPos,yPos)){
                // A touch outside the card ends the current stroke, so coming back in starts a new
                // stroke instead of joining across the gap.
                resetPath();
            }else{
                lotteryCardCallback.beginScrape();
                //将屏幕坐标转换为刮卡内的坐标，刮卡位于屏幕中央
                xPos = xPos - (LotteryCardDialog.PARENT_WIDTH-getWidth())/2;
                yPos = yPos - (LotteryCardDialog.PARENT_HEIGHT-getHeight())/2;
                refreshPointState(xPos, yPos);
                if(preExist){
                    // The previous point is the control point and the new one the end point.
                    mPath.quadTo(preX, preY, xPos, yPos);
                    preX = xPos;
                    preY = yPos;

                    postInvalidate();
                }else{
                    mPath.moveTo(xPos, yPos);
                    preExist = true;
                    preX = xPos;
                    preY = yPos;

                    postInvalidate();
                }
            }
        }
    }

    /**
     * 判断触点是否在屏幕中央的刮卡范围内
     * @param xPos 点击点的X轴坐标
     * @param yPos 点击点的Y轴坐标
     * @return 是否在刮奖图有效范围内
     */
    private boolean isInLotteryCardArea(int xPos, int yPos){
        boolean result = false;
        // Example: on a 1080 x 1920 screen an 800 x 400 card covers x 140 to 940 and y 760 to
        // 1160, edges included.
        if( Math.abs(xPos - LotteryCardDialog.PARENT_WIDTH/2) <= getWidth()/2 && Math.abs(yPos - LotteryCardDialog.PARENT_HEIGHT/2) <= getHeight()/2 ){
            result = true;
        }
        return result;
    }

    /**
     * 刮刮卡处理用户刮奖过程中的数据
     * @param xPos 相对于LotteryCardView的X轴坐标
     * @param yPos 相对于LotteryCardView的Y轴坐标
     */
    private void refreshPointState(int xPos, int yPos){
        //未全部显示时，记录被刮开的格子，超过阈值后通知显示全部
        if(!shouldShowTotal && pointWiped[xPos/PAINT_WIDTH + columns*(yPos/PAINT_WIDTH)] == false){
            // Example: xPos 250, yPos 120, PAINT_WIDTH 108 and columns 8 give cell 250/108 + 8 *
            // (120/108) = 2 + 8 = 10.
            pointWiped[xPos/PAINT_WIDTH + columns*(yPos/PAINT_WIDTH)] = true;
            ++wipedPointNum;
            // The test is strictly greater: with 32 cells the limit is 9.6, so the tenth distinct
            // cell triggers the reveal.
            if(wipedPointNum > totalPointNum * WIPE_PERCENTAGE_THRESHOLD){
                shouldShowTotal = true;
                // Nothing resets shouldShowTotal, so onShowAll fires at most once for this view.
                lotteryCardCallback.onShowAll();
            }
        }
    }
}
