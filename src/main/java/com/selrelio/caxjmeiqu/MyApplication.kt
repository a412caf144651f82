package com.selrelio.caxjmeiqu

import android.app.Application
import app.di.ActivityCounter
import app.di.SessionTracker

/** The application: builds the one SessionTracker on first use and counts started activities for analytics. */
class MyApplication : Application() {
    val appComponent: SessionTracker by lazy { SessionTracker(this) }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityCounter(this))
    }

    // the names under which the callers ask for the one SessionTracker
    fun container(): SessionTracker = appComponent

    fun getSessionTracker(): SessionTracker = appComponent

    fun a(): SessionTracker = appComponent
}
