/*
 * Draws a gauge needle and a round hub, turning the current draw value into an angle through the
 * inherited scale. Geometry and colors start from init defaults, can then come from XML
 * attributes, and can be changed later by setters, each of which asks for a redraw. setValue
 * stores the target value and either snaps drawValue to it or starts the inherited animator, whose
 * update listener moves drawValue frame by frame and invalidates. onDraw rotates the canvas for
 * the needle, then draws the hub over it. The target value and the animation start value are saved
 * and restored through SavedState.
 */
package com.fenrato.widget.indicators;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.fenrato.widget.gauge.R;

public class GaugeRadialNeedle extends GaugeIndicator {

	/**
	 * Fraction of half the view's smaller side, so 0.8 reaches 80% of the way to the nearer edge.
	 */
	private float length;
	/**
	 * Needle widths in pixels at the base and at the tip; a tip width of 0 makes the needle a
	 * triangle.
	 */
	private float bottomWidth;
	private float topWidth;
	private float circleRadius;
	private float circleInnerRadius;
	/**
	 * Pixels by which the needle base is pushed along its axis, away from the tip, before
	 * rotation.
	 */
	private float offset;
	private Paint circleStrokePaint;
	private Paint circleFillPaint;
	/**
	 * Scratch rectangle reused for both ovals of the hub.
	 */
	private RectF circleRect;
	private int circleStrokeColor;
	private int circleFillColor;
	private float circleStrokeWidth;
	/**
	 * Target value; drawValue is what is actually drawn, and it trails this while an animation
	 * runs.
	 */
	private float value;
	// so that we know if the animation start value has actually been set
	private boolean didSetAnimationStart;
	private float animationStartValue;

	/**
	 * Scratch path reused by drawNeedle and drawCircle on every frame, so onDraw allocates
	 * nothing.
	 */
	private Path path;
	private boolean animationRunning;
	protected float drawValue;

	public GaugeRadialNeedle(Context context) {
		this(context, null);
	}

	public GaugeRadialNeedle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GaugeRadialNeedle(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
	}

	@Override
	protected void initWithXml(TypedArray ta) {
		super.initWithXml(ta);
		// Each fallback is the field's current value, so an attribute absent from XML keeps its
		// earlier value. The color setters below need the paints that init creates.
		length = ta.getFloat(R.styleable.GaugeRadialNeedle_length, length);
		bottomWidth = ta.getFloat(R.styleable.GaugeRadialNeedle_bottomWidth, bottomWidth);
		topWidth = ta.getFloat(R.styleable.GaugeRadialNeedle_topWidth, 0);
		circleRadius = ta.getFloat(R.styleable.GaugeRadialNeedle_circleRadius, circleRadius);
		circleInnerRadius = ta.getFloat(R.styleable.GaugeRadialNeedle_circleInnerRadius, circleInnerRadius);
		offset = ta.getFloat(R.styleable.GaugeRadialNeedle_offset, offset);
		setCircleFillColor(ta.getColor(R.styleable.GaugeRadialNeedle_circleFillColor, circleFillColor));
		setCircleStrokeColor(ta.getColor(R.styleable.GaugeRadialNeedle_circleStrokeColor, circleStrokeColor));		
		// Set before the value, so that an animation it starts already begins here.
		if (ta.hasValue(R.styleable.GaugeRadialNeedle_animationStartValue)) {
			setAnimationStartValue(ta.getFloat(R.styleable.GaugeRadialNeedle_animationStartValue, 0));
		}
		// Reading the value last means an animated indicator starts moving only after every
		// geometry attribute is in place.
		setValue(ta.getFloat(R.styleable.GaugeRadialNeedle_value, 0));
	}

	@Override
	protected void init() {
		super.init();
		path = new Path();		
		length = 0.8f;
		// Widths and radii are stored in pixels: at density 2.0 the base is 8 px and the hub
		// radius is 12 px.
		bottomWidth = Math.round(4 * getResources().getDisplayMetrics().density);
		topWidth = 0;
		circleRadius = Math.round(6 * getResources().getDisplayMetrics().density);
		circleInnerRadius = 0;
		offset = 0;
	
		// Each paint is set before its color, because the color setters write straight into the
		// paint.
		setCircleStrokePaint(new Paint(Paint.ANTI_ALIAS_FLAG));
		// The hub outline is transparent by default, and circleStrokeWidth stays 0 until it is
		// set.
		setCircleStrokeColor(Color.TRANSPARENT);
		setCircleFillPaint(new Paint(Paint.ANTI_ALIAS_FLAG));
		setCircleFillColor(Color.rgb(69, 121, 251));

		circleRect = new RectF();
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
		requestRender();
	}

	public float getBottomWidth() {
		return bottomWidth;
	}

	public void setBottomWidth(float width) {
		this.bottomWidth = width;
		requestRender();
	}

	public float getTopWidth() {
		return topWidth;
	}

	public void setTopWidth(float width) {
		this.topWidth = width;
		requestRender();
	}

	public float getCircleRadius() {
		return circleRadius;
	}

	public void setCircleRadius(float radius) {
		this.circleRadius = radius;
		requestRender();
	}

	public float getCircleInnerRadius() {
		return circleInnerRadius;
	}

	public void setCircleInnerRadius(float radius) {
		this.circleInnerRadius = radius;
		requestRender();
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
		requestRender();
	}

	public Paint getCircleFillPaint() {
		return circleFillPaint;
	}

	public void setCircleFillPaint(Paint circleFillPaint) {
		// Only the FILL style is forced onto the given paint; its color stays as the caller set
		// it.
		this.circleFillPaint = circleFillPaint;
		this.circleFillPaint.setStyle(Paint.Style.FILL);
		requestRender();
	}

	public int getCircleFillColor() {
		return circleFillColor;
	}

	public void setCircleFillColor(int circleFillColor) {
		// The int is kept as well as written into the paint, so getCircleFillColor can return it.
		// The paint must already exist.
		this.circleFillColor = circleFillColor;
		circleFillPaint.setColor(circleFillColor);
		requestRender();
	}
	
	public Paint getCircleStrokePaint() {
		return circleStrokePaint;
	}

	public void setCircleStrokePaint(Paint circleStrokePaint) {
		// Only the STROKE style is forced onto the given paint; its color and width stay as the
		// caller set them.
		this.circleStrokePaint = circleStrokePaint;
		this.circleStrokePaint.setStyle(Paint.Style.STROKE);
		requestRender();
	}
	
	public int getCircleStrokeColor() {
		return circleStrokeColor;
	}

	public void setCircleStrokeColor(int circleStrokeColor) {
		this.circleStrokeColor = circleStrokeColor;
		circleStrokePaint.setColor(circleStrokeColor);
		requestRender();
	}
	
	public float getCircleStrokeWidth() {
		return circleStrokeWidth;
	}

	public void setCircleStrokeWidth(float circleStrokeWidth) {
		this.circleStrokeWidth = circleStrokeWidth;
		circleStrokePaint.setStrokeWidth(circleStrokeWidth);
		requestRender();
	}

	public float getValue() {
		return value;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setValue(float value) {
		// The listener runs after the field changes, so getValue already returns the new value,
		// but before drawValue or the animation moves.
		this.value = value;
		
		if (onValueChangedListener != null) {
			onValueChangedListener.valueChanged(this);
		}
		
		// Without animation, drawValue jumps straight to the target and a redraw is requested.
		if (animated) {
			startAnimation();
		} else {
			drawValue = value;
			requestRender();
		}
	}
	
	public float getAnimationStartValue() {
		return animationStartValue;
	}

	/**
	 * Only records the value and raises the flag; nothing moves until the next startAnimation.
	 * Because the flag is never cleared, every later animation starts here.
	 */
	public void setAnimationStartValue(float animationStartValue) {
		this.animationStartValue = animationStartValue;
		didSetAnimationStart = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// These are integer halves, so a 301 px wide view gives centerX 150.
		float centerX = getWidth() / 2;
	    float centerY = getHeight() / 2;
		drawNeedle(canvas, centerX, centerY);
		drawCircle(canvas, centerX, centerY);
	}

	private void drawNeedle(Canvas canvas, float centerX, float centerY) {		
        path.reset();

        // Radius is half the smaller side times length: a 400 by 300 view with length 0.8 gives
        // 150 * 0.8 = 120 px.
        float actualLength = (Math.min(getWidth(), getHeight()) / 2) * length;
        // The scale location is passed to canvas.rotate, which takes degrees clockwise.
        float degree = scale.getLocation(drawValue);

        canvas.save();
        
        // needs to be rotated around the center 
        canvas.translate(centerX, centerY);
        // The path is built pointing up, so the extra 90 makes location 0 point right and location
        // 90 point down. Translating there and back makes the rotation pivot on the view center.
        canvas.rotate(degree + 90);
        canvas.translate(-centerX, -centerY);
		
        // A positive offset moves the base below the center, so the needle's tail sticks out past
        // the center by that many pixels.
        float offsetY = centerY + offset;
        
        // A trapezoid: a base of bottomWidth at offsetY and a tip of topWidth actualLength above
        // it, both centered on centerX.
        path.moveTo(centerX, offsetY);
        path.lineTo(centerX - bottomWidth / 2, offsetY);
        path.lineTo(centerX - topWidth / 2, offsetY - actualLength);
        path.lineTo(centerX + topWidth / 2, offsetY - actualLength);
        path.lineTo(centerX + bottomWidth / 2, offsetY);
        path.close();

        // The fill is drawn over the stroke, so only the outer half of the stroke width shows
        // around the needle.
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);

        // Undoing the rotation means the hub and anything drawn afterwards use the unrotated
        // canvas.
        canvas.restore();
	}
	
	private void drawCircle(Canvas canvas, float centerX, float centerY) {
		// drawn after the needle so that it is above it
    	path.reset();
    	// With EVEN_ODD, the area inside both ovals is left unfilled, which gives a ring. With
    	// circleInnerRadius 0 the inner oval is empty and the hub is a solid disc. The fill type
    	// stays on the shared path, which does not change the needle because the needle is a
    	// single convex contour.
    	path.setFillType(Path.FillType.EVEN_ODD);

    	// big circle
    	circleRect.set(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);
    	path.addOval(circleRect, Path.Direction.CW);

    	// inner hole
    	circleRect.set(centerX - circleInnerRadius, centerY - circleInnerRadius, centerX + circleInnerRadius, centerY + circleInnerRadius);
    	path.addOval(circleRect, Path.Direction.CW);
    	
    	// The stroke is drawn after the fill, so the outline sits on top of the fill's edge.
    	canvas.drawPath(path, circleFillPaint);
    	canvas.drawPath(path, circleStrokePaint);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void startAnimation() {
		// Without an animator or a scale nothing happens, and drawValue keeps its old value.
		if (animator != null && scale != null) {
			// Cancelling fires the listener, which clears animationRunning before start sets it
			// again.
			if (animationRunning) {
				// stop previous animation
				animator.cancel();
			}
			
			float startValue = drawValue;
			// keep the start value from going below the minimum
			if (startValue < scale.getMinimum()) {
				drawValue = startValue = scale.getMinimum();
			}

			// A set start value overrides this: with animationStartValue 30, the same call
			// animates from 30 to 50.
			if (didSetAnimationStart) {
				// a start animation value has been specified
				startValue = animationStartValue;
			}

			animator.setFloatValues(startValue, value);
			animator.start();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void setupValueAnimator() {
		// The listeners go on the animator the superclass builds; animationRunning tells
		// startAnimation whether a cancel is needed.
		super.setupValueAnimator();
		animator.addListener(new Animator.AnimatorListener() {			
			@Override
			public void onAnimationStart(Animator animation) {
				animationRunning = true;
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {		
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				animationRunning = false;
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				animationRunning = false;
			}
		});
		
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Animated values are Float because startAnimation uses setFloatValues; invalidate
				// redraws without going through requestRender.
				drawValue = (Float)animation.getAnimatedValue();
				invalidate();
			}
		});
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Neither the drawn position nor didSetAnimationStart is saved, so after a restore the
		// needle sits at the target value.
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		// so we save just the value and not the animation itself 
		savedState.savedValue = value;
		savedState.savedAnimationStart = animationStartValue;
		return savedState;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast requires the state to come from onSaveInstanceState above; any other Parcelable
		// throws ClassCastException.
		SavedState savedState = (SavedState)state;	
		super.onRestoreInstanceState(savedState.getSuperState());
		value = savedState.savedValue;
		// Setting drawValue directly shows the restored value at once, with no animation.
		drawValue = value;
		animationStartValue = savedState.savedAnimationStart;
	}

	/**
	 * Parcel form of the saved fields, layered on top of the View base state.
	 */
	static class SavedState extends View.BaseSavedState {
		float savedValue;
		float savedAnimationStart;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			// Reads must follow the order used in writeToParcel: the value first, then the
			// animation start.
			super(in);
			savedValue = in.readFloat();
			savedAnimationStart = in.readFloat();
		}

		@Override 
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeFloat(savedValue);
			out.writeFloat(savedAnimationStart);
		}

		/**
		 * Parcelable requires this static CREATOR field to rebuild a SavedState from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR
		= new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
