/*
 * Input method service that can act as a Navi lifecycle source by delegating listener registration
 * to an internal emitter. Only onCreate and onDestroy forward events, so listeners for other
 * events never fire. super runs first in both, then the matching event is emitted, with no saved
 * state bundle on create.
 */
package io.zalvovia.prismtouch.base.composer

import android.inputmethodservice.InputMethodService
import com.trello.navi2.Event
import com.trello.navi2.Listener
import com.trello.navi2.NaviComponent
import com.trello.navi2.internal.NaviEmitter

open class NaviInputMethodService : InputMethodService(), NaviComponent {
  val naviComponent: NaviEmitter = NaviEmitter.createFragmentEmitter()

  override fun handlesEvents(vararg events: Event<*>): Boolean {
    return naviComponent.handlesEvents(*events)
  }

  override fun <T> removeListener(listener: Listener<T>) {
    naviComponent.removeListener(listener)
  }

  override fun onCreate() {
    super.onCreate()
    naviComponent.onCreate(null)
  }

  override fun onDestroy() {
    super.onDestroy()
    naviComponent.onDestroy()
  }

  override fun <T> addListener(event: Event<T>, listener: Listener<T>) {
    naviComponent.addListener(event, listener)
  }
}
