/*
 * Contract for queuing statistics bytes for a udsk and pushing stored data.
 */
package com.dorrodor.core.statistics;

public interface StatisticsService {

    void saveData(final String udsk, final byte[] statistics);

	void pushData();

}
