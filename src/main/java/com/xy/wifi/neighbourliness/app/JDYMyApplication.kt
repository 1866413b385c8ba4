/*
 * Application entry point. It stores itself as the shared context that the Wi-Fi, speed and
 * storage helpers read, registers ActivityUtil for activity lifecycle callbacks and starts Koin
 * with a MainViewModel factory.
 */
package com.xy.wifi.neighbourliness.app

import android.app.Application
import android.content.Context
import com.xy.wifi.neighbourliness.util.ActivityUtil
import com.xy.wifi.neighbourliness.viewmodel.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class JDYMyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is set first, because context is lateinit and reading it before this line throws.
        context = this
        registerActivityLifecycleCallbacks(ActivityUtil.getInstance())
        startKoin {
            androidContext(this@JDYMyApplication)
            modules(module { viewModel { MainViewModel() } })
        }
    }

    companion object {
        /** The application context, set once the application is created. */
        lateinit var context: Context
    }
}
