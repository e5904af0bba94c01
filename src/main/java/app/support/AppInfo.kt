/*
 * Builds a version label from the version string resource plus the package's versionName, or "
 * 1.0" if lookup fails; Java calls it as AppInfo.getVersionLabel(activity).
 */
@file:JvmName("AppInfo")

package app.support

import android.app.Activity
import android.content.pm.PackageManager
import com.er.universal.remote.control.all.tv.R

fun Activity.getVersionLabel(): String {
    try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        return getString(R.string.version) + " " + packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return getString(R.string.version) + " 1.0"
}
