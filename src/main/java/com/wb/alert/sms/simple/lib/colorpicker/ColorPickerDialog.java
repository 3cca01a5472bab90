/*
 * Builds an AlertDialog whose content is a grid of round colour swatches, four per row. The
 * caller's initial colour comes first, then the fixed palette. Each swatch stores its colour as
 * its view tag. onClick reads the tag back, passes it to the listener when one is set, and
 * dismisses the dialog.
 */
package com.wb.alert.sms.simple.lib.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.wb.alert.sms.R;

/**
 * A palette of swatches; a tap hands that colour to the listener and closes the dialog. The
 * initial colour is the first swatch, drawn with a ring.
 */
public class ColorPickerDialog extends AlertDialog implements View.OnClickListener {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	// White is 0xFFFFFFFE: Color.WHITE is -1, which the popups read as an unset colour.
	private static final int[] PALETTE = { Color.BLACK, 0xFF616161, 0xFF9E9E9E, 0xFFFFFFFE,
			0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF3949AB, 0xFF1E88E5, 0xFF00ACC1,
			0xFF43A047, 0xFFC0CA33, 0xFFFDD835, 0xFFFB8C00, 0xFF6D4C41 };
	private static final int COLUMNS = 4;

	private OnColorChangedListener mListener;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		// A swatch is 40 dp converted to pixels; the padding, the margins and the ring on the
		// initial swatch are all fractions of this size.
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(size / 4, size / 4, size / 4, size / 4);
		LinearLayout row = null;
		// Runs one step past the palette because index 0 is the initial colour. With 15 palette
		// colours that makes 16 swatches in four full rows.
		for (int i = 0; i <= PALETTE.length; i++) {
			// A new row starts every COLUMNS swatches. row is never null when used, because i = 0
			// always creates one.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			int color = i == 0 ? initialColor : PALETTE[i - 1];
			GradientDrawable swatch = new GradientDrawable();
			swatch.setShape(GradientDrawable.OVAL);
			swatch.setColor(color);
			// The initial swatch gets a grey ring an eighth of the swatch size wide; the others
			// get a 1 px grey outline.
			swatch.setStroke(i == 0 ? size / 8 : 1, Color.GRAY);
			View view = new View(context);
			view.setBackgroundDrawable(swatch);
			view.setTag(color);
			view.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 8, size / 8, size / 8, size / 8);
			row.addView(view, params);
		}
		setTitle(R.string.pick_color);
		setView(grid);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onColorChanged((Integer) v.getTag());
		}
		// Dismisses even when there is no listener, so a tap always closes the dialog.
		dismiss();
	}
}
