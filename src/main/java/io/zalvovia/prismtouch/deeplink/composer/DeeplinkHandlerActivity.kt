/*
 * Pass-through activity that reads its launching intent's data URI on creation and asks
 * DeeplinkFactory for a matching deeplink. That deeplink handles the URI using the injected
 * repository, and then the activity finishes. The work runs as an Rx chain triggered by the navi
 * CREATE event and ended by DESTROY. Failures are logged and also finish the activity.
 */
package io.zalvovia.prismtouch.deeplink.composer

import android.net.Uri
import android.os.Bundle

import app.data.LocalDataRepository
import app.util.Logger

import com.trello.navi2.Event

import dagger.hilt.android.AndroidEntryPoint

import io.zalvovia.prismtouch.deeplink.model.DeeplinkFactory

import javax.inject.Inject

@AndroidEntryPoint
class DeeplinkHandlerActivity : BaseCoroutineActivity() {

    @Inject
    lateinit var localRequestManager: LocalDataRepository

    /**
     * The chain is subscribed in the initializer, before onCreate runs, so the CREATE event is
     * observed rather than missed.
     */
    init {
        initDeeplinkHandler()
    }

    override fun onStart() {
        super.onStart()
        setVisible(true)
    }

    fun openDeeplink(deeplinkDataUri: Uri) {
        val baseDeeplink = DeeplinkFactory().resolve(this, deeplinkDataUri)
        baseDeeplink.handle(this, deeplinkDataUri, localRequestManager)
    }

    fun initDeeplinkHandler() {
        // The map runs on the emitting thread, and only the subscriber callbacks are moved to the
        // main thread.
        disposables().add(
            com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .map { resolveIntentUri(this@DeeplinkHandlerActivity, it) }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { handleDeeplinkUri(this, it) },
                    { handleDeeplinkError(this, it) }
                )
        )
    }

    companion object {

        @JvmField
        val TAG = DeeplinkHandlerActivity::class.java.simpleName


        private fun resolveIntentUri(activity: DeeplinkHandlerActivity, bundle: Bundle): Uri {
            // A launch with no intent or no data yields Uri.EMPTY rather than null, so the chain
            // still emits and the activity still finishes.
            return activity.intent?.data ?: Uri.EMPTY
        }

        private fun handleDeeplinkUri(activity: DeeplinkHandlerActivity, deeplinkDataUri: Uri) {
            Logger.debug(TAG, "onNext in initDeeplinkHandler")
            activity.openDeeplink(deeplinkDataUri)
            // The activity finishes whatever the deeplink did, so it never stays on screen after
            // handling.
            activity.finish()
        }

        private fun handleDeeplinkError(
            activity: DeeplinkHandlerActivity,
            throwable: Throwable
        ) {
            Logger.error(TAG, "onNext in initDeeplinkHandler", throwable)
            activity.finish()
        }

    }

}
