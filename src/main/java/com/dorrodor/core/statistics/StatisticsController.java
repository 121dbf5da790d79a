package com.dorrodor.core.statistics;

/**
 * The name the app injects the statistics manager under.
 */
public interface StatisticsController extends StatisticsManager {
}
