/*
 * Resyncs push topics with the server on a background thread. It first asks MkdsLatestLogic for
 * the latest jam id and enrollment flag, then requests the tag list for that pair. When the list
 * is non-empty it unsubscribes every topic MiPushClient currently reports, logs an event, and
 * starts a SubcribeThread that subscribes the new tags after a pause. An empty or missing list
 * leaves the current subscriptions untouched.
 */
package com.vallenix.android.uni.feature.xiaomiPush.util;

import android.content.Context;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.feature.mkds.data.MkdsLatestInfo;
import com.vallenix.android.uni.feature.mkds.logic.MkdsLatestLogic;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.feature.xiaomiPush.api.GetPushTagsApi;
import com.vallenix.android.uni.feature.xiaomiPush.data.PushTag;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;

public class PushUtils {
	
	public static void syncPushTags(final Context context){
		new Thread("syncPushTags") {
			public void run() {
				super.run();
				
				// These defaults (id 0, not enrolled) are what the tag request gets when the
				// lookup fails; that failure is only printed.
				int mkdsId = 0;
				boolean isEnroll = false;
				try {
					MkdsLatestInfo info = MkdsLatestLogic.getInstatnce().getFromServerSync();
					mkdsId = info.getJamId();
					isEnroll = info.isJamEnrolled();
				} catch (RequestAbortedException e1) {
					e1.printStackTrace();
				} catch (ApiException e1) {
					e1.printStackTrace();
				}
				
				try {
					PushTag pushTag =  new GetPushTagsApi(mkdsId,isEnroll).syncCall(null);
					List<String> vallenixServerTagList = null;
					if(pushTag!=null){
						vallenixServerTagList = pushTag.getDatas();
					}
					if(vallenixServerTagList==null || vallenixServerTagList.size() == 0 ){
						return;
					}
					
					List<String> xiaomiServerTagList = null;
					xiaomiServerTagList = MiPushClient.getAllTopic(context);
					HashMap<String, String> result = new HashMap<String, String>();
					// Each put reuses one key, so the logged map ends up holding only the last
					// unsubscribed tag; the event is logged even when nothing was unsubscribed.
					if(xiaomiServerTagList != null && xiaomiServerTagList.size()>0){
						for (String tag : xiaomiServerTagList) {
							MiPushClient.unsubscribe(context, tag, null);
							result.put("fb_unsubscribe_tags", tag);
						}
					}
					
					Statistics.getInstance().onEvent(context, "fb_unsubscribe_tags", result);
					
					SubcribeThread subcribeThread = new SubcribeThread(context, vallenixServerTagList);
					subcribeThread.start();
				} catch (ApiException e) {
					e.printStackTrace();
				} catch (RequestAbortedException e) {
					e.printStackTrace();
				}
				
			};
		}.start();
	}
	
	/**
	 * Subscribes each tag through the application's base context and logs the batch with the
	 * context it was given; because every put uses one key, the event records only the last tag.
	 */
	public static class SubcribeThread extends Thread {
		HashMap<String, String> result = new HashMap<String, String>();
		private Context context;
		private List<String> tagList;
		public SubcribeThread(final Context context, List<String> tagList) {
			super(SubcribeThread.class.getSimpleName());
			this.context = context;
			this.tagList = tagList;
		}
		
		@Override
		public void run() {
			super.run();
			// wait 0.5 s before subscribing the new tags
			try {
				sleep(500);
			} catch (InterruptedException e) {
				// An interrupt only ends the wait early; the subscriptions still go ahead.
				e.printStackTrace();
			}
			if(tagList!=null){
				for (String tag : tagList) {
					MiPushClient.subscribe(UniApplication.getInstance().getBaseContext(), tag, null);
					result.put("fb_subscribe_tags", tag);
				}
				Statistics.getInstance().onEvent(context, "fb_subscribe_tags", result);
			}
		}
	}
}
