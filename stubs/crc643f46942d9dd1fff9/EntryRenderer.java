// Stand-in for Xamarin.Forms' Java peer crc643f46942d9dd1fff9.EntryRenderer, the renderer of a Forms
// Entry; it lays its children out as the other renderers do.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;

public class EntryRenderer extends VisualElementRenderer_1 {

	public EntryRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public EntryRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EntryRenderer(Context context) {
		super(context);
	}
}
