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

    private val navi = NaviEmitter.b()
    private val compositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navi.m(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        navi.G()
    }

    override fun onStop() {
        // Order is d(), then navi.H(), then super.onStop(), the reverse of onStart.
        compositeDisposable.d()
        navi.H()
        super.onStop()
    }

    /**
     * Listener registration is delegated to navi.
     */
    override fun <T : Any?> B(listener: com.trello.navi2.Listener<T>) {
        navi.B(listener)
    }

    override fun <T : Any?> p(event: Event<T>, listener: com.trello.navi2.Listener<T>) {
        navi.p(event, listener)
    }
}
