/*
 * Broadcast receiver that reads the current restore id from the Freshchat SDK user on every
 * broadcast. It stores that id locally and queues an UpdateUserFreshchatJob to send it to the
 * server. Its dependencies come from a Hilt entry point on the application context.
 */
package io.zalvovia.prismtouch.support.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.LocalDataRepository
import app.di.EntryPointAccessor
import app.util.Logger
import com.birbit.android.jobqueue.JobManager
import com.freshchat.consumer.sdk.Freshchat
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.zalvovia.prismtouch.support.job.UpdateUserFreshchatJob

class FreshchatRestoreIdReceiver : BroadcastReceiver() {

  companion object {
    val TAG = FreshchatRestoreIdReceiver::class.java.simpleName
  }

  @EntryPoint
  @InstallIn(SingletonComponent::class)
  interface FreshchatRestoreEntryPoint {

    val jobManager: JobManager
    fun localRequestManager(): LocalDataRepository
  }

  fun getJobManager(context: Context): JobManager {
    // Each getter resolves the entry point again from the application context rather than caching
    // it.
    val hiltEntryPoint = EntryPointAccessor.fromContext(context.applicationContext, FreshchatRestoreEntryPoint::class.java)
    return hiltEntryPoint.jobManager
  }

  fun getLocalRequestManager(context: Context): LocalDataRepository {
    val hiltEntryPoint = EntryPointAccessor.fromContext(context.applicationContext, FreshchatRestoreEntryPoint::class.java)
    return hiltEntryPoint.localRequestManager()
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    Logger.debug(TAG, "onReceive called")
    // With no context nothing is read, saved or queued.
    if (context != null) {
      val freshchatUser = Freshchat.getInstance(context).user
      val restoreId = freshchatUser.restoreId
      Logger.debug(TAG, "Restore id generated $restoreId")
      val localRequestManager = getLocalRequestManager(context)
      // The id is saved before the job is queued, so the local copy exists even if every send
      // attempt fails.
      localRequestManager.saveFreshchatRestoreId(restoreId)
      // The job is queued off the calling thread and this method returns at once; the network wait
      // and retries happen inside the job.
      getJobManager(context).addJobInBackground(UpdateUserFreshchatJob(restoreId))
    }
  }
}
