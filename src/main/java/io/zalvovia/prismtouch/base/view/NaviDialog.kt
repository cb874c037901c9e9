/*
 * A Dialog base class that forwards its create, start and stop callbacks to a Navi emitter so
 * registered listeners can react to them. It also gives subclasses a CompositeDisposable that is
 * cleared on every stop.
 */
package io.zalvovia.prismtouch.base.view

import com.trello.navi2.internal.NaviEmitter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.trello.navi2.Event
import io.reactivex.disposables.CompositeDisposable
import com.trello.navi2.NaviComponent

abstract class NaviDialog(
    context: Context
) : Dialog(context), NaviComponent {

    /**
     * This class forwards only onCreate, onStart and onStop to the emitter.
     */
    private val navi = NaviEmitter.createFragmentEmitter()
    protected val compositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navi.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        navi.onStart()
    }

    override fun onStop() {
        // Order is clear(), then navi.onStop(), then super.onStop(), the reverse of onStart.
        compositeDisposable.clear()
        navi.onStop()
        super.onStop()
    }

    override fun <T : Any?> removeListener(listener: com.trello.navi2.Listener<T>) {
        navi.removeListener(listener)
    }

    override fun <T : Any?> addListener(event: Event<T>, listener: com.trello.navi2.Listener<T>) {
        navi.addListener(event, listener)
    }

    override fun handlesEvents(vararg events: Event<*>): Boolean = navi.handlesEvents(*events)
}
