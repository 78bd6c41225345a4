/*
 * Callback given the indicator whose value changed. The needle calls it before its drawn value
 * moves.
 */
package com.fenrato.widget.indicators;

public interface OnValueChangedListener {

	void valueChanged(GaugeIndicator indicator);
}
