/*
 * Shows one inbox item passed in the intent. Once the user is confirmed to have an id, it inflates
 * the layout, wires the toolbar and binds the item's text, images and web link. A single replayed
 * stream started by the CREATE event feeds three subscribers created in the initializer. The
 * layout subscriber is subscribed first, so its inflation is queued ahead of the toolbar and item
 * subscribers that read binding. Without a user id the stream emits nothing further, and login is
 * opened instead; every subscription stops at DESTROY.
 */
package io.zalvovia.prismtouch.inbox.composer

import android.content.Intent
import android.view.MenuItem
import androidx.core.text.HtmlCompat
import app.ui.binding.ToolbarPagerBinding
import app.util.isEmptyList
import app.util.Logger
import com.trello.navi2.Event
import cyvovio.ImageListPagerAdapter
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.inbox.model.InboxItem
import io.zalvovia.prismtouch.inbox.presenter.InboxPresenter
import io.zalvovia.prismtouch.login.composer.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class InboxDetailActivity : Hilt_InboxDetailActivity() {

  companion object {
    val TAG : String = InboxDetailActivity::class.java.simpleName
  }

  private lateinit var binding : ToolbarPagerBinding
  /**
   * Defaults to false when the extra is absent, which selects the deleteItem branch in
   * subscribeContentRequests.
   */
  private val fromNotification: Boolean by lazy { intent.getBooleanExtra("from_notification", false) }

  /**
   * Re-read from the intent on every access; a missing extra gives InboxItem.EMPTY.
   */
  private val inboxItem: InboxItem get() = intent.getSerializableExtra("inbox_item") as InboxItem? ?: InboxItem.EMPTY

  @Inject lateinit var presenter: InboxPresenter

  /**
   * Observables:
   *  - Check requests status
   *  - Mark inbox item as read (if needed)
   */
  init {
    val content = createContentObservable()
    subscribeContentRequests(content)
    subscribeToolbar(content)
    subscribeInboxLoaded(content)

    // connect is called after all three subscribe calls, so the single upstream emission reaches
    // each of them.
    content.connect()
  }

  /**
   * The pager and indicator hide together when there are no images. The indicator is shown and
   * attached only for more than one image: one image shows the pager alone, while three show both.
   */
  private fun setupImages(item: InboxItem) {
    val list = item.images.isEmptyList()
    if(list) {
      binding.viewPager.makeGone()
      binding.indicator.makeGone()
    }
    else {
      binding.viewPager.makeVisible()
      binding.indicator.makeVisible()
      binding.viewPager.adapter = ImageListPagerAdapter(this, item.images)
      if(item.images.size > 1) {
        binding.indicator.makeVisible()
        binding.indicator.attachToViewPager(binding.viewPager)
      }
      else binding.indicator.makeGone()
    }
  }

  /**
   * Maps fields onto views: title to footer, shortDesc to subtitle, and fullDesc, parsed as HTML,
   * to title.
   */
  private fun bindItemViews(item: InboxItem) {
    bindDescription(item)
    bindTitle(item)
    bindBody(item)
    bindWebButton(item)
    setupImages(item)
  }

  private fun bindTitle(item: InboxItem) { binding.subtitle.setText(item.shortDesc) }

  private fun bindDescription(item: InboxItem) {
    binding.footer.setText(item.title)
  }

  private fun navigateToLogin() {
    startActivity(Intent(this, LoginActivity::class.java).apply {
      // CLEAR_TASK together with NEW_TASK clears the current task, so login becomes its root and
      // Back does not return here.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    })
    finish() // Close the current activity
  }

  private fun bindBody(item: InboxItem) {
    binding.title.setText(HtmlCompat.fromHtml(item.fullDesc, HtmlCompat.FROM_HTML_MODE_LEGACY))
  }

  private fun bindWebButton(item: InboxItem) {
    // An empty detailUrl hides the button; otherwise a click opens the web view with the url and
    // title captured at bind time.
    val urlIsEmpty = item.detailUrl.isEmpty()
    if(urlIsEmpty) binding.actionButton.makeGone()
    else {
      binding.actionButton.makeVisible()
      binding.actionButton.setOnClickListener { openWebView(item.detailUrl, item.title) }
    }
  }

  private fun openWebView(url: String, urlTitle: String) {
    val intent = Intent(this, WebviewActivity::class.java)
    intent.putExtra("url", url)
    intent.putExtra("url_title", urlTitle)

    startActivity(intent)
  }

  /**
   * hasUserId runs on the io thread; a false result opens login and is filtered out, so
   * no layout or binding follows. Replay lets every subscriber get the emitted value.
   */
  private fun createContentObservable(): ConnectableObservable<Boolean> =
      RxNavi.observe(naviComponent, Event.CREATE)
          .observeOn(Schedulers.io())
          .map { presenter.hasUserId() }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext {if(! it) navigateToLogin() }
          .filter{it}
          .replay()

  private fun subscribeContentRequests(content: ConnectableObservable<Boolean>) {
    content
      .doOnNext { if(fromNotification) presenter.addReadInboxItem(inboxItem.title) else presenter.deleteItem(inboxItem.id) }
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({
                   ViewUtils.createThemedInflater(this)?.let { inflater ->
                     binding = ToolbarPagerBinding.inflate(inflater)
                     setContentView(binding.root)
                   }
                 },{
                   // Errors are only logged, and the activity stays open.
                   Logger.logError(TAG, "Error in initLayout", it)
                 }).also { compositeDisposable.add(it) }
  }

  private fun subscribeToolbar(content: ConnectableObservable<Boolean>) {
    content
    .observeOn(AndroidSchedulers.mainThread())
    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
    .subscribe({
                 // Relies on binding already set by subscribeContentRequests, which subscribed
                 // first.
                 setSupportActionBar(binding.toolbar)
                 supportActionBar?.setDisplayHomeAsUpEnabled(true)
               },{
                 Logger.logError(TAG, "Error in initToolbar", it)
               }).also{ compositeDisposable.add(it) }
  }

  private fun subscribeInboxLoaded(content: ConnectableObservable<Boolean>) {
    content
    .observeOn(AndroidSchedulers.mainThread())
    .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
    .subscribe({ bindItemViews(inboxItem) },
                 { Logger.logError(TAG, "Error in initInboxContent", it) })
    .also { compositeDisposable.add(it) }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
    android.R.id.home -> {
      // The Up arrow closes the screen, and the event is consumed.
      finish()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

}
