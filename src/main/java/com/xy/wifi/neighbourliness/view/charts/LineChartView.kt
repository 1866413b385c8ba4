package com.xy.wifi.neighbourliness.view.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import wifi.clean.core.lib.chart.data.DayCleanEntry

/**
 * A line through the days' values, scaled to the largest, with each day's label under its point.
 */
class LineChartView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var mData: List<DayCleanEntry> = emptyList()
        private set
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3D7BFF"); strokeWidth = 4f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 24f; textAlign = Paint.Align.CENTER }

    fun setMData(data: List<DayCleanEntry>) {
        mData = data
        invalidate()
    }

    /** The y of each value in a chart of the given height: the largest value at the top margin. */
    fun pointsY(chartHeight: Float): List<Float> {
        // A largest value of zero or less falls back to 1, so there is never a divide by zero or
        // an upside-down chart. For example, values 2 and 4 in height 100 give y 50 and 0.
        val max = mData.maxOfOrNull { it.value.toDouble() }?.takeIf { it > 0 } ?: 1.0
        return mData.map { chartHeight - (it.value.toDouble() / max * chartHeight).toFloat() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mData.isEmpty()) return
        val top = 40f
        // Leaves the top margin above, and the margin plus one text line below for the day labels.
        val chartHeight = height - 2 * top - textPaint.textSize
        // Each day gets an equal column, and its point sits in the column's centre.
        val step = width.toFloat() / mData.size
        val ys = pointsY(chartHeight).map { it + top }
        mData.forEachIndexed { i, entry ->
            val x = step * i + step / 2
            // Each point after the first is joined back to the point before it.
            if (i > 0) canvas.drawLine(x - step, ys[i - 1], x, ys[i], linePaint)
            canvas.drawCircle(x, ys[i], 6f, linePaint)
            // The value label sits 12px above its point, and the day sits at the bottom edge.
            canvas.drawText(entry.label, x, ys[i] - 12f, textPaint)
            canvas.drawText(entry.day, x, height - 8f, textPaint)
        }
    }
}
