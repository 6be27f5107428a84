package ext.startup.sdk.core;

/**
 * Stand-in for an outside start-up SDK that MainActivity calls: it does nothing.
 */
public class StartupHook {

	public static void invoke() {
	}
}
