package com.app.common.core.util

/**
 * One speed-test report: type 5 a sample, type 6 the end; value in bytes per second.
 */
class SpeedReport(val type: Int, val value: Double)
