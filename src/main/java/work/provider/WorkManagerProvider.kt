package work.provider

import android.content.Context
import androidx.work.WorkManager

class WorkManagerProvider {

    /**
     * Nothing is cached here; every call goes through WorkManager.getInstance with the given context.
     */
    fun getWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

}
