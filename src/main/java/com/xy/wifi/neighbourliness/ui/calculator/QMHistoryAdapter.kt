/*
 * Binds history rows to a shared list. A click on a row's check box writes the new state into that
 * History and reports it to the listener. Editing mode is held in one flag that applies to every
 * row.
 */
package com.xy.wifi.neighbourliness.ui.calculator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xy.wifi.neighbourliness.R

/**
 * History rows; while editing (canEdit false) each row has a check box that selects it.
 */
class QMHistoryAdapter(private val context: Context, private val list: MutableList<History>) :
    RecyclerView.Adapter<QMHistoryAdapter.Holder>() {
    /**
     * The default true hides the check boxes; false shows them.
     */
    private var canEdit = true
    private var listener: OnCheckBoxClickListener? = null

    interface OnCheckBoxClickListener {
        fun onItemClick(position: Int, isChecked: CheckBox)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val formula: TextView = view.findViewById(R.id.tv_formula)
        val result: TextView = view.findViewById(R.id.tv_result)
        val check: CheckBox = view.findViewById(R.id.cb_select)
    }

    /**
     * Changes nothing on screen until the adapter is notified.
     */
    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    fun setOnCheckBoxClickListener(listener: OnCheckBoxClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val history = list[position]
        holder.formula.text = history.formula
        holder.result.text = history.result
        holder.check.visibility = if (canEdit) View.GONE else View.VISIBLE
        // A null isSelected counts as unchecked.
        holder.check.isChecked = history.isSelected == true
        // Each bind replaces the recycled holder's earlier listener, so a click updates the
        // History bound now.
        holder.check.setOnClickListener {
            // The click fires after the box has toggled, so isChecked is already the new state.
            history.isSelected = holder.check.isChecked
            // Reports the holder's current position, which may differ from the position at bind
            // time after inserts or removes.
            listener?.onItemClick(holder.adapterPosition, holder.check)
        }
    }
}
