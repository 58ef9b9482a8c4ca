package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.play.page.common.download.DownloadPresenter;

/** Shares an episode: its title and the address that opens it in the app, through the system's share sheet. */
public final class ShareHelper2 {
    private ShareHelper2() {
    }

    public static void share(Activity activity, String keCourse, Episode episode, DownloadPresenter downloadPresenter) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, episode.getTitle())
                .putExtra(Intent.EXTRA_TEXT, episode.getTitle() + " " + ApiHost.getHost() + "/mp4/player/" + keCourse
                        + "/episode/" + episode.getId());
        activity.startActivity(Intent.createChooser(send, episode.getTitle()));
    }
}
