/*
 * Drives the keyboard's notification panel. Showing it sizes the panel, switches to a loading
 * state and fetches the notification groups once into a horizontal tab list. A tab click either
 * shows an empty message or reconfigures one shared content list for the group's presentation type
 * (layout direction, snapping, padding, decorations) and then loads that group's items. Tapping an
 * item marks it read, logs it, refreshes the tab and the item selection, then opens its detail URL
 * in a browser or in WebviewActivity. Every subscription is observed on the main thread and added
 * to the keyboard's composite disposable.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.KeyboardPanelBinding
import app.ui.binding.RecyclerListBinding3
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationContentViewEntity
import io.zalvovia.prismtouch.keyboard.prismtouch.model.KeyNotificationViewEntity
import io.zalvovia.prismtouch.keyboard.prismtouch.view.KeyNotificationContentAdapter
import io.zalvovia.prismtouch.keyboard.prismtouch.view.KeyNotificationTabAdapter
import app.keyboard.presenter.KeyNotificationRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.PageIndicatorDecoration
import app.ui.SpaceItemDecoration
import app.util.ImageHelper

class KeyNotificationComposer(
    private val softKeyboard: SoftKeyboard,
    private val softKeyboardView: KeyboardPanelBinding?,
    private val keyNotificationPresenter: KeyNotificationRepository,
) {

    /**
     * Null when there is no panel binding; every later access goes through safe calls, so nothing
     * visible happens in that case.
     */
    private val contentBinding = softKeyboardView?.let { RecyclerListBinding3.bind(it.keyNotificationView) }

    /**
     * One helper is reused for every tab, so it can be attached to the list or detached with null
     * each time the presentation type changes.
     */
    private val pagerSnapHelper = lazy { PagerSnapHelper() }

    private val horizontalSpaceDecoration = lazy {
        // Falls back to zero spacing when the resources cannot be reached.
        val spacing = softKeyboardView?.rootLayout?.resources?.getDimensionPixelSize(R.dimen.margin_8_5) ?: 0
        SpaceItemDecoration(spacing)
    }

    /**
     * Built on first use, which only happens for "full_image" groups; the two colors come from the
     * theme attributes cardColor and mainColor.
     */
    private val circularPageIndicatorDecoration = lazy {
        PageIndicatorDecoration(
            ImageHelper.getThemeAttrData(softKeyboardView?.rootLayout?.context!!, R.attr.cardColor),
            ImageHelper.getThemeAttrData(softKeyboardView?.rootLayout?.context!!, R.attr.mainColor),
        )
    }

    /**
     * The back button listener is registered once, at construction, and closes the panel through
     * hideMorePanel.
     */
    init {
        initKeyNotificationBackListener()
    }

    /**
     * The loading state stays visible until a tab click replaces it with either the content list
     * or the empty message.
     */
    fun showKeyNotifications() {
        softKeyboard.prepareComposer()
        updateHeight()
        softKeyboardView?.keyNotificationView?.show()
        showLoading()
        showKeyNotificationTabs()
    }

    private fun showKeyNotificationTabs() {
        val tabs = contentBinding?.secondaryList
        tabs?.layoutManager = LinearLayoutManager(softKeyboardView?.rootLayout?.context, RecyclerView.HORIZONTAL, false)
        // Because of take(1), only the first emission builds the tabs; later repository emissions
        // are ignored until this panel is shown again.
        val disposable = keyNotificationPresenter.getNotifications()
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items ->
                setupTabs(tabs, items)
            }
        // Added to the keyboard's composite disposable so the keyboard can dispose of it.
        softKeyboard.compositeDisposable.add(disposable)
    }

    private fun setupTabs(tabs: RecyclerView?, items: List<KeyNotificationViewEntity>) {
        // The click handler picks the view for each group: an empty message when it has no
        // contents, otherwise the configured content list.
        tabs?.adapter = KeyNotificationTabAdapter(items.toMutableList()) { keyNotificationViewEntity ->
            if (keyNotificationViewEntity.contents.isEmpty()) {
                showEmptyMessage(keyNotificationViewEntity.title)
            } else {
                showContent()
                bindView(tabs, keyNotificationViewEntity)
            }
        }
        // The 150 ms delay gives the list time to lay out its first row, and clicking that row
        // selects the first tab automatically. If the row has not been laid out yet, the holder
        // lookup returns null and no tab is selected.
        tabs?.postDelayed({
            tabs.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
        }, 150L)
    }

    /**
     * Layout manager, snapping and padding are set before the asynchronous adapter load, so the
     * list already matches the group's presentation type when items arrive.
     */
    private fun bindView(tabs: RecyclerView?, entity: KeyNotificationViewEntity) {
        val contentList = contentBinding?.list
        updateLayoutManager(entity, contentList)
        updateSnapHelper(entity, contentList)
        updatePadding(entity, contentList)
        setAdapter(tabs, entity, contentList)
    }

    private fun setAdapter(notificationTabs: RecyclerView?, keyNotificationViewEntity: KeyNotificationViewEntity, container: RecyclerView?) {
        // Resolves the group's content references into view entities and uses only the first
        // result.
        val disposable = keyNotificationPresenter.getContentViewEntities(keyNotificationViewEntity.contents)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { keyNotificationContentViewEntities ->
                onContentsLoaded(container, keyNotificationViewEntity, notificationTabs, keyNotificationContentViewEntities)
            }
        softKeyboard.compositeDisposable.add(disposable)
    }

    private fun onContentsLoaded(
        container: RecyclerView?,
        keyNotificationViewEntity: KeyNotificationViewEntity,
        notificationTabs: RecyclerView?,
        keyNotificationContentViewEntities: List<KeyNotificationContentViewEntity>,
    ) {
        // A new adapter is created on every tab click and replaces the previous group's adapter.
        container?.adapter = KeyNotificationContentAdapter(
            presentationType = keyNotificationViewEntity.presentationType,
            keyNotificationContentViewEntities = keyNotificationContentViewEntities.toMutableList(),
        ) { selectedItem ->
            keyNotificationPresenter.markAsRead(selectedItem)
            // Marking the item read comes before updateTabAdapter, so areAllContentsRead already
            // counts this item.
            keyNotificationPresenter.logNotificationOpened(selectedItem)
            updateTabAdapter(notificationTabs, keyNotificationViewEntity)
            selectContent(container, selectedItem)
            openContent(selectedItem)
        }
        // Decorations are refreshed after the adapter is set, using the same presentation type.
        updateItemDecorations(keyNotificationViewEntity, container)
    }

    // region On Click updates

    private fun selectContent(contentList: RecyclerView?, selectedItem: KeyNotificationContentViewEntity) {
        val adapter = contentList?.adapter as KeyNotificationContentAdapter?
        adapter?.updateEntity(selectedItem)
    }

    private fun updateTabAdapter(tabs: RecyclerView?, entity: KeyNotificationViewEntity) {
        // True only when every content item in the group is read; it is passed to the tab adapter
        // together with the entity.
        val isListRead = keyNotificationPresenter.areAllContentsRead(entity)
        val adapter = tabs?.adapter as KeyNotificationTabAdapter?
        adapter?.updateSelection(entity, isListRead)
    }

    private fun openContent(selectedItem: KeyNotificationContentViewEntity) {
        val context = softKeyboard.applicationContext
        // canOpenDetailUrl decides between the external browser and the in-app WebviewActivity.
        if (keyNotificationPresenter.canOpenDetailUrl(context, selectedItem)) {
            openDetailInBrowser(selectedItem)
        } else {
            openDetailInWebview(selectedItem)
        }
    }

    // endregion

    // region Updators

    private fun updateItemDecorations(
        entity: KeyNotificationViewEntity,
        contentList: RecyclerView?,
    ) {
        // Removing from index 0 until the count reaches zero keeps decorations from stacking
        // across tab switches. For example, a "full_image" list holds two decorations, and
        // switching to "text" removes both and adds none.
        while ((contentList?.itemDecorationCount ?: 0) > 0) {
            contentList?.removeItemDecorationAt(0)
        }
        // Any type other than "text" gets item spacing; "full_image" also gets the page indicator,
        // for two decorations in total.
        if (entity.presentationType != "text") {
            contentList?.addItemDecoration(getHorizontalSpaceDecoration())
        }
        if (entity.presentationType == "full_image") {
            contentList?.addItemDecoration(getCircularPageIndicatorDecoration())
        }
    }

    private fun updateSnapHelper(entity: KeyNotificationViewEntity, contentList: RecyclerView?) {
        // Only "full_image" lists snap one page at a time; every other type detaches the shared
        // helper.
        if (entity.presentationType == "full_image") {
            getPagerSnapHelper().attachToRecyclerView(contentList)
        } else {
            getPagerSnapHelper().attachToRecyclerView(null)
        }
    }

    private fun updatePadding(entity: KeyNotificationViewEntity, contentList: RecyclerView?) {
        if (entity.presentationType != "text") {
            // Non-text lists get margin_8 padding on all four sides, and text lists get none.
            val padding = softKeyboardView?.rootLayout?.resources?.getDimensionPixelSize(R.dimen.margin_8) ?: 0
            contentList?.setPadding(padding, padding, padding, padding)
        } else {
            contentList?.setPadding(0, 0, 0, 0)
        }
    }

    private fun updateLayoutManager(entity: KeyNotificationViewEntity, contentList: RecyclerView?) {
        // Text groups scroll vertically, and every other type scrolls horizontally.
        val isText = entity.presentationType == "text"
        contentList?.layoutManager = LinearLayoutManager(
            softKeyboardView?.rootLayout?.context,
            if (isText) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
            false,
        )
    }

    fun hideKeyNotificationView() {
        softKeyboardView?.keyNotificationView?.hide()
    }

    private fun updateHeight() {
        // The keyboard height is stored in the static sharedHeight, then read again for the local
        // calculation; a missing keyboard gives 0.
        SoftKeyboard.sharedHeight = softKeyboard.currentKeyboard?.height ?: 0
        val sharedHeight = softKeyboard.currentKeyboard?.height ?: 0
        val layoutParams = softKeyboardView?.keyNotificationView?.layoutParams
        // The panel height is keyboard height plus navigationState plus the header dimension. For
        // example, 800 + 0 + 120 gives a 920 px panel.
        layoutParams?.height = sharedHeight + softKeyboard.navigationState +
                softKeyboard.applicationContext.resources.getDimensionPixelSize(R.dimen.more_replacement_panel_header_height)
        // The params are assigned back so the view picks up the new height.
        softKeyboardView?.keyNotificationView?.layoutParams = layoutParams
    }

    private fun initKeyNotificationBackListener() {
        softKeyboardView?.keyNotificationView?.setBackButtonListener {
            softKeyboard.hideMorePanel()
        }
    }

    // endregion

    // region Open Detail extras

    private fun openDetailInBrowser(selectedItem: KeyNotificationContentViewEntity) {
        // ACTION_VIEW with the item's detail URL, so the system chooses the app that handles it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(selectedItem.detailUrl)
        // The first start is tried without flags. On any exception it is retried with
        // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to start an activity; a
        // second failure is not caught.
        try {
            softKeyboard.applicationContext.startActivity(intent)
        } catch (ex: Exception) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            softKeyboard.applicationContext.startActivity(intent)
        }
    }

    private fun openDetailInWebview(selectedItem: KeyNotificationContentViewEntity) {
        val intent = Intent(softKeyboard.applicationContext, WebviewActivity::class.java)
        // The extra keys "url" and "url_title" are what WebviewActivity is handed.
        intent.putExtra("url", selectedItem.detailUrl)
        intent.putExtra("url_title", selectedItem.title)
        try {
            softKeyboard.applicationContext.startActivity(intent)
        } catch (ex: Exception) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            softKeyboard.applicationContext.startActivity(intent)
        }
    }

    /**
     * These getters force the lazy values, so each decoration and the snap helper is created once
     * and then reused.
     */
    private fun getCircularPageIndicatorDecoration() = circularPageIndicatorDecoration.value

    private fun getHorizontalSpaceDecoration() = horizontalSpaceDecoration.value

    private fun getPagerSnapHelper() = pagerSnapHelper.value

    // endregion

    private fun showLoading() {
        // The three state helpers each leave exactly one of loading, list or empty container
        // visible.
        contentBinding?.list?.hide()
        contentBinding?.container?.hide()
        contentBinding?.loading?.show()
    }

    private fun showEmptyMessage(title: String) {
        contentBinding?.loading?.hide()
        contentBinding?.list?.hide()
        contentBinding?.container?.show()
        // The tab title is inserted into the keynotification_list_empty format string.
        contentBinding?.emptyTitle?.text = softKeyboardView?.rootLayout?.context?.getString(io.zalvovia.prismtouch.R.string.keynotification_list_empty, title)
    }

    private fun showContent() {
        contentBinding?.loading?.hide()
        contentBinding?.container?.hide()
        contentBinding?.list?.show()
    }
}
