/*
 * showWeb turns a key into a page under assets/web and starts WebJDYActivity with the page and a
 * title as extras. The activity sets the title in initView and loads the page in initData, so the
 * key terms opens terms.html in that folder.
 */
package com.xy.wifi.neighbourliness.ui.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity

/**
 * Shows one of the agreement pages shipped in assets/web, by key, under a title.
 */
object WebHelperJDY {
    fun showWeb(activity: Activity, key: String, title: String) {
        activity.startActivity(
            Intent(activity, WebJDYActivity::class.java)
                .putExtra("url", "file:///android_asset/web/$key.html")
                .putExtra("title", title)
        )
    }
}

class WebJDYActivity : BaseJDYActivity() {
    override fun setLayoutId() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // A missing title extra leaves the title empty.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url") ?: "")
    }
}
