/*
 * Checks the two Java peer classes against the mono.android stubs. Each constructor must activate
 * its managed peer with the right type name, parameter signature and arguments.
 * GradientLayoutRenderer must register its __md_methods and draw its children;
 * PaymentCustomEntryRenderer must register an empty method list. Both must keep added references
 * alive until cleared.
 */
package dorlalor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RendererPeersTest {

	private static final String GRADIENT = "Prana.Android.Renderers.GradientLayoutRenderer, Prana.Android";
	private static final String ENTRY = "Prana.Android.Renderers.PaymentCustomEntryRenderer, Prana.Android";
	private static final String CONTEXT = "Android.Content.Context, Mono.Android";
	/**
	 * A constructor signature lists managed parameter types joined by colons.
	 */
	private static final String ATTRS = CONTEXT + ":Android.Util.IAttributeSet, Mono.Android";

	private final Context context = RuntimeEnvironment.getApplication();
	private final AttributeSet attrs = Robolectric.buildAttributeSet().build();

	private static void assertPeer(Object instance, String type, String signature, Object... args) {
		// peers is a WeakHashMap keyed by the instance; the caller still holds the instance, so
		// its entry is present.
		TypeManager.Peer peer = TypeManager.peers.get(instance);
		assertEquals(type, peer.type());
		assertEquals(signature, peer.signature());
		// assertArrayEquals compares element by element with equals, so the int 0 matches a boxed
		// Integer.
		assertArrayEquals(args, peer.args());
	}

	@Test
	public void gradientLayoutRendererActivatesItsPeerAndDrawsChildren() {
		assertPeer(new GradientLayoutRenderer(context), GRADIENT, CONTEXT, context);
		assertPeer(new GradientLayoutRenderer(context, attrs), GRADIENT, ATTRS, context, attrs);
		GradientLayoutRenderer renderer = new GradientLayoutRenderer(context, attrs, 0);
		assertPeer(renderer, GRADIENT, ATTRS + ":System.Int32, mscorlib", context, attrs, 0);
		assertEquals(GradientLayoutRenderer.__md_methods, Runtime.registered.get(GRADIENT));

		View child = new View(context);
		child.setBackgroundColor(Color.RED);
		renderer.addView(child);
		// The child covering the centre pixel shows that the renderer laid it out and dispatchDraw
		// drew it.
		renderer.layout(0, 0, 10, 10);
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		renderer.dispatchDraw(new Canvas(bitmap));
		assertEquals(Color.RED, bitmap.getPixel(5, 5));
	}

	@Test
	public void paymentCustomEntryRendererActivatesItsPeer() {
		assertPeer(new PaymentCustomEntryRenderer(context), ENTRY, CONTEXT, context);
		assertPeer(new PaymentCustomEntryRenderer(context, attrs), ENTRY, ATTRS, context, attrs);
		// The list is empty, so register binds no natives.
		assertEquals("", Runtime.registered.get(ENTRY));
	}

	@Test
	public void referencesLiveUntilCleared() throws InterruptedException {
		for (IGCUserPeer peer : new IGCUserPeer[] { new GradientLayoutRenderer(context), new PaymentCustomEntryRenderer(context) }) {
			Object kept = new Object();
			WeakReference<Object> ref = new WeakReference<>(kept);
			peer.monodroidAddReference(kept);
			// Dropping the local leaves the peer as the only strong holder of the object.
			kept = null;
			collect(ref);
			// The object survived collection, so the peer keeps it alive.
			assertNotNull(ref.get());
			peer.monodroidClearReferences();
			collect(ref);
			assertNull(ref.get());
		}
	}

	/**
	 * System.gc is only a request, so this tries up to ten rounds with a 10 ms pause and stops
	 * early once the reference is cleared.
	 */
	private static void collect(WeakReference<Object> ref) throws InterruptedException {
		for (int i = 0; i < 10 && ref.get() != null; i++) {
			System.gc();
			Thread.sleep(10);
		}
	}
}
