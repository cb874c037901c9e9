/*
 * Full-screen pager over a list of image URLs passed in the intent, opened at a given start index.
 * Setup is driven by the navi CREATE event rather than by overriding onCreate: the subscription
 * made at construction inflates the layout, sets up the toolbar and fills the pager, and it ends
 * when DESTROY fires.
 */
package io.zalvovia.prismtouch.inbox.composer

import android.view.MenuItem
import app.ui.binding.TabbedScreenBinding
import com.trello.navi2.Event
import cyvovio.PhotoPagerAdapter
import io.zalvovia.prismtouch.base.composer.BaseActivity
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class ImageViewerActivity: BaseActivity() {

  companion object {
    const val intent_extra_image_url = "extra.image_url"
    const val intent_extra_position = "extra.position"
  }

  lateinit var binding : TabbedScreenBinding
  /**
   * A missing extra leaves this null, which setupPager turns into an empty list; a missing
   * position defaults to 0.
   */
  private val images : ArrayList<String>? by lazy { intent.getStringArrayListExtra(intent_extra_image_url) }
  private val position : Int by lazy { intent.getIntExtra(intent_extra_position, 0) }

  /**
   * Runs at construction, before any lifecycle event is emitted.
   */
  init { subscribeEvents() }

  private fun inflateBinding() {
    ViewUtils.createThemedInflater(this)?.let { inflater ->
      binding = TabbedScreenBinding.inflate(inflater)
      setContentView(binding.root)
    }
  }

  private fun setupPager() {
    binding.viewPager.adapter = PhotoPagerAdapter(this, images ?: ArrayList())
    binding.viewPager.currentItem = position
  }
  
  private fun subscribeEvents() {
    // The stream ends when the Event.DESTROY stream emits, and the disposable is held in
    // compositeDisposable.
    val content = RxNavi.observe(naviComponent, Event.CREATE)
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))

    content.subscribe {
      // Order matters: the toolbar and pager steps read binding, which inflateBinding assigns.
      inflateBinding()
      setupToolbar()
      setupPager()
    }.also {
      compositeDisposable.add(it)
    }
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
    android.R.id.home -> {
      // The Up arrow closes the viewer, and returning true marks the event as consumed.
      finish()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

}
