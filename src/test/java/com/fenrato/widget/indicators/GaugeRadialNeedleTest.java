/*
 * Robolectric tests of GaugeRadialNeedle: where it draws, when the listener fires, where
 * animations start, how a new value cancels a running animation, the no-scale case, XML attributes
 * and saved state. Being in the needle's package, the tests read its animator and drawValue
 * directly. The helpers build a needle on a 180-to-360 degree scale, draw it into a 200 px bitmap,
 * and capture the first value an animation draws.
 */
package com.fenrato.widget.indicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.fenrato.widget.gauge.R;
import com.fenrato.widget.scales.GaugeRadialScale;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GaugeRadialNeedleTest {

	/**
	 * This matches GaugeIndicator's default fill color.
	 */
	private static final int BLUE = Color.rgb(69, 121, 251);

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The minimum sits at 180 degrees, pointing left, and 100 at 360, pointing right. Because
	 * canvas y grows downward, the midpoint of 270 points up.
	 */
	private GaugeRadialNeedle needle(float minimum) {
		GaugeRadialNeedle needle = new GaugeRadialNeedle(context);
		needle.setScale(new GaugeRadialScale(minimum, 100, 180, 180));
		return needle;
	}

	private static Bitmap draw(GaugeRadialNeedle needle) {
		// Off its parent's origin: the canvas is in the view's own coordinates all the same.
		needle.layout(50, 50, 250, 250);
		// The bitmap matches the 200 px view, so the hub centre is pixel (100, 100).
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		needle.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * This replaces any scale with one whose minimum is 20, then records the drawn value at each
	 * animation frame while the needle animates to 90.
	 */
	private static float firstAnimatedValue(GaugeRadialNeedle needle) {
		needle.setScale(new GaugeRadialScale(20, 100, 180, 180));
		needle.setAnimated(true);
		List<Float> values = new ArrayList<>();
		needle.animator.addUpdateListener(a -> values.add(needle.drawValue));
		needle.setValue(90);
		// The tests rely on this running the animation to its end; each caller then checks that
		// drawValue reached 90.
		ShadowLooper.idleMainLooper();
		return values.get(0);
	}

	@Test
	public void drawsNeedleAtScaleLocationUnderHub() {
		GaugeRadialNeedle needle = needle(0);
		needle.setCircleFillColor(Color.RED);
		needle.setValue(50);
		Bitmap up = draw(needle);
		// At 50 the angle is 270: the red hub is at the centre, the blue needle is above it, and
		// there is nothing to the right.
		assertEquals(Color.RED, up.getPixel(100, 100));
		assertEquals(BLUE, up.getPixel(100, 80));
		assertEquals(0, up.getPixel(120, 100));

		// At 100 the angle is 360, so the needle now points right and the pixel above the hub is
		// empty.
		needle.setValue(100);
		Bitmap right = draw(needle);
		assertEquals(BLUE, right.getPixel(120, 100));
		assertEquals(0, right.getPixel(100, 80));
	}

	@Test
	public void setValueTellsListenerThenJumps() {
		GaugeRadialNeedle needle = needle(0);
		needle.setValue(10);
		List<Object> seen = new ArrayList<>();
		needle.setOnValueChangedListener(indicator -> {
			seen.add(indicator);
			// The drawn value is read inside the callback, which proves the listener runs before
			// the needle jumps.
			seen.add(needle.drawValue);
		});
		needle.setValue(60);
		assertSame(needle, seen.get(0));
		assertEquals(10f, seen.get(1));
		assertEquals(60f, needle.drawValue, 0);
	}

	@Test
	public void animatesFromDrawnValueRaisedToMinimumOrFromStartValueOnceSet() {
		GaugeRadialNeedle needle = new GaugeRadialNeedle(context);
		// A fresh needle draws 0, which is raised to the scale minimum of 20 as the start.
		assertEquals(20f, firstAnimatedValue(needle), 0);
		assertEquals(90f, needle.drawValue, 0);

		// Once a start value is set, animations begin there, not at the drawn 90.
		needle.setAnimationStartValue(40);
		assertEquals(40f, firstAnimatedValue(needle), 0);
		assertEquals(90f, needle.drawValue, 0);
	}

	@Test
	public void newValueMidwayCancelsRunningAnimation() {
		GaugeRadialNeedle needle = needle(0);
		needle.setAnimated(true);
		// Arrays let the lambda write to these. The value -1 means not stopped yet, since drawn
		// values on this 0..100 scale are never negative.
		float[] stoppedAt = { -1 };
		List<Float> after = new ArrayList<>();
		needle.animator.addUpdateListener(a -> {
			if (stoppedAt[0] >= 0) {
				after.add(needle.drawValue);
			} else if (a.getAnimatedFraction() > 0.5f) {
				stoppedAt[0] = needle.drawValue;
				needle.setValue(10);
			}
		});
		needle.setValue(100);
		ShadowLooper.idleMainLooper();
		// The second animation goes on from where the first was stopped, short of 100.
		assertEquals(stoppedAt[0], after.get(0), 0);
		assertEquals(10f, needle.drawValue, 0);
		// This confirms the first animation really was cut short.
		assertTrue(stoppedAt[0] > 0 && stoppedAt[0] < 100);
	}

	@Test
	public void withoutScaleNothingMoves() {
		GaugeRadialNeedle needle = new GaugeRadialNeedle(context);
		needle.setAnimated(true);
		needle.setValue(50);
		ShadowLooper.idleMainLooper();
		// The value is stored, but without a scale the drawn value stays at 0.
		assertEquals(50f, needle.getValue(), 0);
		assertEquals(0f, needle.drawValue, 0);
	}

	@Test
	public void takesXmlAttributesAndKeepsDefaultsOfMissingOnes() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.length, "0.5")
				.addAttribute(R.attr.bottomWidth, "10")
				.addAttribute(R.attr.topWidth, "2")
				.addAttribute(R.attr.circleRadius, "9")
				.addAttribute(R.attr.circleInnerRadius, "3")
				.addAttribute(R.attr.offset, "5")
				.addAttribute(R.attr.circleFillColor, "#ff0000")
				.addAttribute(R.attr.circleStrokeColor, "#00ff00")
				.addAttribute(R.attr.value, "42")
				.addAttribute(R.attr.animationStartValue, "7")
				.build();
		GaugeRadialNeedle needle = new GaugeRadialNeedle(context, attrs);
		assertEquals(0.5f, needle.getLength(), 0);
		assertEquals(10f, needle.getBottomWidth(), 0);
		assertEquals(2f, needle.getTopWidth(), 0);
		assertEquals(9f, needle.getCircleRadius(), 0);
		assertEquals(3f, needle.getCircleInnerRadius(), 0);
		assertEquals(5f, needle.getOffset(), 0);
		assertEquals(Color.RED, needle.getCircleFillColor());
		assertEquals(Color.GREEN, needle.getCircleStrokeColor());
		assertEquals(42f, needle.getValue(), 0);
		assertEquals(7f, needle.getAnimationStartValue(), 0);
		// The start value of 7 is used even though the scale minimum is 20; unlike the drawn
		// value, it is not raised to the minimum.
		assertEquals(7f, firstAnimatedValue(needle), 0);

		GaugeRadialNeedle plain = new GaugeRadialNeedle(context);
		// A non-null but empty attribute set goes through initWithXml, and every default must
		// still match the no-attributes path.
		GaugeRadialNeedle empty = new GaugeRadialNeedle(context, Robolectric.buildAttributeSet().build());
		assertEquals(plain.getLength(), empty.getLength(), 0);
		assertEquals(plain.getBottomWidth(), empty.getBottomWidth(), 0);
		assertEquals(plain.getCircleRadius(), empty.getCircleRadius(), 0);
		assertEquals(plain.getCircleFillColor(), empty.getCircleFillColor());
		assertEquals(plain.getCircleStrokeColor(), empty.getCircleStrokeColor());
		// Without the attribute, animations start from the drawn value, raised to the minimum.
		assertEquals(20f, firstAnimatedValue(empty), 0);
	}

	@Test
	public void savedStateRestoresValueWithoutAnimating() {
		GaugeRadialNeedle needle = needle(0);
		// Android saves state only for views that have an id, and restore matches state to views
		// by that same id.
		needle.setId(1);
		needle.setValue(100);
		needle.setAnimationStartValue(30);
		SparseArray<Parcelable> container = new SparseArray<>();
		needle.saveHierarchyState(container);

		// Writing the state through a Parcel and reading it back checks that the value and start
		// value are really serialized, not just held in memory.
		Parcel parcel = Parcel.obtain();
		container.get(1).writeToParcel(parcel, 0);
		// The parcel is rewound before reading.
		parcel.setDataPosition(0);
		container.put(1, GaugeRadialNeedle.SavedState.CREATOR.createFromParcel(parcel));
		parcel.recycle();

		GaugeRadialNeedle restored = needle(0);
		restored.setId(1);
		// Animation is on, yet the drawing made right after restore, with no looper idling,
		// already shows the needle at 100, pointing right.
		restored.setAnimated(true);
		restored.restoreHierarchyState(container);
		assertEquals(100f, restored.getValue(), 0);
		assertEquals(30f, restored.getAnimationStartValue(), 0);
		assertEquals(BLUE, draw(restored).getPixel(120, 100));
	}
}
