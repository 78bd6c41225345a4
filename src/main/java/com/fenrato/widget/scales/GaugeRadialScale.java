/*
 * Maps values linearly onto angles in degrees, for indicators to draw at.
 */
package com.fenrato.widget.scales;

public class GaugeRadialScale {

	private float minimum;
	private float maximum;
	private float startAngle;
	private float sweepAngle;

	public GaugeRadialScale(float minimum, float maximum, float startAngle, float sweepAngle) {
		this.minimum = minimum;
		this.maximum = maximum;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
	}

	public float getMinimum() {
		return minimum;
	}

	/**
	 * The angle in degrees at which the value lies: the minimum at startAngle, the maximum at
	 * startAngle + sweepAngle.
	 */
	public float getLocation(float value) {
		// For example, with 0..100 over 180 degrees from 180, the value 50 gives 270. Values
		// outside the range extrapolate past the sweep. When minimum equals maximum, the float
		// division gives NaN or infinity rather than throwing.
		return startAngle + sweepAngle * (value - minimum) / (maximum - minimum);
	}
}
