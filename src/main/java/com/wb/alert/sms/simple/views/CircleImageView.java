/*
 * An ImageView that clips its drawing to the largest circle centred in the view. When a border
 * width is set, it strokes a ring around the picture with mBorderPaint, whose colour comes from
 * setBorderColor.
 */
package com.wb.alert.sms.simple.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is cut to a circle, with an optional ring around it.
 */
public class CircleImageView extends ImageView {
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClip = new Path();
	private int mBorderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderColor(int color) {
		mBorderPaint.setColor(color);
		invalidate();
	}

	public void setBorderWidth(int width) {
		mBorderWidth = width;
		mBorderPaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The smaller half-side bounds the circle: a 100 x 80 view gives a radius of 40.
		float radius = Math.min(cx, cy);
		mClip.reset();
		// The picture is inset by the full border width. With radius 40 and width 4, the picture
		// ends at 36, and the ring stroked at 38 covers 36 to 40, so the ring and picture meet
		// without overlap.
		mClip.addCircle(cx, cy, radius - mBorderWidth, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		// The ring is drawn after the restore, so the clip does not cut it off.
		if (mBorderWidth > 0) {
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
