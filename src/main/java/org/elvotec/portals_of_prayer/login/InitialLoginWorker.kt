/*
 * Background job that calls LoginModel.logIn with no arguments, so stored credentials are used,
 * and reports success whatever the login outcome.
 */
package org.elvotec.portals_of_prayer.login

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class InitialLoginWorker(appContext: Context, params: WorkerParameters, private val loginModel: LoginModel) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        loginModel.logIn()
        return Result.success()
    }

}
