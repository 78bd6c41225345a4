// Stand-in for Xamarin.Android's mono.android.Runtime. register binds each native that a Java peer
// lists in __md_methods ("name:signature:handler" lines) through JNI, as the real runtime does; the
// native half, Runtime.c beside this file, sends each bound call on to the Java base class's method
// of the same name without "n_", which is what a managed override that only calls base would do.
package mono.android;

import java.util.HashMap;
import java.util.Map;

public class Runtime {

	static {
		System.loadLibrary("monodroidstub");
	}

	/** The method list of each registered managed type. */
	public static final Map<String, String> registered = new HashMap<>();

	public static void register(String managedType, Class<?> type, String methods) {
		registered.put(managedType, methods);
		for (String line : methods.split("\n")) {
			if (line.isEmpty())
				continue;
			String[] method = line.split(":");
			// The native half only has handlers for one object argument and no result.
			if (!method[1].matches("\\(L[^;]+;\\)V"))
				throw new UnsupportedOperationException("cannot bind " + line);
			bind(type, method[0], method[1]);
		}
	}

	private static native void bind(Class<?> type, String name, String signature);
}
