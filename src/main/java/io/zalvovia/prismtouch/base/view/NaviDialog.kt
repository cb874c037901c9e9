package io.zalvovia.prismtouch.base.view

import ae.c_2
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.trello.navi2.Event
import um.a_2
import yd.b_2

abstract class NaviDialog(
    context: Context
) : Dialog(context), b_2 {

    private val navi = c_2.b()
    private val compositeDisposable by lazy { a_2() }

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
    override fun <T : Any?> B(listener: yd.a_2<T>) {
        navi.B(listener)
    }

    override fun <T : Any?> p(event: Event<T>, listener: yd.a_2<T>) {
        navi.p(event, listener)
    }
}
