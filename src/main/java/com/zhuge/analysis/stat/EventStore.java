package com.zhuge.analysis.stat;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.zhuge.analysis.util.ActivityServicesUtils;
import com.zhuge.analysis.util.HttpServices;
import com.zhuge.analysis.util.ZGJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Deflater;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Store为非同步执行，且不保证原子性执行
 */
class EventStore {
    static final int MESSAGE_START_SESSION = 0;//开启会话
    static final int MESSAGE_COMPLETE_SESSION = 1;//结束会话
    static final int MESSAGE_FLUSH = 2;//刷新数据
    static final int MESSAGE_INIT_INFO = 3;//首次初始化信息
    static final int MESSAGE_INIT_ACCOUNTS = 4;
    static final int MESSAGE_INIT_APPLIST = 5;
    static final int MESSAGE_CUSTOM_EVENT = 6;//保存自定义事件
    static final int MESSAGE_IDENTIFY_EVENT = 7;//保存身份变更事件
    static final int MESSAGE_PUSH_MSG = 8;//推送消息
    static final int MESSAGE_CHECK_ACTIVE = 9;//检测是否处于活跃状态
    static final int MESSAGE_WILL_EXIT = 10;//退出检测
    private static final String sessionEventCount = "session_event_count";
    /**
     * There is one store per application context. Later calls return the existing store, and the
     * config they pass is ignored.
     */
    private static final Map<Context, EventStore> sInstances =
            new HashMap<Context, EventStore>();
    private final Context mContext;
    private EventHandler eventHandler;
    private ZhugeConfig config;

    private EventStore(Context context, ZhugeConfig config) {
        //handler使用子线程，以免执行操作产生阻塞影响主线程
        HandlerThread thread =
                new HandlerThread(EventStore.class.getCanonicalName());
        // The thread must start before getLooper(), which returns null for a thread that is not
        // yet running.
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        // mContext and config must be set before the EventHandler is built, because its
        // constructor reads both.
        mContext = context;
        this.config = config;
        eventHandler = new EventHandler(thread.getLooper());
    }


    static EventStore getInstance(Context context, ZhugeConfig config) {
        synchronized (sInstances) {
            // Keying on the application context means every Activity shares the same store.
            Context appContext = context.getApplicationContext();
            EventStore ret;
            if (!sInstances.containsKey(appContext)) {
                ret = new EventStore(appContext, config);
                sInstances.put(appContext, ret);
            } else {
                ret = sInstances.get(appContext);
            }
            return ret;
        }
    }

    /**
     * 添加事件到队列，并开启msg队列
     *
     * @param obj 事件内容
     * @param msg 消息类型
     */
    void addEventToHandler(ZGJSONObject obj, int msg) {
        // The event is handled later on the store's background thread, not on the caller's thread.
        Message m = eventHandler.obtainMessage(msg);
        m.obj = obj;
        m.sendToTarget();
    }

    /**
     * The count is kept in shared preferences, so it survives a process restart. The exit check
     * reads it when it closes the session.
     */
    int getEventCount() {
        return config.getGlobalSP().getInt(sessionEventCount, 0);
    }

    /**
     * 将事件数据持久化到本地，并上传到服务端
     */
    class EventHandler extends Handler {

        private final int mFlushInterval;//刷新数据频率
        private ZhugeDbAdapter mDb;//数据库操作实体
        private HttpServices httpServices;
        private ActivityServicesUtils asUtils;
        private final String myPackageName;
        private int todayTotal;//当日发送数据条数【用来上传限制】
        private int localSize;//本地数据条目数
        private int sessionCount = 0;//本次会话中添加的事件数
        private boolean inCheck = false;

        public EventHandler(Looper looper) {
            super(looper);
            //获取当日上传次数
            String last = config.getGlobalSP().getString(config.getTotaldayKey(), "");
            if (!"".equals(last)) {
                //保存的格式为：当前时间戳（天）|今天上传数
                String[] today = last.split("\\|");
                long now = System.currentTimeMillis() / 1000;
                // The day is epoch seconds divided by 86400 (a UTC day). For example, 1700000000 /
                // 86400 = 19675.
                long today_now = now / (24 * 3600);
                long today_last = Integer.parseInt(today[0]);
                // A stored day that differs from today starts the daily count again at 0.
                if ((today_now - today_last) != 0) {
                    todayTotal = 0;
                } else {
                    todayTotal = Integer.parseInt(today[1]);
                }
            }
            mDb = null;
            asUtils = new ActivityServicesUtils(mContext);
            myPackageName = mContext.getPackageName();
            // The period is in seconds, and the handler delays are in milliseconds.
            mFlushInterval = ZhugeConfig.getPeriod_time() * 1000;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message that arrives during the 30 s exit check counts as activity, so the
            // pending exit is cancelled.
            if (inCheck && hasMessages(MESSAGE_WILL_EXIT)) {//存在退出事件
                this.removeMessages(MESSAGE_WILL_EXIT);
                inCheck = false;
                config.debug("重新活跃，移除退出检测");
            }
            // The database adapter is opened lazily on the handler thread, when the first message
            // arrives.
            if (mDb == null) {
                mDb = new ZhugeDbAdapter(mContext);
            }
            Message m;
            ZGJSONObject data;
            boolean forceFlush = false;//部分事件需要强制发送
            switch (msg.what) {
                case MESSAGE_START_SESSION:
                    data = (ZGJSONObject) msg.obj;
                    addEvent(data);
                    updateSessionTime(false);
                    break;
                case MESSAGE_COMPLETE_SESSION:
                    data = (ZGJSONObject) msg.obj;
                    addEvent(data);
                    resetSessionEventCount();
                    break;
                case MESSAGE_CHECK_ACTIVE:
                    updateSessionTime(false);
                    if (!checkActive()) {
                        // When the app is not in the foreground, this schedules an exit check 30 s
                        // later. Returning here skips the periodic reschedule at the bottom.
                        m = eventHandler.obtainMessage(MESSAGE_WILL_EXIT);
                        inCheck = true;
                        config.debug("不在活跃状态，发送退出检测");
                        eventHandler.sendMessageDelayed(m, 30000);
                        return;
                    } else {
                        flushEvent(false);
                    }
                    break;
                case MESSAGE_WILL_EXIT:
                    inCheck = false;
                    // Still in the foreground, so nothing is closed. The break lets the periodic
                    // check be queued again.
                    if (checkActive()) {
                        config.debug("退出检测不成立，继续");
                    } else {
                        if (hasMessages(MESSAGE_CHECK_ACTIVE)) {
                            this.removeMessages(MESSAGE_CHECK_ACTIVE);
                        }
                        // The session is closed with the persisted event count, and the stored
                        // session is then cleared. Returning skips rescheduling, so polling stops
                        // until the next message arrives.
                        ZGJSONObject status = config.completeLastSession(0, getEventCount());
                        updateSessionTime(true);
                        addEvent(status);
                        resetSessionEventCount();
                        flushEvent(true);
                        config.debug("退出检测成立，退出会话");
                        return;
                    }
                    break;
                case MESSAGE_FLUSH:
                    //刷新数据到本地数据库中并上传。不进行当前界面评估，直接退出
                    data = (ZGJSONObject) msg.obj;
                    // An explicit flush ends the session in the same way as a confirmed exit, and
                    // it also stops polling.
                    updateSessionTime(true);
                    addEvent(data);
                    resetSessionEventCount();
                    flushEvent(true);
                    if (hasMessages(MESSAGE_CHECK_ACTIVE)) {
                        removeMessages(MESSAGE_CHECK_ACTIVE);
                    }
                    config.debug("flush，退出会话");
                    return;
                case MESSAGE_CUSTOM_EVENT:
                    data = (ZGJSONObject) msg.obj;
                    addEvent(data);
                    updateSessionTime(false);
                    break;
                case MESSAGE_IDENTIFY_EVENT:
                    data = (ZGJSONObject) msg.obj;
                    addEvent(data);
                    forceFlush = true;//更改身份需要强制刷新
                    // The identify event is uploaded first, and only then is the new cuid stored.
                    flushEvent(forceFlush);
                    updateCid(data);
                    break;
                case MESSAGE_INIT_INFO:
                    data = (ZGJSONObject) msg.obj;
                    addEvent(data);
                    updateInitInfo();
                    break;
                case MESSAGE_INIT_ACCOUNTS:
                    data = (ZGJSONObject) msg.obj;
                    addEvent(data);
                    updateInitAccount();
                    break;
                case MESSAGE_INIT_APPLIST:
                    data = (ZGJSONObject) msg.obj;
                    addEvent(data);
                    updateInitPkg();
                    break;
                case MESSAGE_PUSH_MSG:
                    data = (ZGJSONObject) msg.obj;
                    addEvent(data);
                    forceFlush = true;//通知需要立即展示
                    flushEvent(forceFlush);
                    break;
            }
            // This keeps exactly one periodic check queued. The hasMessages test prevents
            // duplicates, and none is queued while an exit check is pending.
            if (!inCheck && !hasMessages(MESSAGE_CHECK_ACTIVE)) {
                eventHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_ACTIVE, mFlushInterval);
            }
        }

        //重置本次会话的事件数
        private void resetSessionEventCount() {
            sessionCount = 0;
            config.getGlobalSP().edit().putInt(sessionEventCount, 0).apply();
        }

        private boolean checkActive() {
            String pg = asUtils.getForegroundPackage();
            // This is a substring match, so a foreground package whose name contains ours also
            // counts as active.
            if (pg != null && pg.contains(myPackageName)) {
                return true;
            }
            return false;
        }

        //更新首次手机信息信息
        private void updateInitInfo() {
            config.getGlobalSP().edit().putLong(config.getConfig_info
                    (), System.currentTimeMillis()).apply();
        }

        //更新首次手机账户信息
        private void updateInitAccount() {
            config.getGlobalSP().edit().putLong(config.getConfig_account
                    (), System.currentTimeMillis()).apply();
        }

        //更新首次app_列表信息
        private void updateInitPkg() {
            config.getGlobalSP().edit().putLong(config.getConfig_pkg
                    (), System.currentTimeMillis()).apply();
        }

        private void updateCid(ZGJSONObject data) {
            try {
                String cid = data.getString("cuid");
                config.getGlobalSP().edit().putString(config.getConfig_Cuid
                        (), cid).apply();
            } catch (JSONException e) {
                config.debug("更新用户ID出错：" + data.toString() + "\n" + e.getMessage());
            }

        }

        private void updateSessionTime(boolean toEnd) {
            if (toEnd) {
                // -1 marks that no session is open. The stored session is cleared to "".
                config.preSessionEnd = -1;
                config.getGlobalSP().edit().putString(config.getLastSession(), "").apply();
            } else {
                long now = System.currentTimeMillis();
                config.preSessionEnd = now;
                // The value is stored as "sessionStart|lastActive" in milliseconds.
                String last = config.getSessionTime() + "|" + now;
                config.getGlobalSP().edit().putString(config.getLastSession(), last).apply();
            }
        }

        /**
         * 添加事件到数据库中，为保证本地上传数据大小不超标，需检测本地数据条目数
         */
        private void addEvent(ZGJSONObject data) {
            // Once 400 rows are stored, new events are dropped and not counted. Only a successful
            // upload lowers localSize.
            if (localSize < 400) {
                sessionCount++;
                config.getGlobalSP().edit().putInt(sessionEventCount, sessionCount).apply();
                localSize = mDb.addEvent(data);
            }
        }


        private void flushEvent(boolean isForceFlush) {
            //URL不存在
            if (config.API_PATH == null || config.API_PATH.length() == 0) {
                config.debug("上传路径未设置，请设置路径。 当前URL == " + config.API_PATH);
                return;
            }
            if (!ZhugeConfig.debug) {//非调试状态下需检测是否满足发送要求
                // A non-forced flush waits until at least 5 events are stored. In debug mode all
                // of these checks are skipped.
                if (!isForceFlush && localSize < 5) {//数据条目数不满足  且不是强制发送
                    return;
                }
                //网络不符合要求
                if (!HttpServices.isOnline(mContext)) {
                    config.debug("网络链接不可用，退出发送。");
                    return;
                }
                if (todayTotal > config.getUpload_per_day()) {
                    config.debug("数据超过每日上传限制。");
                }
            }
            if (httpServices == null) {
                httpServices = new HttpServices();
            }
            // From how it is used: [0] is the id passed to removeEvent, [1] is the payload, and
            // [2] is the number of events in the batch.
            String[] result = mDb.getData();
            if (result != null) {//存在待发送数据
                Map<String, Object> dataMap = new HashMap<String, Object>();
                String uploadData = result[1];//原始数据
                // The payload is wrapped, deflated, then Base64-encoded. Base64.DEFAULT inserts
                // line breaks, which are stripped out.
                byte[] checkData = config.wrapData(uploadData).toString().getBytes();
                //生成最后需发送数据格式
                String source = Base64.encodeToString(compress(checkData), Base64.DEFAULT).replace("\r", "")
                        .replace("\n", "");
                dataMap.put("method", "event_statis_srv.upload");
                dataMap.put("compress", "1");
                dataMap.put("event", source);
                byte[] backData = httpServices.requestApi(config.API_PATH, dataMap, true);
                JSONObject jsonObject = null;
                try {
                    // A null or non-UTF-8 response throws here and is caught. jsonObject then
                    // stays null and the rows remain for the next flush.
                    String response = new String(backData, "UTF-8");
                    jsonObject = new JSONObject(response);
                } catch (Exception e) {
                    config.debug("返回数据无法正确处理." + e.getMessage());
                }
                if (jsonObject != null) {
                    int code = jsonObject.optInt("return_code");
                    // Only code 0 deletes the sent rows; any other code keeps them. optInt returns
                    // 0 when return_code is absent, so such a response also counts as success.
                    if (code == 0) {
                        //发送成功后，累加今日已上传条数
                        config.debug("发送成功:" + jsonObject.toString());
                        todayTotal += Integer.parseInt(result[2]);
                        if (!ZhugeConfig.debug) {
                            updateEventCount();
                        }
                        localSize -= Integer.parseInt(result[2]);
                        mDb.removeEvent(result[0]);
                    } else {
                        config.debug("发送失败，返回码：" + jsonObject.optInt("return_code"));
                    }
                }
            }
        }

        /**
         * 更新今日总已上传数
         * <p/>
         * 数据有变化，进行更新
         */
        private void updateEventCount() {
            long now = System.currentTimeMillis() / 1000;
            long today_now = now / (24 * 3600);
            // Uses the same "day|count" format that the constructor parses. commit() writes
            // synchronously, unlike the apply() calls elsewhere.
            config.getGlobalSP().edit().putString(config.getTotaldayKey(), ((int) today_now) + "|" + todayTotal)
                    .commit();

        }

        /**
         * 使用Deflater对数据进行压缩，失败时返回原数据
         */
        private byte[] compress(byte[] data) {
            byte[] output;

            Deflater compresser = new Deflater();
            compresser.reset();
            compresser.setInput(data);
            compresser.finish();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
            try {
                // The extra byte keeps the buffer non-empty for empty input. A zero-length buffer
                // would make deflate return 0 forever, and the loop would never finish.
                byte[] buf = new byte[data.length + 1];
                while (!compresser.finished()) {
                    int i = compresser.deflate(buf);
                    bos.write(buf, 0, i);
                }
                output = bos.toByteArray();
            } catch (Exception e) {
                // If anything fails, the uncompressed input is returned instead.
                output = data;
                e.printStackTrace();
            } finally {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Frees the native zlib memory that the Deflater holds.
            compresser.end();
            return output;
        }

    }
}
