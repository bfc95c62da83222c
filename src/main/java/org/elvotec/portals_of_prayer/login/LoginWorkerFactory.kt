/*
 * Lets WorkManager create InitialLoginWorker with a LoginModel passed in, which its default
 * reflection-based creation cannot supply.
 */
package org.elvotec.portals_of_prayer.login

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Builds InitialLoginWorker with the login model; returns null for any other worker.
 */
class LoginWorkerFactory(private val loginModel: LoginModel) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        // Every InitialLoginWorker this factory creates receives the same LoginModel instance.
        InitialLoginWorker::class.java.name -> InitialLoginWorker(appContext, workerParameters, loginModel)
        else -> null
    }
}
