/*
 * Opens the support FAQ screen for users with a stored ID. The support manager is fetched from the
 * activity's dependency graph, Freshchat is initialised off the main thread, and then the
 * dashboard is started with the FAQ list shown over it. Users without an ID go to login instead.
 * If initialisation throws, the error is logged and neither screen opens.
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
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SupportDeeplinkHandler : DeeplinkHandler() {

    companion object {
        private val TAG = SupportDeeplinkHandler::class.java.simpleName
    }

    lateinit var supportPresenter: SupportChatManager

    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            injectSupportPresenter(context)
            loadFaqs(context)
        } else {
            setLoginSource("Selly-Deeplink$uri")
            openLogin(context)
        }
    }

    fun injectSupportPresenter(context: Context) {
        // The cast throws ClassCastException unless the context is an AppCompatActivity, so this
        // route only works when it is handled from such an activity.
        with(EntryPointAccessor.fromActivity(context as AppCompatActivity, SupportPresenterProvider::class.java)) {
            supportPresenter = supportPresenter()
        }
    }

    /**
     * Single.just(true) only triggers the chain; the true value reaches onFaqEnabled unchanged.
     */
    fun loadFaqs(context: Context) {
        // Freshchat is initialised on the io scheduler, the FAQ screen is opened on the main thread
        Single.just(true)
            .observeOn(Schedulers.io())
            .doOnSuccess {
                onSupportPresenterReady(context, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isFaqEnabled ->
                onFaqEnabled(context, isFaqEnabled)
            }, { throwable ->
                logFaqError(throwable)
            })
    }

    private fun onSupportPresenterReady(context: Context, isFaqEnable: Boolean) {
        supportPresenter.initFreshchat(context)
    }

    /**
     * The dashboard is started first so the FAQ screen opens on top of it.
     */
    private fun onFaqEnabled(context: Context, isFaqEnable: Boolean) {
        openDashboardStack(context)
        showFreshchatFaqs(context)
    }

    private fun logFaqError(throwable: Throwable) {
        Logger.error(TAG, "Error in startFaqActivity", throwable)
    }

    fun openDashboardStack(context: Context) {
        TaskStackBuilder.create(context)
            .addNextIntent(createDashboardIntent(context))
            .startActivities()
    }

    /**
     * FAQ categories are shown as a list rather than a grid, and a contact-us action appears in
     * the app bar.
     */
    fun showFreshchatFaqs(context: Context) {
        Freshchat.showFAQs(
            context, FaqOptions()
                .showFaqCategoriesAsGrid(false)
                .showContactUsOnAppBar(true)
        )
    }

    interface SupportPresenterProvider {
        fun supportPresenter(): SupportChatManager
    }
}
