/*
 * Builds and renders a whole screen without a device, through Robolectric. Nothing attaches the
 * screen to a window, so measuring and laying out are called by hand before drawing. The printed
 * angle comes straight from the scale.
 */
package example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrato.widget.indicators.GaugeRadialNeedle;
import com.fenrato.widget.scales.GaugeRadialScale;

import dorlalor.GradientLayoutRenderer;
import dorlalor.PaymentCustomEntryRenderer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part: puts a needle on a scale and a gradient layout holding a payment entry on
 * one screen, draws it into target/gauge-example.png and prints what it shows. Runs only through
 * Robolectric's JUnit runner: mvn test -Dtest=GaugeExample
 */
@RunWith(RobolectricTestRunner.class)
public class GaugeExample {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GaugeRadialNeedle needle = new GaugeRadialNeedle(context);
		// Values 0 to 100 span 180 degrees starting at 180, so 75 lands at 180 + 180 * 75 / 100 =
		// 315 degrees, the angle printed below.
		GaugeRadialScale scale = new GaugeRadialScale(0, 100, 180, 180);
		// GaugeRadialNeedleTest shows that an animated needle without a scale never moves its
		// drawn value, so the scale is attached before the value is set.
		needle.setScale(scale);
		needle.setValue(75);

		GradientLayoutRenderer layout = new GradientLayoutRenderer(context);
		PaymentCustomEntryRenderer entry = new PaymentCustomEntryRenderer(context);
		entry.setBackgroundColor(Color.LTGRAY);
		layout.addView(entry);

		LinearLayout screen = new LinearLayout(context);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.setBackgroundColor(Color.WHITE);
		// The heights 200 and 60 add up to the 260 px at which the screen is measured and laid
		// out.
		screen.addView(needle, new LinearLayout.LayoutParams(200, 200));
		screen.addView(layout, new LinearLayout.LayoutParams(200, 60));
		// No window runs a layout pass here. Without measure and layout every view stays 0 by 0
		// and draws nothing.
		screen.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 200, 260);

		// The bitmap is the same size as the screen, so the whole layout lands in the image.
		Bitmap bitmap = Bitmap.createBitmap(200, 260, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		String path = "target/gauge-example.png";
		// FileOutputStream throws if the target folder is missing. The try block closes the stream
		// however the block ends.
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("needle: value " + needle.getValue() + " at " + scale.getLocation(needle.getValue()) + " degrees");
		// The gradient layout sits below the 200 px needle, so its top prints as 200.
		System.out.println("payment entry in the gradient layout: " + entry.getWidth() + "x" + entry.getHeight()
				+ " px at 0," + layout.getTop());
		System.out.println("screen: " + path);
	}
}
