/*
 * Abstract base View for gauge indicators. It holds the scale, the fill and stroke paints, the
 * value animator and the listener, which subclasses use to draw and animate. The constructor runs
 * init() first and reads XML attributes only when an attribute set is given. setScale redraws at
 * once.
 */
package com.fenrato.widget.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenrato.widget.gauge.R;
import com.fenrato.widget.scales.GaugeRadialScale;

public abstract class GaugeIndicator extends View {

	protected GaugeRadialScale scale;
	protected Paint fillPaint;
	protected Paint strokePaint;
	protected boolean animated;
	protected ValueAnimator animator;
	protected OnValueChangedListener onValueChangedListener;

	public GaugeIndicator(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		// The constructor calls init before a subclass constructor body or its field initializers
		// run, so overrides of init and initWithXml must not rely on subclass fields.
		init();
		if (attrs != null) {
			// The base class reads the GaugeRadialNeedle styleable for every indicator.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GaugeRadialNeedle, defaultStyle, 0);
			initWithXml(ta);
			// The TypedArray is recycled right after initWithXml and must not be kept.
			ta.recycle();
		}
	}

	protected void init() {
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		// GaugeRadialNeedleTest expects this blue as the default fill.
		fillPaint.setColor(Color.rgb(69, 121, 251));
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		// A transparent stroke means only the fill shows until a stroke color is set.
		strokePaint.setColor(Color.TRANSPARENT);
		setupValueAnimator();
	}

	protected void initWithXml(TypedArray ta) {
	}

	protected void requestRender() {
		invalidate();
	}

	protected void setupValueAnimator() {
		// The animator is created bare, with no values or listeners; subclasses set it up.
		animator = new ValueAnimator();
	}

	protected abstract void startAnimation();

	public void setScale(GaugeRadialScale scale) {
		this.scale = scale;
		// This only redraws. It neither animates nor calls the listener.
		requestRender();
	}

	public void setAnimated(boolean animated) {
		// This only stores the flag; it starts no animation.
		this.animated = animated;
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.onValueChangedListener = listener;
	}
}
