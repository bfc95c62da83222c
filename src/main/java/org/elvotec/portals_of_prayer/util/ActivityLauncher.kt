/*
 * Starts activities from the injected Activity, either with no extras or with a Bundle whose
 * entries are copied into the Intent's extras.
 */
package org.elvotec.portals_of_prayer.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject

class ActivityLauncher @Inject constructor(private val activity: Activity) {
    fun <T : Activity> launch(activityClass: Class<T>) {
        val intent = Intent(this.activity, activityClass)
        this.activity.startActivity(intent)
    }

    fun <T : Activity> launch(activityClass: Class<T>, bundle: Bundle) {
        val intent = Intent(this.activity, activityClass)
        intent.putExtras(bundle)
        this.activity.startActivity(intent)
    }
}
