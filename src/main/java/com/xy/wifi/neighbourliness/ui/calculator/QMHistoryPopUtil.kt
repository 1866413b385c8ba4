/*
 * Builds and returns the history popup for the calculator screens, keeping the shared popup in
 * mHistoryPopupWindow. The type argument picks the store: 0 uses BasicHistoryUtils, and 1 uses
 * ScienceHistoryUtils for deletes; for loading, any value other than 0 uses ScienceHistoryUtils.
 * Local variables inside initHistoryPopuWindow hold the edit flag, the select-all flag, the cached
 * list and the view references, and every listener reads and writes them. getPopWindowChildView
 * looks up the views, wires the back, edit and select-all buttons, then calls init, which reloads
 * the sorted history into the adapter. Deletion resets the selection UI first and then calls init
 * so the list matches the store again.
 */
package com.xy.wifi.neighbourliness.ui.calculator

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.BasicHistoryUtils
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.ScienceHistoryUtils

import java.util.Collections

/**
 * Singleton holder, so there is only one history popup reference at a time, replaced on each call
 * to initHistoryPopuWindow.
 */
object QMHistoryPopUtil {
    /**
     * Holds the most recently built popup, which keeps its Activity reachable through this static
     * field; the back button dismisses it through this field.
     */
    @SuppressLint("StaticFieldLeak")
    var mHistoryPopupWindow: CommonPoPWindow? = null

    /**
     * popStyle goes straight to CommonPoPWindow together with R.layout.popup_history, and type
     * selects the history store as described above.
     */
    @SuppressLint("SetTextI18n")
    fun initHistoryPopuWindow(
        mContext: Activity,
        popStyle: Int,
        type: Int
    ): CommonPoPWindow {
        // True while edit mode is off, so the next tap on the edit button enters edit mode.
        var canEdit = true//是否可以编辑
        var isAllSelected = false//是否全选
        // The same list instance is handed to QMHistoryAdapter, so it is cleared and refilled,
        // never reassigned, to keep the adapter in sync.
        var mHistoryList: MutableList<History> = ArrayList()
        var rlSelectAll: RelativeLayout? = null
        var cbAll: CheckBox? = null
        var tvSelectNum: TextView? = null
        var rcvHistory: RecyclerView? = null
        var tvEdit: TextView? = null
        var tvBack: TextView? = null
        var adapter: QMHistoryAdapter? = null


        // All view lookups and listeners are set up in the callback, so the view fields stay null
        // until CommonPoPWindow calls getPopWindowChildView.
        mHistoryPopupWindow = CommonPoPWindow(
            mContext, object : CommonPoPWindow.PopCallback {
                /**
                 * 初始化弹窗控件
                 */
                override fun getPopWindowChildView(view: View?) {
                    rlSelectAll = view?.findViewById(R.id.rl_select_all)
                    cbAll = view?.findViewById<CheckBox>(R.id.cb_all)
                    tvSelectNum = view?.findViewById<TextView>(R.id.tv_select_num)
                    rcvHistory = view?.findViewById<RecyclerView>(R.id.rcv_history)
                    tvEdit = view?.findViewById<TextView>(R.id.tv_edit)
                    tvBack = view?.findViewById<TextView>(R.id.tv_back)
                    rcvHistory?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

                    /**
                     * 1、如果是编辑状态，点击删除：全选时清空全部记录，否则删除选中的项。
                     * 2、其余状态，点击返回，关闭弹窗
                     */
                    tvBack?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The back button's label carries the mode: it only reads "删除"
                            // (delete) after the edit button switched it, otherwise a tap just
                            // closes the popup.
                            if (tvBack?.text.toString() == "删除") {
                                val deleteDialog = DeleteHistoryDialog(mContext)
                                deleteDialog.setSureListener(object : DeleteHistoryDialog.Linstener{
                                    override fun onClick() {
                                        var ids = ""
                                        // With select-all on, the whole store is cleared in one
                                        // call instead of deleting entries one by one.
                                        if (isAllSelected) {//全部删除
                                            // An empty list skips both the reset of the selection
                                            // UI and the reload.
                                            if (mHistoryList.size > 0) {
                                                for (history in mHistoryList) {
                                                    ids += history.id.toString() + ","
                                                }
                                                cbAll?.setChecked(false)
                                                tvSelectNum?.setText("已选择0项")
                                                tvBack?.setEnabled(false)

                                                // A type other than 0 or 1 clears nothing here.
                                                if (type == 0) {
                                                    BasicHistoryUtils.clearHistory()
                                                } else if (type == 1) {
                                                    ScienceHistoryUtils.clearHistory()
                                                }
                                                init()
                                            }
                                        } else {//局部删除
                                            // Partial delete collects the ids of entries whose
                                            // isSelected is true; isSelected must be non-null
                                            // here.
                                            if (mHistoryList.size > 0) {
                                                var ids = ""
                                                for (history in mHistoryList) {
                                                    if (history.isSelected!!) {
                                                        ids += history.id.toString() + ","
                                                    }
                                                }
                                                cbAll?.setChecked(false)
                                                tvSelectNum?.setText("已选择0项")
                                                tvBack?.setEnabled(false)

                                                // For example, selected ids 4 and 9 give "4,9,",
                                                // which splits into "4", "9" and a trailing empty
                                                // string that the emptiness check skips, so exactly
                                                // two deletions run.
                                                if (!TextUtils.isEmpty(ids)) {
                                                    val split = ids.split(",")
                                                    for (id in split) {
                                                        if (!TextUtils.isEmpty(id)) {
                                                            if (type == 0) {
                                                                // findHistoryById must find the id, as the result is
                                                                // asserted non-null before deleting.
                                                                BasicHistoryUtils.deleteHistory(
                                                                    BasicHistoryUtils.findHistoryById(
                                                                        id
                                                                    )!!
                                                                )
                                                            } else if (type == 1) {
                                                                ScienceHistoryUtils.deleteHistory(
                                                                    ScienceHistoryUtils.findHistoryById(
                                                                        id
                                                                    )!!
                                                                )
                                                            }

                                                            // Reloads after each single deletion, so the list
                                                            // and edit button reflect the store as it shrinks.
                                                            init()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                })
                                deleteDialog.show()

                            } else {
                                // Outside edit mode the back button only closes the popup.
                                mHistoryPopupWindow?.dismiss()
                            }
                        }
                    })
                    /**
                     * 切换编辑状态：编辑时显示全选栏，返回按钮变为删除
                     */
                    tvEdit?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Entering edit mode shows the select-all bar and turns back into
                            // delete; leaving it restores both labels and re-enables back, which
                            // the select-all handler may have disabled.
                            if (canEdit) {
                                tvEdit?.setText("取消")
                                tvBack?.setText("删除")
                                rlSelectAll?.visibility = View.VISIBLE
                            } else {
                                tvEdit?.setText("编辑")
                                tvBack?.setText("返回")
                                tvBack?.isEnabled = true
                                rlSelectAll?.setVisibility(View.GONE)
                            }

                            // The adapter receives the flipped value, so it gets false while edit
                            // mode is on.
                            canEdit = !canEdit//切换编辑状态

                            if (adapter != null) {
                                adapter?.setCanEdit(canEdit)
                                adapter?.notifyDataSetChanged()
                            }
                        }

                    })

                    /**
                     * 控制view的checkbox选中、未选中
                     */
                    cbAll?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Toggles the flag itself and then forces the checkbox to match, so
                            // both always agree after a tap.
                            isAllSelected = !isAllSelected
                            Log.e("全选", isAllSelected.toString())
                            cbAll?.isChecked = isAllSelected
                            // Selecting all enables delete even when the list is empty, showing 0
                            // items.
                            if (isAllSelected) {
                                if (!mHistoryList.isEmpty()) {
                                    tvSelectNum?.setText("已选择" + mHistoryList.size + "项")
                                } else {
                                    tvSelectNum?.setText("已选择0项")
                                }
                                tvBack?.setEnabled(true)

                            } else {
                                tvSelectNum?.setText("已选择0项")
                                tvBack?.setEnabled(false)
                            }

                            // Copies the select-all state onto every entry so a later partial
                            // delete sees the same selection.
                            for (history in mHistoryList) {
                                history.isSelected = isAllSelected
                            }

                            adapter?.notifyDataSetChanged()
                        }

                    })

                    // First load happens once the views and listeners exist, because init writes
                    // to those views.
                    init()
                }

                /**
                 * 加载历史记录
                 */
                fun init() {
                    // Only type 0 reads the basic store; every other type reads the science store.
                    var historyList: List<History>
                    if (type == 0) {
                        historyList = BasicHistoryUtils.getHistoryList()
                    } else {
                        historyList = ScienceHistoryUtils.historyList
                    }
                    Log.e("historyList ", historyList.toString())
                    // With no history, edit is disabled and the labels and select-all bar are put
                    // back to the normal state, so an empty list cannot stay in edit mode.
                    if (historyList.size <= 0) {//当无历史记录时，禁止编辑，恢复返回按钮
                        tvEdit?.isEnabled = false
                        tvBack?.isEnabled = true

                        tvEdit?.setText("编辑")
                        tvBack?.setText("返回")

                        rlSelectAll?.setVisibility(View.GONE)
                    } else {
                        tvEdit?.isEnabled = true
                    }

                    // Sorts in place by the ordering History defines, then copies into the shared
                    // list.
                    mHistoryList.clear()
                    /**
                     * 排序历史记录
                     */
                    Collections.sort(historyList)
                    mHistoryList.addAll(historyList) //将数据放入缓存列表，供adapter使用
                    // The adapter is created on the first load only; later loads just notify it of
                    // the refilled list.
                    if (adapter == null) {
                        adapter = QMHistoryAdapter(mContext, mHistoryList)
                        rcvHistory?.setAdapter(adapter)
                    } else {
                        adapter?.notifyDataSetChanged()
                    }


                    // The checkbox listener is set again on every load and replaces the previous
                    // one.
                    adapter?.setOnCheckBoxClickListener(object : QMHistoryAdapter.OnCheckBoxClickListener {
                        override fun onItemClick(position: Int, isChecked: CheckBox) {
                            var ids = ""
                            Log.e("historyIds", position.toString())
                            // Starts as true and becomes false as soon as any unselected entry is
                            // found, so select-all is checked only when every entry is selected.
                            isAllSelected = true
                            var isSelect = false
                            for (history in mHistoryList) {
                                if (history.isSelected!!) {
                                    if (TextUtils.isEmpty(ids)) {
                                        ids += position.toString() + ""
                                        Log.e("historyIds111", ids)
                                    } else {
                                        ids += "," + position.toString()
                                        Log.e("historyIds222", ids)
                                    }
                                    isSelect = true
                                } else {
                                    // An empty list leaves the flag true and delete disabled,
                                    // since isSelect stays false.
                                    isAllSelected = false
                                }
                            }

                            cbAll?.setChecked(isAllSelected)
                            tvBack?.setEnabled(isSelect)
                            // One piece is added per selected entry, so the split size is the
                            // selected count; two selected entries give "p,p" and the label
                            // "已选择2项".
                            if (!TextUtils.isEmpty(ids)) {
                                val split = ids.split(",")
                                tvSelectNum?.setText("已选择" + split.size + "项")
                            } else {
                                tvSelectNum?.setText("已选择0项")
                            }
                        }

                    })
                }
            },
            R.layout.popup_history,
            popStyle
        )

        // The cast is safe because the field was assigned just above.
        return mHistoryPopupWindow as CommonPoPWindow
    }
}
