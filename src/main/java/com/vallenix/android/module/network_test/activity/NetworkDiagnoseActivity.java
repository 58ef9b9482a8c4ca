/*
 * A network diagnosis screen whose run starts as soon as it is created. A background task resolves
 * each main and resource host through system DNS, requests a check page from each resolved address
 * over HTTP, and when that fails also over HTTPS, logging one line per host through progress
 * updates. When the task ends, the failed hosts plus every media host are queued, and one
 * NetDiagnoseService runs per host in turn: each finish callback starts the next until the queue
 * is done, then the controls reset. The log string is the only text source, and every append
 * rewrites the whole result view.
 */
package com.vallenix.android.module.network_test.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallenix.android.common.network.http.HttpClientInstance;
import com.vallenix.android.servant.R;
import com.vallenix.android.module.network_test.service.NetDiagnoseListener;
import com.vallenix.android.module.network_test.service.NetDiagnoseService;
import com.vallenix.android.router.annotation.Route;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.WindowUtils;

@Route("/util/network/test")
public class NetworkDiagnoseActivity extends Activity implements View.OnClickListener, NetDiagnoseListener {

    public interface OutputListener {
        void onOutput(String text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_diagnose_activity);
        WindowUtils.setStatusBarColor(this, getResources().getColor(R.color.statusBar), 0);

        rootView = (ViewGroup) findViewById(R.id.rootView);
        startButton = (TextView) findViewById(R.id.startButton);
        // A click that reaches the root view's own listener closes the activity.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }

        });
        startButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        resultView = (TextView) findViewById(R.id.resultView);
        // Diagnosis starts right away without waiting for the start button, which startDiagnosis
        // hides.
        startDiagnosis();
    }

    @Override
    public void onClick(View v) {
        // The start button toggles: when not running it starts a new diagnosis, otherwise it
        // cancels every service in the array and shows the button again; running flips in both
        // cases.
        if (v == startButton) {
            if (!running)
                startDiagnosis();
            else {
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                for (int i = 0; i < services.length; i++) {
                    services[i].cancel(true);
                    services[i] = null;

                }

                startButton.setEnabled(true);
            }
            running = !running;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (diagnoseTask != null)
            diagnoseTask.cancel(true);
        if (services != null) {
            // Stops each service that was started; slots the queue has not reached are still null
            // and are skipped.
            NetDiagnoseService allServices[];
            int count = (allServices = services).length;
            for (int i = 0; i < count; i++) {
                NetDiagnoseService s = allServices[i];
                if (s != null)
                    s.stopNetDialogsis();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void startDiagnosis() {
        // Clears the previous log so output from an earlier run does not remain.
        log = "";
        resultView.setText(log);
        startButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        diagnoseTask = new AsyncTask<Void, String, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                NetworkDiagnoseActivity.OutputListener mainListener = new OutputListener() {
                    @Override
                    public void onOutput(String text) {
                        // publishProgress hands each line to onProgressUpdate on the UI thread,
                        // where it is appended, so the background thread never touches views.
                        publishProgress(new String[]{text});
                    }
                };
                // Results are written into mainHostOk by index, so its length must match mainHosts
                // (both are 2).
                String hosts[] = mainHosts;
                boolean results[] = mainHostOk;
                for (int i = 0; i < hosts.length; i++) {
                    String s = hosts[i];
                    List ipList = lookupAddresses(s, false);
                    if (ipList != null && ipList.size() != 0) {
                        // A host counts as reachable only through the HTTP probe; the HTTPS probe
                        // runs only to report after an HTTP failure and does not change the stored
                        // result. For example, HTTP failing and HTTPS succeeding logs fail then
                        // success, but the entry stays false.
                        results[i] = probeAddress(ipList, s, false);
                        if (!results[i])
                            mainListener.onOutput((new StringBuilder("Request  http://")).append(s).append("  :  fail\nRequest  https://").append(s).append("  :  ").append(probeAddress(ipList, s, true) ? "success" : "fail").append("\n\n").toString());
                        else
                            mainListener.onOutput(String.format("Request  http://%s  :  success\n\n", new Object[]{
                                    s
                            }));
                    } else {
                        // No addresses means DNS failed, so no request is tried for this host.
                        results[i] = false;
                        mainListener.onOutput((new StringBuilder("Look up DNS for ")).append(s).append(" fail\n").toString());
                    }
                }

                OutputListener fileListener = new OutputListener() {

                    @Override
                    public void onOutput(String text) {
                        publishProgress(new String[]{text});
                    }
                };
                // Same steps for the resource hosts, stored in resourceHostOk, whose length 3
                // matches resourceHosts.
                hosts = resourceHosts;
                results = resourceHostOk;
                for (int j = 0; j < hosts.length; j++) {
                    String s = hosts[j];
                    List ipList = lookupAddresses(s, false);
                    if (ipList == null || ipList.size() == 0) {
                        results[j] = false;
                        fileListener.onOutput((new StringBuilder("Look up DNS for ")).append(s).append(" fail\n").toString());
                    } else {
                        results[j] = probeAddress(ipList, s, false);
                        if (!results[j])
                            fileListener.onOutput((new StringBuilder("Request  http://")).append(s).append("  :  fail\nRequest  https://").append(s).append("  :  ").append(probeAddress(ipList, s, true) ? "success" : "fail").append("\n\n").toString());
                        else
                            fileListener.onOutput(String.format("Request  http://%s  :  success\n\n", new Object[]{
                                    s
                            }));
                    }
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                appendLog(values[0]);
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Builds the queue from failed main hosts, then failed resource hosts, then all
                // eight media hosts; one failed main host and no failed resource host gives 9
                // entries and a 9-slot service array.
                for (int i = 0; i < mainHostOk.length; i++)
                    if (!mainHostOk[i])
                        failedHosts.add(NetworkDiagnoseActivity.mainHosts[i]);

                for (int j = 0; j < resourceHostOk.length; j++)
                    if (!resourceHostOk[j])
                        failedHosts.add(NetworkDiagnoseActivity.resourceHosts[j]);

                failedHosts.addAll(Arrays.asList(NetworkDiagnoseActivity.mediaHosts));
                services = new NetDiagnoseService[failedHosts.size()];
                appendLog("开始诊断...\n");
                // The queue always holds at least the eight media hosts, so index 0 exists; the
                // remaining hosts are started one by one from OnNetDiagnoFinished.
                runServiceFor(failedHosts.get(serviceIndex));
            }

        }.execute(new Void[0]);
    }


    /**
     * Resolves through the system resolver; on UnknownHostException it returns an empty list,
     * which callers treat as a DNS failure.
     */
    static List<InetAddress> lookupAddresses(String host, boolean v6) {
        List<InetAddress> addresses = new ArrayList<>();
        try {
            addresses = Dns.SYSTEM.lookup(host);
        } catch (UnknownHostException e){
            e.printStackTrace();
        }
        return addresses;
    }

    // Requests the check page from each resolved address with the Host header set; true on the first success.
    final boolean probeAddress(List<InetAddress> addressList, String host, boolean https) {

        // Tries the addresses in order; an IOException on one is printed and the next is tried,
        // and false comes back only after every address fails or when the list is empty.
        for (Iterator<InetAddress> iterator = addressList.iterator(); iterator.hasNext();) {
            InetAddress address = iterator.next();
            try {
                OkHttpClient client = HttpClientInstance.okHttpClient();
                // The URL uses the literal IP so the connection goes to that address, while the
                // Host header carries the name so the server can answer for that host.
                String url = https ? String.format("https://%s/dns_checking", new Object[] {
                        address.getHostAddress()
                }) : String.format("http://%s/dns_checking", new Object[] {
                        address.getHostAddress()
                });
                Request request = new Request.Builder().url(url).addHeader("Host", host).build();
                Response response = client.newCall(request).execute();
                // HTTPS counts as success on any positive body length, while HTTP must return the
                // exact check token; the body is closed on both paths.
                if (https) {
                    try {
                        if (response != null && response.body().contentLength() > 0L)
                            return true;
                    } finally {
                        if (response != null)
                            response.body().close();
                    }
                    continue;
                }
                if (isDnsCheckOk(response))
                    return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    // The check page answers with a fixed token.
    private static boolean isDnsCheckOk(Response response) {
        boolean matched = false;
        try {
            // Success needs status 200, a known positive Content-Length and a body equal to the
            // token; OkHttp reports an unknown length as -1, which also fails.
            if (response.code() == 200 && response.body().contentLength() > 0L && response.body().string().equals("6b3f6de5"))
                matched = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The body is closed even when reading it threw.
            response.body().close();
        }
        return matched;
    }


    private void runServiceFor(String host) {
        // Writes a heading for the host into the log before the service starts reporting.
        log = (new StringBuilder(String.valueOf(log))).append("\n\n诊断 : ").append(host).append("\n").toString();
        resultView.setText(log);
        // Each service gets the host, some fixed descriptive strings and this activity as its
        // listener, which receives the service's updates and its finish callback.
        service = new NetDiagnoseService(getApplicationContext(), "sampleapp",
                "网络诊断", "", "",
                "deviceID(option)", host, "carriname", "ISOCountyCode",
                "MobilCountryCode", "MobileNetCode", this);
        service.setIfUseJNICTrace(true);
        services[serviceIndex] = service;
        // Stores the service in the current slot and advances serviceIndex, which then points at
        // the next queued host.
        services[serviceIndex++].execute(new String[0]);
    }

    final void appendLog(String text) {
        log = (new StringBuilder(String.valueOf(log))).append(text).toString();
        resultView.setText(log);
    }


    /**
     * Counts finished services; while fewer than the queue size have finished it starts the next
     * host, otherwise it resets the counters, the queue and the controls so a new run starts
     * clean. With 9 queued hosts, the ninth finish ends the run.
     */
    @Override
    public void OnNetDiagnoFinished(String s) {
        resultView.setText(log);
        finishedCount++;
        if (finishedCount < failedHosts.size())
            runServiceFor(failedHosts.get(serviceIndex));
        else {
            running = false;
            appendLog("\n网络诊断结束\n");
            progressBar.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            startButton.setEnabled(true);
            finishedCount = 0;
            serviceIndex = 0;
            failedHosts.clear();
        }
    }

    @Override
    public void OnNetDiagnoUpdated(String s) {
        appendLog(s);
    }

    static final String mainHosts[] = {
            "portal.example", "lessons.portal.example"
    };
    static final String resourceHosts[] = {
            "files.assets.example", "quiz.assets.example", "lessons.assets.example"
    };
    /**
     * Media hosts skip the HTTP check and always get the full diagnosis.
     */
    static final String mediaHosts[] = {
            "playback-a.assets.example", "docs-a.assets.example", "slides-a.assets.example", "slideimg-a.assets.example", "playback-b.assets.example",
            "docs-b.assets.example", "slides-b.assets.example", "slideimg-b.assets.example"
    };
    private ViewGroup rootView;
    private TextView startButton;
    private ProgressBar progressBar;
    private TextView resultView;
    private String log = "";
    private boolean running;
    private AsyncTask diagnoseTask;
    private NetDiagnoseService service;
    /**
     * One slot per queued host, filled in order by runServiceFor; serviceIndex is the next slot to
     * fill and finishedCount the number of services done.
     */
    NetDiagnoseService services[];
    int serviceIndex;
    private int finishedCount;
    /**
     * Sized to match mainHosts and resourceHosts; if a host list changes length, the matching size
     * must change with it, or the indexing goes out of step.
     */
    boolean mainHostOk[] = new boolean[2];
    boolean resourceHostOk[] = new boolean[3];
    ArrayList<String> failedHosts = new ArrayList<>();

}
