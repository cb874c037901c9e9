/*
 * Gets the device's FCM token and queues a background job that registers it, but only when a local
 * user id and a token are both non-empty. fetchAndRegisterToken asks Firebase for the current
 * token asynchronously, while registerFcmToken takes a token already in hand; both end in
 * enqueueRegistration. subscribeToTopics is separate and records the subscription in local
 * storage.
 */
package app.notification

import android.text.TextUtils
import app.data.LocalDataRepository
import com.birbit.android.jobqueue.JobManager
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.zalvovia.prismtouch.notification.fcm.job.RegisterDeviceForFcmJob

/**
 * Handles registering FCM tokens with the backend and subscribing to FCM topics.
 */
class FcmTokenRegistrar(private val localRequestManager: LocalDataRepository, private val fcmJobManager: JobManager) {

    companion object {
        private val className = FcmTokenRegistrar::class.java.simpleName
    }

    fun fetchAndRegisterToken() {
        // The user id is read now, before the token arrives; a missing id becomes an empty string
        // and stops registration later.
        val userId = localRequestManager.getUser().id ?: ""
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            registerWithToken(userId, task)
        }
    }

    fun registerFcmToken(fcmToken: String) {
        val uid = localRequestManager.getUser().id ?: ""
        enqueueRegistration(uid, fcmToken)
    }

    private fun enqueueRegistration(uid: String, fcmToken: String) {
        if (TextUtils.isEmpty(uid)) {
            return
        }
        if (TextUtils.isEmpty(fcmToken)) {
            return
        }
        val registerDeviceForFcmJob = RegisterDeviceForFcmJob(fcmToken)
        fcmJobManager.addJobInBackground(registerDeviceForFcmJob)
    }

    private fun registerWithToken(userId: String, task: Task<String>) {
        when {
            // A failed token task is dropped with nothing logged or retried.
            task.isSuccessful -> enqueueRegistration(userId, task.result)
        }
    }

    fun subscribeToTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("general")
        FirebaseMessaging.getInstance().subscribeToTopic("general.android")
        localRequestManager.setSubscribeTopic(true)
    }
}
