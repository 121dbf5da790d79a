/*
 * Declares saving raw statistics bytes for a udsk and syncing stored data.
 */
package com.dorrodor.core.statistics;

public interface StatisticsManager {

	void saveData(String udsk, byte[] rawStatisticsData);

	void syncData();

}
