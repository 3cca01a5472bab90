/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radius comes from the riv_corner_radius attribute and defaults to 0, which gives square corners.
 */
package com.wb.alert.sms.simple.lib.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wb.alert.sms.Styleable;

/**
 * An ImageView clipped to rounded corners (riv_corner_radius).
 */
public class RoundedImageView extends ImageView {

	private final float cornerRadius;
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RoundedImageView);
		cornerRadius = a.getDimension(Styleable.RoundedImageView_riv_corner_radius, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The clip path is rebuilt on every draw from the current size, so it follows resizes;
		// reusing the same path and rect avoids allocating during drawing.
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		// Save and restore bracket the clip, so it limits only the image and nothing drawn on the
		// canvas afterwards.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
