/*
 * Java peer of a managed entry renderer. Its registration with the Mono runtime binds no methods,
 * so it adds no overrides of its own. Each constructor calls the superclass and then activates the
 * matching managed object. Objects given to monodroidAddReference are held in refList until
 * monodroidClearReferences empties it.
 */
package dorlalor;

public class PaymentCustomEntryRenderer
	extends crc643f46942d9dd1fff9.EntryRenderer
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The string is empty because no method is bound to native code.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Prana.Android.Renderers.PaymentCustomEntryRenderer, Prana.Android", PaymentCustomEntryRenderer.class, __md_methods);
	}


	public PaymentCustomEntryRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The parameter-type list must match the three arguments passed, in the same order.
		mono.android.TypeManager.Activate ("Prana.Android.Renderers.PaymentCustomEntryRenderer, Prana.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public PaymentCustomEntryRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		mono.android.TypeManager.Activate ("Prana.Android.Renderers.PaymentCustomEntryRenderer, Prana.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public PaymentCustomEntryRenderer (android.content.Context context)
	{
		super (context);
		mono.android.TypeManager.Activate ("Prana.Android.Renderers.PaymentCustomEntryRenderer, Prana.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so clearing before any add does nothing.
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
