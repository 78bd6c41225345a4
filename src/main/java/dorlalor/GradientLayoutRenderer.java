/*
 * Java peer of a managed renderer class. The static block registers it with the Mono runtime, and
 * each constructor calls the superclass and then activates the matching managed object. Drawing is
 * handed to a native method. Objects passed to monodroidAddReference stay reachable from this peer
 * until they are cleared.
 */
package dorlalor;

public class GradientLayoutRenderer
	extends crc643f46942d9dd1fff9.VisualElementRenderer_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// One entry per bound method, giving the name, JNI signature and handler separated by
		// colons, each ended by a newline; here the method takes a Canvas and returns void.
		__md_methods = 
			"n_dispatchDraw:(Landroid/graphics/Canvas;)V:GetDispatchDraw_Landroid_graphics_Canvas_Handler\n" +
			"";
		mono.android.Runtime.register ("Prana.Android.Renderers.GradientLayoutRenderer, Prana.Android", GradientLayoutRenderer.class, __md_methods);
	}


	public GradientLayoutRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The type-name strings list the managed constructor's parameter types and must match the
		// arguments in the array, in order.
		mono.android.TypeManager.Activate ("Prana.Android.Renderers.GradientLayoutRenderer, Prana.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public GradientLayoutRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		mono.android.TypeManager.Activate ("Prana.Android.Renderers.GradientLayoutRenderer, Prana.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public GradientLayoutRenderer (android.content.Context context)
	{
		super (context);
		mono.android.TypeManager.Activate ("Prana.Android.Renderers.GradientLayoutRenderer, Prana.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	public void dispatchDraw (android.graphics.Canvas canvas)
	{
		// The work is done in managed code behind the native n_dispatchDraw registered above.
		n_dispatchDraw (canvas);
	}

	private native void n_dispatchDraw (android.graphics.Canvas canvas);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
