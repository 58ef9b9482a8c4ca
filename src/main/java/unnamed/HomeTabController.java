package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.module.home.HomeTabManager;

/**
 * Lets other screens switch the home tab: a local broadcast "home.tab.select" with the tab name in
 * "home.tab.name" selects that tab while the home screen lives.
 */
public class HomeTabController implements DefaultLifecycleObserver {
    public static final String ACTION_SELECT_TAB = "home.tab.select";
    private final FragmentActivity activity;
    private final HomeTabSelector selector;
    private final HomeTabManager tabManager;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tabManager.selectTab(intent.getStringExtra("home.tab.name"));
        }
    };

    public HomeTabController(FragmentActivity activity, HomeTabSelector selector, HomeTabManager tabManager) {
        this.activity = activity;
        this.selector = selector;
        this.tabManager = tabManager;
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_SELECT_TAB));
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    public HomeTabSelector getSelector() {
        return selector;
    }
}
