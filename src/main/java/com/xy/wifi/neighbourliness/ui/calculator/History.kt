package com.xy.wifi.neighbourliness.ui.calculator

/**
 * One calculation kept in a history; sorts newest first.
 */
class History(
    val id: Int,
    val formula: String,
    val result: String,
    val time: Long,
    var isSelected: Boolean?
) : Comparable<History> {
    /**
     * Newer time first; equal times fall back to the larger id first.
     */
    override fun compareTo(other: History): Int =
        if (time != other.time) other.time.compareTo(time) else other.id.compareTo(id)
}
