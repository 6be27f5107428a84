package stub.app.loader;

import android.app.Application;

/**
 * Stand-in for an outside application loader that DsBrowserApp attaches to: it does nothing.
 */
public class AppLoader {

	public static void attach(Application application) {
	}
}
