/*
 * Declares the single operation that pushes app statistics.
 */
package com.dorrodor.core.statistics.AppStatistics;

import java.io.Serializable;

public interface AppStatisticsService extends Serializable {


    void pushData();

}
