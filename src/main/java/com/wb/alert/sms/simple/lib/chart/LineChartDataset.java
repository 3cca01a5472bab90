/*
 * Turns a map of labels to values into parallel lists sorted by value, largest first, and records
 * the largest value for LineChart to scale by.
 */
package com.wb.alert.sms.simple.lib.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Points of a LineChart: one label and value each, largest value first.
 */
public class LineChartDataset {
	final List<String> labels = new ArrayList<String>();
	final List<Double> values = new ArrayList<Double>();
	/**
	 * Starts at 0, so for an empty map or only negative values it stays 0, and LineChart then
	 * draws every point on the baseline.
	 */
	double max;

	public LineChartDataset(Map<String, Double> data) {
		List<Map.Entry<String, Double>> entries = new ArrayList<Map.Entry<String, Double>>(data.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<String, Double>>() {
			@Override
			public int compare(Map.Entry<String, Double> lhs, Map.Entry<String, Double> rhs) {
				// The arguments are swapped to sort in descending order: values 3, 7, 5 come out
				// as 7, 5, 3.
				return rhs.getValue().compareTo(lhs.getValue());
			}
		});
		for (Map.Entry<String, Double> entry : entries) {
			labels.add(String.valueOf(entry.getKey()));
			values.add(entry.getValue());
			max = Math.max(max, entry.getValue());
		}
	}
}
