package unnamed;

import com.google.android.exoplayer2.scheduler.Requirements;

/**
 * Both handlers are empty; calling them has no effect.
 */
public final class DownloadCallbacks {

  public static void onDownloadChanged(
          DownloadManager.b listener, DownloadManager downloadManager, boolean initialized) {
  }

  public static void onWaitingForRequirements(
          DownloadManager.b listener,
          DownloadManager downloadManager,
          Requirements notMetRequirements,
          int eligibleForWhenCurrentRequirementsNotMet) {
  }
}
