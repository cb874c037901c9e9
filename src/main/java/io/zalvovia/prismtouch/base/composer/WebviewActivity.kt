/*
 * Shows one web page, whose address comes from the "url" extra, in a themed layout with a toolbar
 * and a popup menu for copying or sharing that address. The constructor subscribes three streams
 * to the Navi create event. The first inflates the binding and fills the toolbar, the second turns
 * back-button clicks into the popup menu, and the third configures the WebView and loads the page.
 * Every stream ends on the destroy event and is also cleared in onDestroy. Inside the WebView,
 * http and https links load in place; other schemes, mail links and addresses containing the
 * activation path go to external apps, closing the screen when there is no page history to return
 * to.
 */
package io.zalvovia.prismtouch.base.composer

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.view.MenuItem
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.PopupMenu
import com.trello.navi2.Event
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import app.util.Logger
import app.util.SpanTextHelper
import app.util.copyToClipboard
import app.ui.binding.WebPageBinding

class WebviewActivity : Hilt_WebviewActivity(), PopupMenu.OnMenuItemClickListener {

    /**
     * The activity itself is the lifecycle event source that all three subscriptions observe.
     */
    private val naviComponent: com.trello.navi2.NaviComponent by lazy { this }
    /**
     * Collects all three subscriptions so onDestroy can dispose them together.
     */
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() }

    /**
     * Built only on the first back-button click, when binding has already been assigned; the menu
     * is anchored to that button and reports item clicks to onMenuItemClick.
     */
    private val popupMenu: PopupMenu by lazy {
        val popup = PopupMenu(this, binding.backButton)
        popup.setOnMenuItemClickListener(this)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.webview_menu, popup.menu)
        styleMenuTitles(popup)
        return@lazy popup
    }

    /**
     * Assigned only by inflateBinding during the create event; reading it before then, or after a
     * null themed inflater left it unset, throws.
     */
    private lateinit var binding: WebPageBinding

    /**
     * The later two handlers read binding, which only the first handler assigns, so they depend on
     * this subscription order for the same create event.
     */
    init {
        subscribeOnCreate()
        subscribeMenuClicks()
        subscribeWebViewLoad()
    }

    private fun inflateBinding() {
        // When no themed inflater is returned, no layout is set and binding stays unassigned.
        ViewUtils.createThemedInflater(this)?.let {
            binding = WebPageBinding.inflate(it)
            setContentView(binding.root)
        }
    }

    private fun subscribeOnCreate() {
        val subscription = com.trello.navi2.rx.RxNavi
            .observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                inflateBinding()
                setupToolbar()
            }

        compositeDisposable.add(subscription)
    }

    private fun subscribeMenuClicks() {
        val subscription = com.trello.navi2.rx.RxNavi
            .observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                // Switches the create event to the stream of back-button clicks, so each click
                // opens the popup menu instead of navigating back.
                com.jakewharton.rxbinding2.view.RxView.clicks(binding.backButton)
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { _ -> showPopupMenu() },
                { throwable -> Logger.error(TAG, "Error in initMenu", throwable) }
            )

        compositeDisposable.add(subscription)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Missing extras leave both toolbar texts empty.
        binding.boldTitleText.text = intent.getStringExtra("url_title") ?: ""
        binding.titleText.text = intent.getStringExtra("url") ?: ""
    }

    private fun subscribeWebViewLoad() {
        val subscription = com.trello.navi2.rx.RxNavi
            .observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe(
                { _ ->
                    configureWebView()
                    // Without a "url" extra an empty string is loaded.
                    binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
                },
                { throwable -> Logger.error(TAG, "Error in initWebView", throwable) }
            )

        compositeDisposable.add(subscription)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.domStorageEnabled = true

        // Downloads are handed to an external app and this screen is closed
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val viewIntent = Intent(Intent.ACTION_VIEW)
                .apply { data = Uri.parse(url) }

            // The screen closes before the viewer starts, so the download leaves no page behind.
            finish()
            startActivity(viewIntent)
        }

        binding.webView.webViewClient = object : WebViewClient() {

            // Every navigation passes through handleUrl; a false result lets the WebView load the
            // address itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleUrl(request?.url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.loadingView.show()

                // Such an address is also opened by an external viewer, although the WebView has
                // already begun loading it.
                if (isActivationUrl(url) || isInstalledPackage(Uri.parse(url)) || MailTo.isMailTo(url)) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(url)
                        }
                    )

                    finishIfNoHistory()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.loadingView.hide()
            }

            private fun handleUrl(url: Uri?): Boolean {
                val urlStr = url?.toString()
                if (URLUtil.isNetworkUrl(urlStr)) {
                    return false
                }

                when {
                    // Any other scheme, for example a "mailto:" link, is opened by a matching
                    // external app; if no app matches, it is only logged. Both branches return
                    // true, so the WebView never loads these addresses.
                    isInstalledPackage(url) || MailTo.isMailTo(url.toString()) || canResolveIntent(url) -> {
                        startActivity(Intent(Intent.ACTION_VIEW, url))
                        finishIfNoHistory()
                    }
                    else -> {
                        Logger.log(TAG, url.toString())
                    }
                }

                return true
            }

            private fun isActivationUrl(url: String?): Boolean {
                // A null URL never counts as an activation page.
                return url?.contains(getString(R.string.midtrans_activation_web_path)) ?: false
            }

            private fun canResolveIntent(uri: Uri?): Boolean {
                // The intent carries data but no action, so resolution depends on the URI alone.
                val intent = Intent()
                intent.data = uri
                return intent.resolveActivity(packageManager) != null
            }

            // The whole URL text is looked up as a package name
            private fun isInstalledPackage(url: Uri?): Boolean {
                return try {
                    packageManager.getPackageInfo(url.toString(), 1)

                    true
                } catch (exception: PackageManager.NameNotFoundException) {
                    // Only a missing package is caught; any other exception from the lookup
                    // reaches the caller.
                    false
                }
            }

            private fun finishIfNoHistory() {
                // With back history, the WebView stays on the previous page after the hand-off;
                // from the first page there is nothing to show, so the activity finishes.
                if (!binding.webView.canGoBack()) {
                    finish()
                }
            }
        }
    }

    private fun styleMenuTitles(popup: PopupMenu) {
        val menu = popup.menu
        // Replaces each item title with a light-font span; a null title becomes empty styled text.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val originalTitle = item?.title?.toString() ?: ""
            val lightFontTitle = SpanTextHelper.applyLightFont(this, originalTitle)
            item?.title = lightFontTitle
        }
    }

    override fun onBackPressed() {
        when {
            // Back first walks the WebView history and leaves the activity only when none is left.
            binding.webView.canGoBack() -> binding.webView.goBack()
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Disposes any subscription that the destroy event has not already ended.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen rather than going back in page history.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_copy_link -> copyLink()
            R.id.action_share_link -> shareLink()
        }

        // Every click is reported as handled, including ids other than copy and share.
        return true
    }

    private fun copyLink() {
        // Copies the address the screen was opened with, not the page currently shown after
        // navigation.
        val copied = copyToClipboard(intent.getStringExtra("url") ?: "")
        if (copied) {
            ViewUtils.showShortToast(this, getString(R.string.link_copied))
        } else {
            ViewUtils.showShortToast(this, getString(R.string.copy_link_failed))
        }
    }

    private fun shareLink() {
        val link = intent.getStringExtra("url") ?: ""
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }

        // The chooser's title comes from the empty_text resource.
        startActivity(Intent.createChooser(sendIntent, resources.getString(R.string.empty_text)))
    }

    private fun showPopupMenu() = popupMenu.show()

    companion object {
        // Log tag for both error handlers and for unhandled addresses in handleUrl.
        private val TAG: String = WebviewActivity::class.java.simpleName
    }
}
