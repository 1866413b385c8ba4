/*
 * Adds MineJDYFragment to the content view only on a first start; after recreation the fragment
 * manager restores it, and adding it again would stack a second copy.
 */
package com.xy.wifi.neighbourliness.ui.mine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the settings screen, MineJDYFragment.
 */
class MineJDYActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, MineJDYFragment()).commit()
        }
    }
}
