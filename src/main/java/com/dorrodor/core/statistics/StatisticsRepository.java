/*
 * Stores statistics per udsk: lists the keys, reads a key's MugStatistics, persists raw bytes and
 * deletes given entries.
 */
package com.dorrodor.core.statistics;

import java.util.Collection;
import java.util.List;

public interface StatisticsRepository {

	List<String> getUdsks();

	MugStatistics getDataForUdsk(final String udsk);

	void persist(final String udsk, final byte[] statistics);

	void deleteData(final String udsk, final Collection<StatisticsData> dataToDelete);

}
