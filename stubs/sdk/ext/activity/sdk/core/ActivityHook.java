package ext.activity.sdk.core;

import android.app.Activity;

/**
 * Stand-in for an outside activity SDK that MainActivity attaches to: it does nothing.
 */
public class ActivityHook {

	public static void attach(Activity activity) {
	}
}
