package io.zalvovia.prismtouch.base.utils

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * @usage
 *
 *  fun startRxCall(){
 *       val aware = LifecycleAwareObserver()
 *       aware.targetEvent = Lifecycle.Event.ON_PAUSE
 *       aware.onTriggered = {
 *              disposable?.dispose()
 *       }
 *       getLifecycle().addObserver(aware)
 *   }
 *
 * Generic observer for lifecycle events - make sure to register the observer and provide the target event to check to smallest block of code
 * For callbacks to be triggered on the target event - on triggered is called and the observer is removed - destroying again would not be triggered
 */
class LifecycleAwareObserver : LifecycleObserver {
  var targetEvent: Event? = null
  /**
   * This must be set before the observer is registered, or the first matching event throws
   * UninitializedPropertyAccessException.
   */
  lateinit var onTriggered: () -> Unit

  @OnLifecycleEvent(Event.ON_ANY)
  fun onDestroy(owner: LifecycleOwner, event: Event) {
    // ON_DESTROY fires the callback even when targetEvent is null or different.
    if (event === targetEvent || event === Event.ON_DESTROY) {
      onTriggered.invoke()
      // Removal after the first match means the callback runs at most once.
      owner.lifecycle.removeObserver(this)
    }
  }
}
