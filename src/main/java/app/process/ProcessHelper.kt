/*
 * Builds process-info values of type c_2 through its builder, taken either from the
 * ActivityManager's list of running processes or from the current pid and name. getCurrentProcess
 * calls getRunningProcesses first and falls back to buildProcessInfo with getCurrentProcessName
 * when this pid is not in that list.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import v6.F_2

object ProcessHelper {
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        foreground: Boolean = false
    ): F_2.e_2.d_2.a_2.c_2 {
        // Builder order: process name, pid, importance, default-process flag.
        return F_2.e_2.d_2.a_2.c_2.a()
            .e(processName)
            .d(pid)
            .c(importance)
            .b(foreground)
            .a()
    }

    fun createProcessInfo(processName: String, pid: Int, importance: Int): F_2.e_2.d_2.a_2.c_2 {
        return buildProcessInfo(processName, pid, importance)
    }

    fun getCurrentProcessName(): String {
        // API levels above 33 ask Process directly, levels 28 to 33 use Application.getProcessName
        // with null turned into an empty string, and older levels always get an empty string.
        return if (Build.VERSION.SDK_INT > 33) {
            Process.myProcessName()
        } else if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName() ?: ""
        } else {
            ""
        }
    }

    fun getRunningProcesses(context: Context): List<F_2.e_2.d_2.a_2.c_2> {
        var result: MutableList<F_2.e_2.d_2.a_2.c_2>
        val applicationInfo = context.applicationInfo
        val uid = applicationInfo.uid
        val processName = applicationInfo.processName
        val activityManager = context.getSystemService("activity") as? ActivityManager
        result = mutableListOf<F_2.e_2.d_2.a_2.c_2>()
        // A missing ActivityManager or a null process list yields an empty result; only entries
        // with this app's uid are kept, and the last builder flag is true only for the entry whose
        // name equals the application's main process name.
        for (info in (activityManager?.runningAppProcesses ?: emptyList()).filterNotNull()) {
            if (info.uid == uid) {
                result.add(
                    F_2.e_2.d_2.a_2.c_2.a()
                        .e(info.processName)
                        .d(info.pid)
                        .c(info.importance)
                        .b(info.processName == processName)
                        .a()
                )
            }
        }
        return result
    }

    fun getCurrentProcess(context: Context): F_2.e_2.d_2.a_2.c_2 {
        val myPid = Process.myPid()
        val currentOrNull = getRunningProcesses(context).firstOrNull { it.c() == myPid }
        if (currentOrNull == null) {
            // The fallback keeps the builder defaults of importance 0 and flag false, so it never
            // reports itself as the main process.
            return buildProcessInfo(getCurrentProcessName(), myPid)
        }
        return currentOrNull
    }
}
