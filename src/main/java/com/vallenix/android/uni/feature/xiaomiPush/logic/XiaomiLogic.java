/*
 * Keeps push subscriptions in step with app events: registerBroadcastReceiver listens on the local
 * broadcast manager for the "course.set.selected", "course.update.finish", "update.quiz" and
 * "user.logout" actions. Logout unregisters push on the receiving context; each of the other
 * actions starts a tag resync through PushUtils.
 */
package com.vallenix.android.uni.feature.xiaomiPush.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.uni.feature.xiaomiPush.util.PushUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiLogic {

	private static XiaomiLogic instance;
	private BroadcastReceiver receiver;
	
	public static XiaomiLogic getInstance() {
		if(instance ==null ){
			synchronized (XiaomiLogic.class) {
				if(instance == null){
					instance = new XiaomiLogic();
				}
			}
		}
		return instance;
	}
	
	public void registerBroadcastReceiver(final Context context){
		receiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context newContext, Intent intent) {
				// getAction is non-null here because the filter admits only the four listed
				// actions; any action other than logout falls to the resync branch.
				if(intent.getAction().equals("user.logout")){
					MiPushClient.unregisterPush(newContext);
				}else {
					PushUtils.syncPushTags( newContext);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("course.set.selected");
		intentFilter.addAction("course.update.finish");
		intentFilter.addAction("update.quiz");
		intentFilter.addAction("user.logout");
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
	}
}
