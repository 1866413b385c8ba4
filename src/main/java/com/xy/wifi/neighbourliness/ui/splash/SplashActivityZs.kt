package com.xy.wifi.neighbourliness.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xy.wifi.neighbourliness.ui.MainActivity

/**
 * Launcher: opens MainActivity, which finishes this screen when it starts.
 */
class SplashActivityZs : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This screen does not finish itself. It stays in the back stack until MainActivity
        // finishes it.
        startActivity(Intent(this, MainActivity::class.java))
    }
}
