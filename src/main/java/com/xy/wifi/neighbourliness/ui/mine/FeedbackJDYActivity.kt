/*
 * Sends feedback. initView wires the title and back button, and initData wires the submit button.
 * A submit trims the typed text and refuses an empty result with a toast. Otherwise it sends the
 * text in a coroutine tied to the activity's lifecycle. A success toasts thanks and closes the
 * screen; any other result toasts a failure and leaves the text in place for another try.
 */
package com.xy.wifi.neighbourliness.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.wifi.data.repo.remote.datasource.RemoteDataSource
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.bean.JDYFeedbackBean
import com.xy.wifi.neighbourliness.bean.base.ResultData
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import kotlinx.coroutines.launch

/**
 * Sends the typed feedback to the back end and says whether it arrived.
 */
class FeedbackJDYActivity : BaseJDYActivity() {
    override fun setLayoutId() = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            // Text made only of spaces trims to empty, so it is refused too and no request is
            // made.
            if (content.isEmpty()) {
                JDYToastUtils.showShort("请输入反馈内容")
                return@setOnClickListener
            }
            lifecycleScope.launch {
                if (RemoteDataSource().feedback(JDYFeedbackBean("mlwf", content)) is ResultData.Success) {
                    JDYToastUtils.showShort("提交成功，感谢您的反馈")
                    finish()
                } else {
                    JDYToastUtils.showShort("提交失败，请稍后重试")
                }
            }
        }
    }
}
