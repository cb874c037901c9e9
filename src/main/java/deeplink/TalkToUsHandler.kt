/*
 * For a logged-in user, gets a SupportChatManager through an entry point and initializes Freshchat
 * on an IO thread. On the main thread it then opens a dashboard task stack and shows
 * conversations. handle must inject before starting, because supportPresenter is lateinit.
 */
package deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import app.data.LocalDataRepository
import app.di.EntryPointAccessor
import app.support.SupportChatManager
import app.util.Logger
import com.freshchat.consumer.sdk.Freshchat
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TalkToUsHandler : DeeplinkHandler() {

    companion object {
        @JvmField
        val TAG = TalkToUsHandler::class.java.simpleName
    }

    /**
     * Set by injectSupportPresenter; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var supportPresenter: SupportChatManager

    override fun handle(
        context: Context,
        uri: Uri,
        localRequestManager: LocalDataRepository
    ) {
        if (!localRequestManager.hasUserId()) {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
            return
        }
        injectSupportPresenter(context)
        startTalkToUsActivity(context)
    }

    /**
     * context must be an AppCompatActivity; any other Context makes the cast throw
     * ClassCastException.
     */
    fun injectSupportPresenter(context: Context) {
        supportPresenter = EntryPointAccessor.fromActivity(
            context as AppCompatActivity,
            SupportPresenterProvider::class.java
        ).supportPresenter()
    }

    fun startTalkToUsActivity(context: Context) {
        // observeOn(io) moves initFreshchat off the main thread, and the second observeOn brings
        // the UI calls back. If initFreshchat throws, only the error is logged, and neither the
        // dashboard nor the conversations open.
        Single.just(true)
            .observeOn(Schedulers.io())
            .doOnSuccess {
                supportPresenter.initFreshchat(context)
            }
            // show Freshchat on the main thread
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openDashboardStack(context)
                showFreshchatConversations(context)
            }, {
                Logger.error(TAG, "Error in startTalkToUsActivity", it)
            })
    }

    fun openDashboardStack(context: Context) {
        TaskStackBuilder.create(context)
            .addNextIntent(createDashboardIntent(context))
            .startActivities()
    }

    fun showFreshchatConversations(context: Context) {
        Freshchat.showConversations(context)
    }

    interface SupportPresenterProvider {
        fun supportPresenter(): SupportChatManager
    }

}
