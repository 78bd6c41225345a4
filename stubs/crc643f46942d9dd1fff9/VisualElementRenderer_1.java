// Stand-in for Xamarin.Forms' Java peer crc643f46942d9dd1fff9.VisualElementRenderer_1, the base of the
// Forms renderers: a ViewGroup that lays each child out over its whole area.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VisualElementRenderer_1 extends ViewGroup {

	public VisualElementRenderer_1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VisualElementRenderer_1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VisualElementRenderer_1(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(0, 0, r - l, b - t);
	}
}
