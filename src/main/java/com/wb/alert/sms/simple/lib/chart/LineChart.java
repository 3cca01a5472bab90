/*
 * A custom View that draws a LineChartDataset as a polyline: each value becomes a dot with its
 * integer value above it and its label below the baseline. Its size is fixed by the constructor
 * arguments, whatever the parent's measure spec asks. mProgress, driven from 0 to 1 by
 * replayAnimation, scales the height of every point, so the line rises from the baseline.
 */
package com.wb.alert.sms.simple.lib.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Line chart of a LineChartDataset: a point per value over its label, the value above it. The
 * plot is chartWidth x chartHeight, inside margins taken from margin; replayAnimation grows the
 * line from the bottom.
 */
public class LineChart extends View {
	public interface LineChartParent {
		Context getParentContext();
	}

	private final int mMargin;
	private final int mLabelSize;
	private final int mChartWidth;
	private final int mChartHeight;
	private final LineChartDataset mDataset;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The fraction of full height that is drawn. It starts at 1, so the chart appears complete
	 * until an animation is replayed.
	 */
	private float mProgress = 1f;

	public LineChart(LineChartParent parent, int margin, int labelSize, int chartWidth, int chartHeight,
			LineChartDataset dataset) {
		super(parent.getParentContext());
		mMargin = margin;
		mLabelSize = labelSize;
		mChartWidth = chartWidth;
		mChartHeight = chartHeight;
		mDataset = dataset;
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(labelSize);
		// The stroke is an eighth of the label size but never under 2 px; for example, label size
		// 24 gives 24 / 8 = 3.
		mPaint.setStrokeWidth(Math.max(2, labelSize / 8));
	}

	public void replayAnimation() {
		// Every call starts a new one-second animator. Each frame stores the animated value and
		// invalidates the view, so onDraw picks it up.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored. Width is chartWidth plus 0.9 margin on each side, and
		// height is chartHeight plus 0.8 margin above and below, matching the offsets used in
		// onDraw.
		setMeasuredDimension((int) (mChartWidth + mMargin * 1.8), (int) (mChartHeight + mMargin * 1.6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = mDataset.values.size();
		float left = mMargin * 0.9f;
		float bottom = mMargin * 0.8f + mChartHeight;
		float lastX = 0;
		float lastY = 0;
		for (int i = 0; i < count; i++) {
			double value = mDataset.values.get(i);
			// Points spread evenly from left to left + chartWidth; with 5 values and a width of
			// 400, x steps by 100. A single value is centred, which also avoids dividing by zero.
			float x = count == 1 ? left + mChartWidth / 2f : left + mChartWidth * i / (count - 1f);
			// A point's height is value / max of the chart height, times progress. With max 0,
			// every point sits on the baseline.
			float y = bottom - (float) (mDataset.max > 0 ? value / mDataset.max : 0) * mChartHeight * mProgress;
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, mPaint);
			}
			canvas.drawCircle(x, y, mLabelSize / 5f, mPaint);
			canvas.drawText(String.valueOf((int) value), x, y - mLabelSize / 2f, mPaint);
			canvas.drawText(mDataset.labels.get(i), x, bottom + mLabelSize * 1.2f, mPaint);
			lastX = x;
			lastY = y;
		}
	}
}
