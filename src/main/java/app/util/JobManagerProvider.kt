/*
 * Builds a job queue JobManager whose configuration id is this class's simple name.
 */
package app.util

import android.content.Context
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration

class JobManagerProvider {
    fun createJobManager(context: Context): JobManager {

        // resetDelaysOnRestart clears the delays of persisted jobs when the queue restarts.
        val config: Configuration = Configuration.Builder(context)
                .id(tag)
                .resetDelaysOnRestart()
                .build()

        return JobManager(config)
    }

    companion object {
        private val tag = JobManagerProvider::class.java.simpleName
    }

}
