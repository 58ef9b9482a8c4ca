/*
 * Static hooks taking a z7c as self: obtainRenderer returns the constant z7c.b.a whatever looper,
 * DRM dispatcher or format is passed.
 */
package unnamed;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

final public class PlayerHelper {

	public static z7c.b obtainRenderer(z7c self, Looper playerLooper, x7c.a drmDispatcher, Format streamFormat) {
		return z7c.b.a;
	}

	public static void onStart(z7c self) {

	}

	public static void onStop(z7c self) {

	}
}
