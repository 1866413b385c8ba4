/*
 * Shows up to five items centred on selectedIndex, each row a fifth of the view's height, and
 * turns vertical drags into whole-row moves. lastY and moved carry the leftover drag from one move
 * event to the next. Only ACTION_UP calls the listener, so setItems, setSelectedItem and scrollBy
 * change the choice without reporting it.
 */
package com.xy.wifi.neighbourliness.util.datapicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A scrolling choice: the selected item in the middle, its neighbours above and below; a drag of one
 * row's height moves the choice by one, and lifting the finger reports it.
 */
class PickerView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var items: List<String> = emptyList()
    var selectedIndex = 0
        private set
    private var onSelect: ((Int, String) -> Unit)? = null
    private var lastY = 0f
    private var moved = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setItems(items: List<String>) {
        this.items = items
        selectedIndex = 0
        invalidate()
    }

    fun setSelectedItem(item: String) {
        val index = items.indexOf(item)
        // An item that is not in the list keeps the current choice.
        if (index >= 0) selectedIndex = index
        invalidate()
    }

    fun setOnSelect(listener: (Int, String) -> Unit) {
        onSelect = listener
    }

    /**
     * Height is 0 before layout, so 300 px is assumed, which gives 60 px rows.
     */
    private val rowHeight get() = (if (height > 0) height else 300) / 5f

    /** Moves the choice by rows (up is positive), staying inside the list. */
    fun scrollBy(rows: Int) {
        if (items.isEmpty()) return
        selectedIndex = (selectedIndex + rows).coerceIn(0, items.size - 1)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                moved = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                // An upward drag makes this positive and moves toward later items.
                moved += lastY - event.y
                lastY = event.y
                // toInt truncates toward zero. With 60 px rows, a 150 px drag moves 2 rows and
                // leaves 30 px for the next event; a -90 px drag moves back 1 row and leaves -30.
                val rows = (moved / rowHeight).toInt()
                if (rows != 0) {
                    scrollBy(rows)
                    moved -= rows * rowHeight
                }
            }
            MotionEvent.ACTION_UP -> if (items.isNotEmpty()) onSelect?.invoke(selectedIndex, items[selectedIndex])
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val center = height / 2f
        for (offset in -2..2) {
            val item = items.getOrNull(selectedIndex + offset) ?: continue
            paint.textSize = if (offset == 0) rowHeight * 0.6f else rowHeight * 0.45f
            paint.color = if (offset == 0) Color.BLACK else Color.GRAY
            canvas.drawText(item, width / 2f, center + offset * rowHeight + paint.textSize / 3, paint)
        }
    }
}
