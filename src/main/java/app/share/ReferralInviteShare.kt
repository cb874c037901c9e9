/*
 * Builds share intents and invite text for referring other users. Image intents are made once per
 * drawable id: the bitmap is written as a PNG to the cache directory, exposed through FileProvider
 * and kept in intentCache until clearIntentCache. fetchShareProperties asks AppsFlyer for an
 * invite link on an io thread, fills it into the invite text read from Remote Config, and keeps
 * the result so later calls skip the request. The log methods send fixed sharing events to the
 * analytics hub.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.util.SpanTextHelper
import app.util.copyToClipboard
import com.appsflyer.AppsFlyerLib
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.share.model.ShareSellyProperties
import java.io.File
import java.io.FileOutputStream
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ReferralInviteShare(
    private val context: Context,
    override val localRequestManager: LocalDataRepository,
    override val analyticsManager: AnalyticsHub,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) : DashboardBase() {

    /**
     * Keyed by drawable id; once an id is cached, later calls return the stored intent, so a
     * different inviteText for the same id is not applied until the cache is cleared.
     */
    private val intentCache = mutableMapOf<Int, Intent>()

    /**
     * Set by doOnNext in fetchShareProperties; a non-empty value short-circuits later fetches.
     */
    private var shareSellyProperties: ShareSellyProperties? = null

    fun createShareIntent(): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, Uri.EMPTY)
            putExtra(Intent.EXTRA_TEXT, "image/*")
        }
    }

    fun createImageShareIntent(context: Context, imageId: Int, inviteText: String): Intent {
        if (intentCache[imageId] == null) {
            val shareIntent = Intent()
            val bitmap = BitmapFactory.decodeResource(context.resources, imageId)
            // Each image id writes to its own file name in the cache directory.
            val file = File(context.cacheDir, "/magic_keyboard_$imageId.png")
            // A failed write is only printed; the intent is still built and cached, pointing at
            // whatever the file holds.
            try {
                val outputStream = FileOutputStream(file)
                try {
                    // PNG is lossless, so the quality value of 100 is ignored by the compressor.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                } finally {
                    outputStream.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The authority has to match a FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(context, "io.zalvovia.prismtouch.provider", file)
            shareIntent.apply {
                action = Intent.ACTION_SEND
                // NEW_TASK lets the intent start from a non-activity context; the read grant lets
                // the receiving app open the content URI.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, inviteText)
                type = "image/*"
            }
            intentCache[imageId] = shareIntent
        }
        return intentCache[imageId]!!
    }

    fun clearIntentCache() {
        intentCache.clear()
    }

    fun logReferralScreenSucceeded() {
        val eventAttributes = mapOf("Event category" to "Sharing", "Screen name" to "Yang berhasil diajak")
        analyticsManager.trackEvent("Open referral screen succeeded", eventAttributes)
    }

    fun logShareSucceeded() {
        val eventAttributes = mapOf<String, Any?>("Event category" to "Sharing")
        analyticsManager.trackEvent("Share selly app succeeded", eventAttributes)
    }

    fun logShareFailed() {
        val eventAttributes = mapOf(
                "Event category" to "Sharing",
                "Failed reason" to "Link is not copied"
        )
        analyticsManager.trackEvent("Share selly app failed", eventAttributes)
    }

    fun shareInvite(context: Context, inviteText: String): Boolean = context.copyToClipboard(inviteText)

    fun fetchShareProperties(): Observable<ShareSellyProperties> {
        if (shareSellyProperties != null && shareSellyProperties!!.isNotEmpty()) {
            return Observable.just(shareSellyProperties)
        }

        // An empty link is filtered out, so the Observable completes with no item and nothing is
        // cached; the next call asks again.
        return getInviteLink()
                .subscribeOn(Schedulers.io())
                .filter { inviteLink -> inviteLink.isNotEmpty() }
                .map { inviteLink -> appendInviteLink(inviteLink) }
                .doOnNext { properties -> cacheProperties(properties) }
    }

    /**
     * Remote Config is parsed on every call, and the link is passed with inviteText to
     * SpanTextHelper.formatPlaceholders.
     */
    private fun appendInviteLink(inviteLink: String): ShareSellyProperties {
        val properties = parseShareProperties()
        return properties.copy(inviteText = SpanTextHelper.formatPlaceholders(properties.inviteText, inviteLink))
    }

    private fun cacheProperties(properties: ShareSellyProperties) {
        shareSellyProperties = properties
    }

    /**
     * Cold observable: each subscription starts a new link request.
     */
    fun getInviteLink(): Observable<String> = Observable.create { emitter -> generateInviteLink(emitter) }

    private fun generateInviteLink(emitter: ObservableEmitter<String>) {
        val linkGenerator = ShareInviteHelper.generateInviteUrl(context).apply {
            setChannel("Selly-Android-App")
            setCampaign("User-Referral")
            // The user id is sent both as af_sub1 and as the referrer customer id.
            addParameter("af_sub1", localRequestManager.getUser().id)
            setReferrerUID(AppsFlyerLib.getInstance().getAppsFlyerUID(context))
            setReferrerCustomerId(localRequestManager.getUser().id)
            setReferrerName(localRequestManager.getUser().name)
        }

        linkGenerator.generateLink(context, object : CreateOneLinkHttpTask.ResponseListener {
            override fun onResponse(s: String?) {
                // A null response becomes an empty string, which fetchShareProperties then drops.
                emitter.onNext(s.orEmpty())
                emitter.onComplete()
            }

            override fun onResponseError(s: String) {
                // The error text s is discarded; subscribers receive a bare Throwable with no
                // message.
                emitter.onError(Throwable())
            }
        })
    }

    private fun parseShareProperties(): ShareSellyProperties {
        val jsonStr = firebaseRemoteConfig.getString("prod_share_selly_properties")
        return gson.fromJson(jsonStr, ShareSellyProperties::class.java)
    }
}
