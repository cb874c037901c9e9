/*
 * Handles the inbox deeplink. A user with a stored user id gets the inbox detail screen for the
 * item carried in the launching activity's extras; anyone else is sent to login, with the link
 * recorded as the login source. The presenter is fetched from the activity's Hilt component before
 * the item is read, because readInboxItem uses it. The context must be an AppCompatActivity for
 * both steps.
 */
package deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.data.LocalDataRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import io.zalvovia.prismtouch.inbox.composer.InboxDetailActivity
import io.zalvovia.prismtouch.inbox.model.InboxItem
import io.zalvovia.prismtouch.inbox.presenter.InboxPresenter
import app.di.EntryPointAccessor

class InboxDeeplink : DeeplinkHandler() {

    /**
     * Set by initPresenter on each logged-in handle call; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inboxPresenter: InboxPresenter

    override fun handle(context: Context, uri: Uri, localRequestManager: LocalDataRepository) {
        if (localRequestManager.hasUserId()) {
            initPresenter(context)
            openInboxDetail(context)
        } else {
            setLoginSource("Selly-Deeplink" + uri)
            openLogin(context)
        }
    }

    private fun readInboxItem(bundle: Bundle?): InboxItem =
        inboxPresenter.getItemFromBundle(bundle)

    private fun initPresenter(context: Context) {
        inboxPresenter = EntryPointAccessor.fromActivity(
            context as AppCompatActivity,
            PresenterProvider::class.java
        ).providePresenter()
    }

    private fun openInboxDetail(context: Context) {
        // The item is taken from the extras of the intent that launched the current activity, not
        // from the uri.
        val extras = (context as Activity).intent.extras
        val inboxItem = readInboxItem(extras)

        val intent = Intent(context, InboxDetailActivity::class.java)
        intent.putExtra("from_notification", true)
        intent.putExtra("inbox_item", inboxItem)
        startWithBackStack(context, intent)
    }

    /**
     * Hilt entry point on the activity component, which lets this non-injected handler obtain an
     * InboxPresenter.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface PresenterProvider {
        fun providePresenter(): InboxPresenter
    }
}
