/*
 * Single-method callback through which TextSizeDialog reports the chosen size.
 */
package com.wb.alert.sms.util;

/**
 * Receives the text size, in sp, that a TextSizeDialog confirms.
 */
public interface SizeChangeListener {
	void onSizeChanged(float size);
}
