// Stand-in for Xamarin.Android's mono.android.TypeManager. No managed code runs here, so activating a
// peer only records which managed type it stands for and the constructor it was built with.
package mono.android;

import java.util.Map;
import java.util.WeakHashMap;

public class TypeManager {

	public record Peer(String type, String signature, Object[] args) {
	}

	/** The managed peer of each activated Java object. */
	public static final Map<Object, Peer> peers = new WeakHashMap<>();

	public static void Activate(String type, String signature, Object instance, Object[] args) {
		peers.put(instance, new Peer(type, signature, args));
	}
}
