/*
 * Loads the user's lottery result and adds one titled grid section per group of cards to the
 * lotterycard_container layout. An award section comes first when there are awards, then one
 * section per postcard package, preceded by a notice when nothing has been received. Each grid is
 * backed by a GridViewImageAdapter whose rows start as empty maps. The getAndShow methods load
 * images one card at a time into BitmapCache and fill each row with its card's fields, so a row
 * draws as a placeholder until its map holds an image URL. On later resumes the result is fetched
 * again and only the applied flags of the award rows are updated.
 */
package com.vallenix.android.uni.lotterycard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.servant.lotterycard.AwardCard;
import com.vallenix.android.servant.lotterycard.GetLotteryResultApi;
import com.vallenix.android.servant.lotterycard.LotteryResult;
import com.vallenix.android.servant.lotterycard.PostCard;
import com.vallenix.android.servant.lotterycard.PostCardPackage;
import com.vallenix.android.servant.lotterycard.PostcardDisplayGridView;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示奖品与明信片
 */

public class PostcardDisplayActivity extends BaseActivity {
    
    /**
     * False on the first onResume so the result just requested in onCreate is not fetched twice;
     * set true afterwards, so every later resume refreshes the award states.
     */
    private boolean needRefresh = false;
    /**
     * Assigned only when the result has awards; refreshAwardView treats null as nothing to
     * refresh.
     */
    private GridViewImageAdapter awardGridViewImageAdapter;
    /**
     * Map keys shared by the image loaders, refreshAwardView and getView.
     */
    private final String APPLIED = "applied";
    private final String COUNT = "count";
    
    @Override
    protected int getLayoutId() {
    	return R.layout.lotterycard_activity_display;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Sections are built only once the result arrives. The award section is added to the
    	// container before the package sections, so awards appear on top.
    	new GetLotteryResultApi() {
			@Override
			protected void onSuccess(LotteryResult data) {
				super.onSuccess(data);
				boolean hasGotAward = dealAwardcards(data);
				dealPostCardPackages(hasGotAward, data);
			}
		}.call(getActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefresh){
            refreshAwardView();
        }
        needRefresh = true;
    }
    
    /**
     * 处理领取并展示获得的奖品, 如果有奖品返回true, 如果没有返回false
     * @param result
     * @return
     */
    @SuppressWarnings("deprecation")
    private boolean dealAwardcards(LotteryResult result) {
    	boolean hasAward = false;
		AwardCard[] awardCards = result.getAwardCards();
		// With no awards no section is added and awardGridViewImageAdapter is not assigned.
		if(awardCards.length!=0){

            List<Map<String,Object>> awardList = new ArrayList<Map<String,Object>>();
			awardGridViewImageAdapter = new GridViewImageAdapter(this);

            // One empty map per card, so the grid shows one placeholder per award while the images
            // load, because getView skips maps without image_compressed_url.
            for(int i=0;i<awardCards.length;i++){//默认值
                Map<String, Object> map = new HashMap<String, Object>();
                awardList.add(map);
             }
            awardGridViewImageAdapter.setList(awardList);

			//inflate一个新的view
			LinearLayout contentview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lotterycard_view_display, null);
			TextView postcardname = (TextView) contentview.findViewById(R.id.postcard_name);
			postcardname.setText("奖品");
			PostcardDisplayGridView gridview = (PostcardDisplayGridView) contentview.findViewById(R.id.postcard_gridview);
			gridview.setAdapter(awardGridViewImageAdapter);
			// Starts the chain at index 0. Each task starts the next one when it finishes, so the
			// images load one after another in card order.
			getAndShowAward(0,awardCards,gridview,awardGridViewImageAdapter);
			LinearLayout postcardcontainer = (LinearLayout) findViewById(R.id.lotterycard_container);
			postcardcontainer.addView(contentview);

			hasAward = true;
		}
		return hasAward;
    }
    
    /**
     * 载入并显示奖品
     * @param index
     * @param awardCards
     * @param awardGridView
     * @param awardGridViewImageAdapter
     */
    final void getAndShowAward(final int index, final AwardCard[] awardCards, final PostcardDisplayGridView awardGridView, final GridViewImageAdapter awardGridViewImageAdapter){
        // Ends the chain once index passes the last card; with an empty array no task runs.
        if(index < awardCards.length){
        	new AsyncTask<Void, Void, Void>() {
                private Bitmap _front_bitmap = null;
                protected Void doInBackground(Void... arg0) {
                    if (_front_bitmap == null) {//若尚未加载该图片，则加载到缓存中，这样下次就能直接从缓存中拿图片了
                    	// Runs off the main thread and only fills the cache; the bitmap is read
                    	// back from the cache on the main thread in onPostExecute.
                    	BitmapCache.getInstance().loadBitmapSync(awardCards[index].getImageCompressedUrl());
                	}
                	return null;
                };
                protected void onPostExecute(Void result) {
                	if(_front_bitmap == null){
	                	_front_bitmap=BitmapCache.getInstance().getBitmapIfExist(awardCards[index].getImageCompressedUrl());//从内存中拿到该图片
	               	 	// The grid redraws later on the main thread, after the puts below have run
	               	 	// in this same callback, so the redraw sees the filled row.
	               	 	awardGridViewImageAdapter.refreshImageUrl(awardGridViewImageAdapter.getList().get(index), index);
		                awardGridViewImageAdapter.notifyDataSetChanged();
	               	 	awardGridView.invalidate();
		                // These are the keys getView reads. For an award of type 2, APPLIED picks
		                // the redeemed or not-redeemed label and url is the page opened on click.
		                awardGridViewImageAdapter.getList().get(index).put("lottery_card_type", awardCards[index].getType());
		                awardGridViewImageAdapter.getList().get(index).put("lottery_card_award_id", awardCards[index].getId());
		                awardGridViewImageAdapter.getList().get(index).put("image_compressed_url", awardCards[index].getImageCompressedUrl());
		                awardGridViewImageAdapter.getList().get(index).put("url", awardCards[index].getUrl());
		                awardGridViewImageAdapter.getList().get(index).put(APPLIED, awardCards[index].isApplied());
                	}
                	// Called on the main thread once this row is filled, which starts the task for
                	// the next card.
                	getAndShowAward(index+1,awardCards,awardGridView,awardGridViewImageAdapter);
                };
            }.execute();
        }
	}

    /**
     * 领取并按类别处理明信片
     * @param awardExist 是否已经领取了奖品
     * @param result 领取明信片的结果，包含已经领取的明信片数量和领取的奖品
     */
    private void dealPostCardPackages(boolean awardExist, LotteryResult result) {
    	PostCardPackage[] postCardPackages = result.getPostCardPackages();
        // The notice is added only when there are no awards and every card in every package has
        // count 0. The package sections are still added after it.
        if(!awardExist&&!hasGotPostcard(postCardPackages)){
        	//inflate一个新的view
        	LinearLayout contentview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lotterycard_text_not_got_postcard, null);
        	LinearLayout postcardcontainer = (LinearLayout) findViewById(R.id.lotterycard_container);
        	postcardcontainer.addView(contentview);
        }
        for(int i=0;i<postCardPackages.length;i++){
            dealPostCardPackage(postCardPackages[i]);
        }
    }
    
    /**
     * Builds one titled grid for a package, with one empty placeholder map per card, and then
     * starts that package's own image chain at index 0.
     */
    private void dealPostCardPackage(PostCardPackage postcardPackage){
        //inflate一个新的view
    	LinearLayout contentview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lotterycard_view_display, null);
    	TextView postcardname = (TextView) contentview.findViewById(R.id.postcard_name);
    	postcardname.setText(postcardPackage.getName());
    	PostcardDisplayGridView gridview = (PostcardDisplayGridView) contentview.findViewById(R.id.postcard_gridview);
        GridViewImageAdapter gridViewImageAdapter = new GridViewImageAdapter(this);
        
        List<Map<String,Object>> cardList = new ArrayList<Map<String,Object>>();
        for(int i=0;i<postcardPackage.getCards().size();i++){//默认值
        	Map<String, Object> map = new HashMap<String, Object>();
        	cardList.add(map);
        }
        gridViewImageAdapter.setList(cardList);
        gridview.setAdapter( gridViewImageAdapter );

        List<PostCard> postCards = postcardPackage.getCards();
        getAndShowPostcard(0, postCards, gridview, gridViewImageAdapter);
        
        //把内容添加进Layout，layout添加进容器
        LinearLayout postcardcontainer = (LinearLayout) findViewById(R.id.lotterycard_container);
        postcardcontainer.addView(contentview);
    }
    
    /**
     * 载入并显示明信片
     * @param index 索引
     * @param postCards 明信片的集合
     * @param gridview 装载明信片的GridView
     * @param gridViewImageAdapter 对应GridView的适配器
     */
    final void getAndShowPostcard(final int index, final List<PostCard> postCards, final PostcardDisplayGridView gridview, final GridViewImageAdapter gridViewImageAdapter){
        // The same one-at-a-time chain as getAndShowAward, but it fills image_url and COUNT in
        // place of url and APPLIED.
        if(index < postCards.size()){
        	new AsyncTask<Void, Void, Void>() {//创建异步任务
                private Bitmap _front_bitmap = null;
                protected Void doInBackground(Void... arg0) {
                    if (_front_bitmap == null) {//若尚未加载该图片，则加载到缓存中，这样下次就能直接从缓存中拿图片了
                    	BitmapCache.getInstance().loadBitmapSync(postCards.get(index).getImageCompressedUrl());
                	}
                	return null;
                };
                protected void onPostExecute(Void result) {
                	if(_front_bitmap == null){
	                	_front_bitmap=BitmapCache.getInstance().getBitmapIfExist(postCards.get(index).getImageCompressedUrl());//从内存中拿到该图片
	               	 	gridViewImageAdapter.refreshImageUrl(gridViewImageAdapter.getList().get(index), index);
		                gridViewImageAdapter.notifyDataSetChanged();
	               	 	gridview.invalidate();
		                gridViewImageAdapter.getList().get(index).put("lottery_card_type", postCards.get(index).getLotteryCardType());
		                gridViewImageAdapter.getList().get(index).put("lottery_card_award_id", postCards.get(index).getLotteryCardAwardId());
		                gridViewImageAdapter.getList().get(index).put("image_compressed_url", postCards.get(index).getImageCompressedUrl());
		                gridViewImageAdapter.getList().get(index).put("image_url", postCards.get(index).getImageUrl());
		                // COUNT decides how getView draws the card. 0 draws the image in gray with
		                // no click, 1 makes it open the full-screen view, and above 1 also shows
		                // the count, so 3 shows x3.
		                gridViewImageAdapter.getList().get(index).put(COUNT, postCards.get(index).getCount());
                	}
                	getAndShowPostcard(index + 1, postCards, gridview, gridViewImageAdapter);
                };
            }.execute();
        }
	}
    
    /**
     * 刷新奖品已兑奖状态显示
     */
    private void refreshAwardView() {
    	new GetLotteryResultApi() {
			@Override
			protected void onSuccess(LotteryResult data) {
				super.onSuccess(data);
				AwardCard[] awardCards = data.getAwardCards();
				// If the adapter was never built or the award count has changed, the rows cannot
				// be matched to the cards by index, so nothing is updated.
				if( awardGridViewImageAdapter==null || awardGridViewImageAdapter.getCount() != awardCards.length ){//奖品数量不一致
                    return;
                }
				
                for(int i=0;i<awardCards.length;i++){
                    boolean newApplied = awardCards[i].isApplied();
                    // A card that is not applied keeps its old state and the loop goes on. Entries
                    // are only ever set to true, never back to false.
                    if(!newApplied)continue;
                    // The cast holds because dealAwardcards creates every row as a HashMap. The
                    // flag is written into the row map that getView reads.
                    HashMap<String,Object> newMap = (HashMap<String,Object>) awardGridViewImageAdapter.getItem(i);
                    newMap.put(APPLIED, true);
                }
                awardGridViewImageAdapter.notifyDataSetChanged();
			}
		}.call(getActivity());
	}
    
    /**
     * 根据明信片卡集判断是否有正确领取到明信片
     * @param postCardPackages 明信片卡集
     * @return
     */
    private boolean hasGotPostcard(PostCardPackage[] postCardPackages) {
    	boolean hasGotPostcard = false;
		// Stops at the first card with a nonzero count; an empty array, or packages with no cards,
		// give false.
		outter:for(PostCardPackage postCardPackage : postCardPackages){
			for(PostCard postCard : postCardPackage.getCards()){
				if(postCard.getCount()==0){
					continue;
				}else{//获得明信片
					hasGotPostcard = true;
					break outter;
				}
			}
		}
		return hasGotPostcard;
	}

    /**
     * GridView明信片的Adapter
     */
    class GridViewImageAdapter extends BaseAdapter {
        private Context mContext ;
        /**
         * Replaced as a whole by setList; the loaders then change the maps in this list in place.
         */
        private List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();

        public GridViewImageAdapter(Context context){
            mContext = context ;
        }
        public List<Map<String,Object>> getList() {
            return list;
        }
        /**
         * Stores the given map at index; both loaders pass the map already stored there.
         */
        public void refreshImageUrl(Map<String,Object> map,int index){
            this.list.set(index,map);
        }
        public void setList(List<Map<String,Object>> mylist) {
            this.list = mylist;
        }
        /**
         * refreshAwardView compares this with the fresh award count before it updates any row.
         */
        @Override public int getCount() {
            return list.size() ;
        }
        @Override public Object getItem(int i) {
            return list.get(i) ;
        }
        @Override public long getItemId(int i){
            return 0 ;
        }
        @Override public View getView(int position, View viewinit, ViewGroup parent)
        {
            // A recycled view is reset first (default image, no click listener, empty hidden
            // label) so a row never keeps a previous row's state.
            RelativeLayout view = (RelativeLayout) viewinit;
            if(viewinit==null){
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = (RelativeLayout)inflater.inflate(R.layout.lotterycard_view_display_single, null);
            }
            final Map<String,Object> map = list.get(position);
            ImageView lotterycardImg = (ImageView)view.findViewById(R.id.lottery_card_view_back);
            lotterycardImg.setImageResource(R.drawable.default_lotterycard_bg);
            lotterycardImg.setOnClickListener(null);
            TextView textView = (TextView)view.findViewById(R.id.lottery_card_view_front);
            textView.setText("");
            textView.setVisibility(View.GONE);
            // A row whose image has not been loaded yet keeps the default background and no click.
            if(map.get("image_compressed_url")!=null){
                lotterycardImg.setImageBitmap(BitmapCache.getInstance().getBitmapIfExist((String)map.get("image_compressed_url")));

                textView.setBackgroundResource(R.drawable.lotterycard_display_view_front);
                textView.setTextColor(PostcardDisplayActivity.this.getResources().getColor(R.color.text_lotterycard_front));
                // Type 2 marks an award row. It shows the redeemed state and opens the apply page
                // with the row's url, type and award id, which the apply screen reads as intent
                // extras.
                if( (int)map.get("lottery_card_type") == 2){//对奖界面
                    textView.setText( (boolean)map.get(APPLIED)?"已兑奖":"未兑奖");
                    textView.setVisibility(View.VISIBLE);
                    lotterycardImg.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            Bundle bundle = ActivityUtils.buildLotteryCardApplyBundle((String)map.get("url"),(int)map.get("lottery_card_type"),(int)map.get("lottery_card_award_id"));
                            ActivityUtils.toLotteryCardApply(PostcardDisplayActivity.this.getActivity(),bundle);
                        }
                    });
                }else{//明信片界面
                    // Any other type is a postcard. Count 0 shows a gray copy of the cached image
                    // and sets no click listener.
                    int count = (int)map.get(COUNT);
                    if( count == 0){//未领取
                    	lotterycardImg.setImageBitmap(ImageUtils.toGrayImage(BitmapCache.getInstance().getBitmapIfExist((String)map.get("image_compressed_url"))));
                    }else{// >=1 大于1要显示数字
                        lotterycardImg.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v){
                                Bundle bundle = ActivityUtils.buildPostcardShowBundle((String)map.get("image_url"),(int)map.get("lottery_card_type"),(int)map.get("lottery_card_award_id"),true,true);
                                ActivityUtils.toPostcardShow(PostcardDisplayActivity.this.getActivity(),bundle);//跳转到全屏显示界面
                            }
                        });

                        if( count > 1){//写数字
                            textView.setText("x"+map.get(COUNT));
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            return view;
        }
    }
}
