/*
 * Holds two static hooks shaped like ExoPlayer DownloadManager.Listener callbacks, each taking the
 * listener as an extra first argument; both bodies are empty, so calling them has no effect.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

public final class DownloadCallbacks {

  public static void onDownloadChanged(
          DownloadManager.Listener listener, DownloadManager downloadManager, boolean initialized) {
  }

  public static void onWaitingForRequirements(
          DownloadManager.Listener listener,
          DownloadManager downloadManager,
          Requirements notMetRequirements,
          int eligibleForWhenCurrentRequirementsNotMet) {
  }
}
