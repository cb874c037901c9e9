/*
 * Receives SMS Retriever broadcasts and forwards each non-blank message text as a BusEvent on
 * RxBus, but only while the companion's active flag is set. startRetriever sets the flag and asks
 * Play services to begin listening. stopRetriever only clears the flag, and later broadcasts are
 * then ignored. The flag is read and written under one lock.
 */
package io.zalvovia.prismtouch.base.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.BusEvent
import app.util.Logger
import app.util.RxBus
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * BroadcastReceiver to wait for SMS messages. This can be registered either
 * in the AndroidManifest or at runtime.  Should filter Intents on
 * SmsRetriever.SMS_RETRIEVED_ACTION.
 */
class SmsReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
      // Checked before the extras are read, so broadcasts arriving after stopRetriever are dropped
      // without logging.
      if (!isActive) return
      val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
      Logger.info(TAG, "On receive sms")
      if (message.isNullOrBlank()) {
        return
      }
      RxBus.post(BusEvent(message))
    }
  }

  companion object {

    private val TAG = SmsReceiver::class.java.simpleName
    private val LOCK = Any()

    private var mActive = false
    val isActive get() = synchronized(LOCK) { mActive }

    fun startRetriever(context: Context) = synchronized(LOCK) {
      // Set before the request, so the flag stays on even if the call throws or later fails.
      mActive = true
      try {
        val client = SmsRetriever.getClient(context)

        client
            .startSmsRetriever()
            .addOnSuccessListener(::onRetrieveSuccess)
            .addOnFailureListener(::onRetrieveFailure)
      } catch (e: Throwable) {
        Logger.error(TAG, "Error retrieve SMS", e)
      }
    }

    fun stopRetriever() = synchronized(LOCK) {
      mActive = false
    }

    private fun onRetrieveSuccess(void: Void?) {
      Logger.info(TAG, "Success retrieve SMS")
    }

    private fun onRetrieveFailure(it: Exception) {
      Logger.error(TAG, "Fail retrieve SMS", it)
    }
  }
}
