/*
 * Lists the user's lottery cards. onCreate fetches a LotteryResult and adds a prize section for
 * the award cards, then one section for each postcard package. When the user has neither, it adds
 * a text view instead. Each section's adapter starts with one empty map per card. A chain of
 * AsyncTasks then loads the cards one at a time: each fills its slot, sets the adapter again and
 * starts the next. onResume fetches the result again and marks award cards that are now applied,
 * so the prize labels stay current.
 */
package com.vallenix.android.servant.lotterycard;

import android.content.Context;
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

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostcardDisplayActivity extends BaseActivity {

    /**
     * Keys into each card's map. They sit next to literal keys such as "image_url" and
     * "lottery_card_type".
     */
    private final String APPLIED = "applied";
    private final String COUNT = "count";

    @Override
    protected int getLayoutId() {
        return R.layout.lotterycard_activity_display;
    }

    private GridViewImageAdapter awardGridViewImageAdapter;
    /**
     * Set only by dealAwardcards, and only when there is at least one award card.
     * dealPostCardPackages reads it.
     */
    private boolean hasGotAward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GetLotteryResultApi() {
            @Override
            protected void onSuccess(LotteryResult lotteryResult) {
                super.onSuccess(lotteryResult);
                // This call must come first, because it sets hasGotAward, which
                // dealPostCardPackages uses to decide whether to show the no-postcard text.
                dealAwardcards(lotteryResult);
                dealPostCardPackages(lotteryResult);
            }
        }.call(getActivity());
    }

	@Override
	protected void onResume() {
	    super.onResume();
        // Also runs on the first resume, while the fetch in onCreate may still be pending.
        // refreshAwardView then returns early, because the adapter is still null.
        refreshAwardView();
	}

	private void dealAwardcards(LotteryResult lotteryResult) {
        AwardCard[] awardCards = lotteryResult.getAwardCards();
        // With no award cards there is no prize section, the adapter stays null and hasGotAward
        // stays false.
        if (awardCards.length == 0) {
            return;
        }
        hasGotAward = true;
        
        //填图片Map数据
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
   
        // Placeholder maps give the list its final size. refreshImageUrl can then use set at each
        // index, and getView shows blank cards until an image arrives.
        for (int i = 0; i < awardCards.length; i++)  {
            list.add(new HashMap<String, Object>());
        }
        
        awardGridViewImageAdapter = new GridViewImageAdapter(this);
        awardGridViewImageAdapter.setList(list);
        
        LinearLayout lotteryCardDisplayLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.lotterycard_view_display, null);
        TextView postcardName = (TextView) lotteryCardDisplayLayout.findViewById(R.id.postcard_name);
        // The section title means "prize".
        postcardName.setText("奖品");
        PostcardDisplayGridView awardGridView = (PostcardDisplayGridView) lotteryCardDisplayLayout.findViewById(R.id.postcard_gridview);
        awardGridView.setAdapter(awardGridViewImageAdapter);
        // Starts the serial load at the first card. Each task starts the next one from
        // onPostExecute.
        getAndShowAward(0, awardCards, awardGridView, awardGridViewImageAdapter);
        
        LinearLayout lotteryCardContainer = (LinearLayout) findViewById(R.id.lotterycard_container);
        lotteryCardContainer.addView(lotteryCardDisplayLayout);

    }

    private void getAndShowAward(final int index, final AwardCard[] awardCards, final PostcardDisplayGridView awardGridView, final GridViewImageAdapter awardGridViewImageAdapter) {
        // Stops when the index reaches the length: three cards run tasks 0, 1 and 2, and index 3
        // does nothing.
        if (index < awardCards.length) {
            new AsyncTask<Void, Void, Map<String, Object>>() {
                @Override
                protected Map<String, Object> doInBackground(Void... arg0) {
                    String imageUrl = ApeUrl.getLotteryCardUrl(awardCards[index].getImageId());
                    String imageCompressedUrl = ApeUrl.getLotteryCardCompressedUrl(awardCards[index].getImageId());
                    int awardId = awardCards[index].getId();
                    boolean applied = awardCards[index].isApplied();
                    String applyUrl = awardCards[index].getApplyUrl();

                    // 将奖品卡片加入Map
                    Map<String, Object> item = new HashMap<String, Object>();
                    try {
                        // The bitmap is loaded in the background so the cache holds it before
                        // getView reads it. The map is filled only when the bitmap is not null;
                        // otherwise the slot stays empty and the card stays blank.
                        if (BitmapCache.getInstance().getBitmapFromRemoteUrl(imageCompressedUrl) != null) {
                            item.put("image_url", imageUrl);
                            item.put("image_compressed_url", imageCompressedUrl);
                            // Type 2 marks an award card. getView uses it to show the redeemed
                            // label and open the apply screen.
                            item.put("lottery_card_type", 2);
                            item.put("lottery_card_award_id", awardId);
                            item.put(APPLIED, applied);
                            item.put("url", CourseSetUrl.lotteryApplyUrl(applyUrl));
                        }
                    } catch (ApiException e) {
                        L.e("error: ", e);
                    } catch (RequestAbortedException e) {
                        L.e("error: ", e);
                    }
                    return item;
                }
                @Override
                protected void onPostExecute(Map<String, Object> item) {
                    // Replaces the placeholder at this index, then sets the adapter again so the
                    // grid redraws with the new image.
                    awardGridViewImageAdapter.refreshImageUrl(item, index);
                    awardGridView.setAdapter(awardGridViewImageAdapter);

                    getAndShowAward(index + 1, awardCards, awardGridView, awardGridViewImageAdapter);
                }
            }.execute();
        }
    }


    private void dealPostCardPackages(LotteryResult lotteryResult) {
        PostCardPackage[] postCardPackages = lotteryResult.getPostCardPackages();
        // A package whose cards all have a count of 0 does not count as a postcard. The loop below
        // still builds a section for every package, so those cards show up in grey.
        if (!hasGotPostcard(postCardPackages) && !hasGotAward) {
            LinearLayout lotteryCardTextContainer = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.lotterycard_text_not_got_postcard, null);
            LinearLayout lotteryCardContainer = (LinearLayout) findViewById(R.id.lotterycard_container);
            lotteryCardContainer.addView(lotteryCardTextContainer);
        }

        for (int i = 0; i < postCardPackages.length; i++) {
            dealPostCardPackage(postCardPackages[i]);
        }
    }

    private void dealPostCardPackage(PostCardPackage postCardPackage) {
        LinearLayout lotteryCardDisplayLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.lotterycard_view_display, null);
        TextView postcardName = (TextView) lotteryCardDisplayLayout.findViewById(R.id.postcard_name);
        postcardName.setText(postCardPackage.getName());

        PostcardDisplayGridView gridView = (PostcardDisplayGridView) lotteryCardDisplayLayout.findViewById(R.id.postcard_gridview);
        GridViewImageAdapter gridViewImageAdapter = new GridViewImageAdapter(this);
        
        //填图片Map数据
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Same placeholder sizing as for the award cards, so refreshImageUrl can set any index.
        for (int i = 0; i < postCardPackage.getCards().size(); i++)  {
            list.add(new HashMap<String, Object>());
        }
        
        gridViewImageAdapter.setList(list);
        gridView.setAdapter(gridViewImageAdapter);

        List<PostCard> postcards = postCardPackage.getCards();
        getAndShowPostcard(0, postcards, gridView, gridViewImageAdapter);
        LinearLayout lotteryCardContainer = (LinearLayout) findViewById(R.id.lotterycard_container);
        lotteryCardContainer.addView(lotteryCardDisplayLayout);
    }

    private void getAndShowPostcard(final int index, final List<PostCard> postcards, final PostcardDisplayGridView gridView, final GridViewImageAdapter gridViewImageAdapter) {
        if (index < postcards.size()) {
            new AsyncTask<Void, Void, Map<String, Object>>() {
                @Override
                protected Map<String, Object> doInBackground(Void... arg0) {
                    // 将明信片卡片加入Map
                    Map<String, Object> item = new HashMap<String, Object>();
                    try {
                        // Unlike the award task, the URL and field reads are inside the try. Type
                        // 1 marks a postcard, and its count decides grey, clickable and the "x"
                        // label.
                        String imageUrl = ApeUrl.getLotteryCardUrl(postcards.get(index).getImageId());
                        String imageCompressedUrl = ApeUrl.getLotteryCardCompressedUrl(postcards.get(index).getImageId());
                        int postcardId = postcards.get(index).getId();
                        int postcardCount = postcards.get(index).getCount();
                        if (BitmapCache.getInstance().getBitmapFromRemoteUrl(imageCompressedUrl) != null) {
                            item.put("lottery_card_type", 1);
                            item.put("lottery_card_award_id", postcardId);
                            item.put(COUNT, postcardCount);
                            item.put("image_url", imageUrl);
                            item.put("image_compressed_url", imageCompressedUrl);
                        }
                    } catch (ApiException e) {
                        L.e("error: ", e);
                    } catch (RequestAbortedException e) {
                        L.e("error: ", e);
                    }
                    return item;
                }
                @Override
                protected void onPostExecute(Map<String, Object> item) {
                    gridViewImageAdapter.refreshImageUrl(item, index);
                    gridView.setAdapter(gridViewImageAdapter);

                    // The next postcard starts loading only after this one's slot is filled.
                    getAndShowPostcard(index + 1, postcards, gridView, gridViewImageAdapter);
                }
            }.execute();
        }
    }

    /**
     * Backs one grid section with a list of per-card maps. setList adopts the caller's list
     * instead of copying it, and getItemId gives 0 for every position.
     */
    private class GridViewImageAdapter extends BaseAdapter {
        private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        private Context mContext;

        public GridViewImageAdapter(Context c) {
            mContext = c;
        }

        public List<Map<String, Object>> getList() {
            return list;
        }

        public void refreshImageUrl(Map<String, Object> item, int index) {
            // The index must be within the list that setList installed, because set cannot grow
            // the list.
            list.set(index, item);
        }

        public void setList(List<Map<String, Object>> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            // 获取到RelativeLayout layout文件的对象，如果传进来的convertView为null的话，就获取控件，否则就直接使用ConvertView
            RelativeLayout cardView;
            if (convertView == null) {
                cardView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.lotterycard_view_display_single, null);
            } else {
                cardView = (RelativeLayout) convertView;
            }

            final Map<String, Object> item = list.get(position);
            ImageView lotteryCardViewBack = (ImageView) cardView.findViewById(R.id.lottery_card_view_back);
            lotteryCardViewBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A placeholder has no compressed URL, so its card keeps the inflated layout with no
            // image, label or click.
            if (item.get("image_compressed_url") != null) {
                try {
                    // The key exists only when the background task got a non-null bitmap, so this
                    // reads the image the cache already holds.
                    lotteryCardViewBack.setImageBitmap(BitmapCache.getInstance().getBitmapFromRemoteUrl((String)item.get("image_compressed_url")));
                } catch (ApiException e) {
                    L.d(this, e);
                } catch (RequestAbortedException e) {
                    L.d(this, e);
                }

                TextView lotteryCardViewFront = (TextView) cardView.findViewById(R.id.lottery_card_view_front);
                lotteryCardViewFront.setBackgroundResource(R.drawable.lotterycard_display_view_front);
                lotteryCardViewFront.setTextColor(getResources().getColor(R.color.text_lotterycard_front));
                // Award cards show "已兑奖" (redeemed) or "未兑奖" (not redeemed), and a tap opens the
                // apply screen with the URL, type and id from the map.
                if ((Integer)item.get("lottery_card_type") == 2) {
                    lotteryCardViewFront.setText((Boolean)item.get(APPLIED) ? "已兑奖" : "未兑奖");
                    lotteryCardViewFront.setVisibility(View.VISIBLE);
                    lotteryCardViewBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle extras = ActivityUtils.buildLotteryCardApplyBundle((String)item.get("url"), 
                                    (Integer)item.get("lottery_card_type"),
                                    (Integer)item.get("lottery_card_award_id"));
                            ActivityUtils.toLotteryCardApply(getActivity(), extras);
                        }
                    });
                } else {
                    // Only postcards reach this branch, and only their maps hold COUNT.
                    int postcardCount = (Integer)item.get(COUNT);
                    // A postcard with a count of 0 is drawn in grey and gets no click listener.
                    if (postcardCount == 0) {
                        try {
                            lotteryCardViewBack.setImageBitmap(BitmapUtil.toGray(BitmapCache.getInstance().getBitmapFromRemoteUrl((String)item.get("image_compressed_url"))));
                        } catch (ApiException e) {
                            L.d(this, e);
                        } catch (RequestAbortedException e) {
                            L.d(this, e);
                        }
                    } else {
                        lotteryCardViewBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle extras = ActivityUtils.buildPostcardShowBundle(
                                        (String)item.get("image_url"), 
                                        (Integer)item.get("lottery_card_type"),
                                        (Integer)item.get("lottery_card_award_id"), 
                                        true,
                                        true);
                                ActivityUtils.toPostcardShow(getActivity(), extras);
                            }
                        });

                        // A count of 1 shows no label; a count of 3 shows "x3".
                        if (postcardCount > 1) {
                            lotteryCardViewFront.setText("x" + item.get(COUNT));
                            lotteryCardViewFront.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            return cardView;
        }
    }

    private void refreshAwardView() {
        new GetLotteryResultApi() {
            @Override
            protected void onSuccess(LotteryResult lotteryResult) {
                super.onSuccess(lotteryResult);
                AwardCard[] awardCards = lotteryResult.getAwardCards();
                // It skips when the first load has not built the adapter yet, or when the number
                // of award cards has changed, for example from 2 to 3, because the slots would not
                // line up.
                if (awardGridViewImageAdapter == null || awardGridViewImageAdapter.getCount() != awardCards.length) {
                    return;
                }

                for (int i = 0; i < awardCards.length; i++)  {
                    boolean applied = awardCards[i].isApplied();
                    // Cards not yet applied keep their current flag, and the loop moves on to
                    // the next card.
                    if (!applied) {
                        continue;
                    }
                    // The cast holds because every slot is a HashMap, either a placeholder or one
                    // built by the background task. If the slot is still a placeholder, only the
                    // APPLIED key is added, and getView ignores it.
                    HashMap<String, Object> item = (HashMap<String, Object>)awardGridViewImageAdapter.getItem(i);
                    item.put(APPLIED, true);
                }
                // Redraws so that cards marked here switch their label to redeemed. Nothing here
                // sets a card back to not applied.
                awardGridViewImageAdapter.notifyDataSetChanged();
            }
        }.call(getActivity());
    }

    private boolean hasGotPostcard(PostCardPackage[] postCardPackages) {
        // Returns true at the first card with a non-zero count. It returns false for an empty
        // array or empty packages.
        for (PostCardPackage postCardPackage : postCardPackages) {
            for (PostCard postCard : postCardPackage.getCards()) {
                if (postCard.getCount() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

}
