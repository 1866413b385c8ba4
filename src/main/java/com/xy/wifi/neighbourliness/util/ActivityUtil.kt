/*
 * Tracks activities through lifecycle callbacks on one shared instance: each is added when created
 * and removed when destroyed. getActivity finds the first live one of a class, and popAllActivity
 * finishes every tracked one.
 */
package com.xy.wifi.neighbourliness.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the activities alive now, oldest first; registered by the application.
 */
class ActivityUtil private constructor() : Application.ActivityLifecycleCallbacks {
    val activities = mutableListOf<Activity>()

    /**
     * Classes must match exactly, so a subclass of cls is not found.
     */
    fun getActivity(cls: Class<*>): Activity? = activities.firstOrNull { it.javaClass == cls }

    fun popAllActivity() {
        // Works on a copy because onActivityDestroyed removes from the list; the list is then
        // cleared at once, before those destroy callbacks arrive.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityUtil()
        fun getInstance() = instance
    }
}
