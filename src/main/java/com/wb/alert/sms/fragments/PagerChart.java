/*
 * Draws a line chart of the message record data from DbHelper, sized from the screen width, with a
 * "no records" text when there is at most one record. buildChart reloads the data and replaces the
 * chart each time it is called, while replayChart only replays the current chart's animation.
 */
package com.wb.alert.sms.fragments;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wb.alert.sms.R;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.util.ThemeManager;
import com.wb.alert.sms.db.DbHelper;
import com.wb.alert.sms.simple.lib.chart.LineChart;
import com.wb.alert.sms.simple.lib.chart.LineChartDataset;
import com.wb.alert.sms.simple.views.CustomTextView;

import java.util.HashMap;

public class PagerChart extends Fragment implements LineChart.LineChartParent {
	private LineChart chart = null;
	private ViewGroup container;

	private CustomTextView noRecordsText;

	HashMap<String, Double> msgRecords;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.container = (ViewGroup) inflater.inflate(R.layout.header_pager2,
				container, false);

		noRecordsText = (CustomTextView) this.container
				.findViewById(R.id.no_records);

		this.container.findViewById(R.id.header2).setBackgroundColor(
				ThemeManager.getInstance().getThemeColor());
		buildChart(true);
		return this.container;
	}

	/**
	 * The reply flag controls whether the new chart's animation is played at once.
	 */
	public void buildChart(boolean reply) {
		// The data is reloaded before the activity check, so msgRecords is refreshed even when the
		// chart cannot be built.
		msgRecords = loadMsgRecords();
		if (getActivity() == null) {
			return;
		}
		Point size = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(size);
		// Sizes are derived from the screen width: at 1080 px, width is 127, lable is 38,
		// chartWidth is 1080 - 228.6 = 851, and chartHeight is the header height minus 203.
		int width = (int) (AppUtils.getScreenWidth() / 8.5);
		int screenWidth = AppUtils.getScreenWidth();
		int lable = (int) (width / 3.3);
		int chartWidth = (int) (screenWidth - width * 1.8);
		int chartHeight = (int) ((int) getResources().getDimension(R.dimen.header_height) - width * 1.6);
		LineChartDataset dataset = new LineChartDataset(msgRecords);
		chart = new LineChart(this, width, lable, chartWidth, chartHeight,
				dataset);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		chart.setLayoutParams(params);
		// The container is emptied and rebuilt with the text first and the chart last, so the
		// chart is drawn on top.
		container.removeAllViews();
		// With zero or one record the "no records" text is shown over the chart.
		if (msgRecords.size() <= 1) {
			noRecordsText.setVisibility(View.VISIBLE);
		} else {
			noRecordsText.setVisibility(View.INVISIBLE);
			dataset = new LineChartDataset(msgRecords);
		}
		container.addView(noRecordsText);
		container.addView(chart);
		if (reply)
			chart.replayAnimation();
	}

	/**
	 * Stores the result in the field as well as returning it.
	 */
	private HashMap<String, Double> loadMsgRecords() {
		msgRecords = DbHelper.getInstance(getActivity()).getMsgRecordData();
		return msgRecords;
	}

	public void replayChart() {
		if (chart != null)
			chart.replayAnimation();
	}

	@Override
	public Context getParentContext() {
		return getActivity();
	}

}
