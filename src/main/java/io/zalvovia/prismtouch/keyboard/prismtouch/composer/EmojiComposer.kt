/*
 * Drives an emoji panel inside a soft keyboard. The constructor wires a grid list and a row of
 * category icons. Each icon tap swaps the list's layout manager and gives the adapter that
 * category's emojis. Picking an emoji commits its text to the current input connection and records
 * it through the presenter as recently used. Every helper null-checks the optional binding, so
 * with a null binding the class does nothing; resetPanel shows the panel and picks a starting
 * category, and the close icon hides it again.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.composer

import keyboard.emoji.ui.EmojiListAdapter
import android.graphics.PorterDuff
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SnapHelper
import app.ui.binding.KeyboardPanelBinding
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.keyboard.emoji.model.CarEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.ElectricEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.Emoji
import io.zalvovia.prismtouch.keyboard.emoji.model.FlagsEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.FoodEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.NatureEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.PeopleEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.SportEmoji
import io.zalvovia.prismtouch.keyboard.emoji.model.SymbolsEmoji
import io.zalvovia.prismtouch.keyboard.keys.customkeyboard.SoftKeyboard
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import app.ui.CenterSnapHelper

class EmojiComposer(
    private val keyboard: SoftKeyboard,
    private val keyboardView: KeyboardPanelBinding?,
    private val presenter: PrismTouchPresenter
) {


    /**
     * Every setup runs once, at construction. A listener is attached only if its view exists at
     * this moment. The height update is posted rather than run here.
     */
    init {
        setupEmojiRecycler()
        setupRecentButton()
        setupPeopleButton()
        setupNatureButton()
        setupFoodButton()
        setupSportButton()
        setupElectricButton()
        setupCarButton()
        setupSymbolsButton()
        setupFlagsButton()
        setupBackButton()
        setupCloseButton()
        setupPanelHeightUpdate()
    }


    /**
     * Four rows scroll sideways, matching useHorizontalGrid. The snap helper settles the nearest
     * item at the center after a fling. Each emoji tap in the adapter is routed to commitEmoji.
     */
    fun setupEmojiRecycler() {
        keyboardView?.toolbarSection?.list?.layoutManager =
            GridLayoutManager(keyboard.applicationContext,4, GridLayoutManager.HORIZONTAL, false)
        keyboardView?.toolbarSection?.list?.adapter = EmojiListAdapter { emoji -> commitEmoji(emoji) }
        val snapHelper: SnapHelper = CenterSnapHelper()
        snapHelper.attachToRecyclerView(keyboardView?.toolbarSection?.list)

    }

    /**
     * newCursorPosition 1 puts the cursor after the inserted emoji. With no input connection
     * nothing is typed, but the emoji is still saved as recent.
     */
    fun commitEmoji(emoji: Emoji) {
        keyboard.getCurrentInputConnection()?.commitText(emoji.emojiUnicode, 1)
        presenter.saveRecentlyUsedEmojis(emoji)
    }
    /**
     * All category setups follow the same order: switch to the 4-row horizontal grid, move the
     * highlight to the tapped icon, then replace the adapter's data.
     */
    fun setupNatureButton() {
        keyboardView?.toolbarSection?.actionIcon3?.setOnClickListener { v ->
            useHorizontalGrid()
            highlightCategory(keyboardView.toolbarSection.actionIcon3)
            val adapter = getEmojiAdapter()
            adapter?.setEmojis(NatureEmoji.getEmojiData())
        }
    }
    fun setupCarButton() {
        keyboardView?.toolbarSection?.trailingIcon?.setOnClickListener { v ->
            useHorizontalGrid()
            highlightCategory(keyboardView.toolbarSection.trailingIcon)
            val adapter = getEmojiAdapter()
            adapter?.setEmojis(CarEmoji.getEmojiData())

        }
    }
    fun setupFoodButton() {
        keyboardView?.toolbarSection?.actionIcon2?.setOnClickListener { v ->
            useHorizontalGrid()
            highlightCategory(keyboardView.toolbarSection.actionIcon2)
            val adapter = getEmojiAdapter()
            adapter?.setEmojis(FoodEmoji.getEmojiData())

        }
    }

    fun setupSymbolsButton() {
        keyboardView?.toolbarSection?.actionIcon8?.setOnClickListener { v ->
            useHorizontalGrid()
            highlightCategory(keyboardView.toolbarSection.actionIcon8)
            val adapter = getEmojiAdapter()
            adapter?.setEmojis(SymbolsEmoji.getEmojiData())

        }
    }

    /**
     * Only this category makes its icon visible before setting the listener. The !! inside the
     * click holds because the enclosing let already proved the binding non-null.
     */
    fun setupFlagsButton() {
        keyboardView?.toolbarSection?.actionIcon1?.let {
            it.showView()
            it.setOnClickListener { v ->
                useHorizontalGrid()
                highlightCategory(keyboardView!!.toolbarSection.actionIcon1)
                val adapter = getEmojiAdapter()
                adapter?.setEmojis(FlagsEmoji.getEmojiData())
            }
        }
    }

    fun setupElectricButton() {
        keyboardView?.toolbarSection?.actionIcon4?.setOnClickListener { v ->
            useHorizontalGrid()
            highlightCategory(keyboardView.toolbarSection.actionIcon4)
            getEmojiAdapter()?.setEmojis(ElectricEmoji.getEmojiData())

        }
    }

    fun setupSportButton() {
        keyboardView?.toolbarSection?.actionIcon7?.setOnClickListener { v ->
            useHorizontalGrid()
            highlightCategory(keyboardView.toolbarSection.actionIcon7)
            val adapter = getEmojiAdapter()
            adapter?.setEmojis(SportEmoji.getEmojiData())

        }
    }

    fun setupPeopleButton() {
        keyboardView?.toolbarSection?.actionIcon5?.setOnClickListener { v ->
            useHorizontalGrid()
            highlightCategory(keyboardView.toolbarSection.actionIcon5)
            val adapter = getEmojiAdapter()
            adapter?.setEmojis(PeopleEmoji.getEmojiData())

        }
    }

    fun setupBackButton() {
        keyboardView?.toolbarSection?.leadingIcon?.setOnClickListener { onBackClicked() }


    }

    /**
     * The back icon deletes in the text field through the keyboard rather than navigating within
     * the panel.
     */
    private fun onBackClicked() {
        keyboard.handleDelete()

    }

    fun setupCloseButton() {
        keyboardView?.toolbarSection?.closeIcon?.setOnClickListener { onCloseClicked() }
    }

    /**
     * The panel is hidden before the keyboard is refreshed.
     */
    private fun onCloseClicked() {
        hideLayout()
        keyboard.refreshKeyboard()
    }
    fun hideLayout() {
        keyboardView?.toolbarSection?.root?.let {
            it.hideView()
        }
    }
    /**
     * Recent is the only category shown in the vertical 8-column grid, so it scrolls up and down
     * instead of sideways.
     */
    fun setupRecentButton() {
        keyboardView?.toolbarSection?.actionIcon6?.setOnClickListener { v ->
            useVerticalGrid()
            highlightCategory(keyboardView.toolbarSection.actionIcon6)
            val adapter = getEmojiAdapter()
            adapter?.setEmojis(presenter.getRecentEmojis())
        }
    }

    /**
     * Clears the color filter on all nine category icons, then tints only v, so at most one icon
     * stays highlighted. Passing null leaves every icon untinted. SRC_IN keeps each icon's shape
     * and fills its pixels with the color resource.
     */
    fun highlightCategory(v: AppCompatImageView?) {
        val action_icon_3 = keyboardView?.toolbarSection
        val action_icon_2 = keyboardView?.toolbarSection
        val action_icon_1 = keyboardView?.toolbarSection
        val action_icon_4 = keyboardView?.toolbarSection
        val action_icon_5 = keyboardView?.toolbarSection
        // Clear all highlights first
        action_icon_3?.actionIcon6?.clearColorFilter()
        action_icon_3?.actionIcon5?.clearColorFilter()
        action_icon_3?.actionIcon3?.clearColorFilter()
        action_icon_2?.actionIcon2?.clearColorFilter()
        action_icon_1?.actionIcon7?.clearColorFilter()
        action_icon_4?.actionIcon4?.clearColorFilter()
        action_icon_5?.trailingIcon?.clearColorFilter()
        action_icon_2?.actionIcon8?.clearColorFilter()
        action_icon_2?.actionIcon1?.clearColorFilter()

        // Highlight the selected icon
        v?.setColorFilter(
            ContextCompat.getColor(keyboard.applicationContext, 2131099744),
            PorterDuff.Mode.SRC_IN
        )
    }
    /**
     * A new manager is built on every switch. With HORIZONTAL orientation, the span count 4 is the
     * number of rows.
     */
    fun useHorizontalGrid() {
        keyboardView?.toolbarSection?.list?.layoutManager =
            GridLayoutManager(keyboard.applicationContext,4, GridLayoutManager.HORIZONTAL, false)

    }
    /**
     * With VERTICAL orientation, the span count 8 is the number of columns.
     */
    fun useVerticalGrid() {
        keyboardView?.toolbarSection?.list?.layoutManager = GridLayoutManager(keyboard.applicationContext,8, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Chooses the starting category. It shows Recent when the presenter returns any recents,
     * otherwise People. For example, after the first emoji is ever committed, the next reset opens
     * Recent in the vertical grid.
     */
    fun refreshCategory() {
        if(presenter.getRecentEmojis().isNotEmpty()) {
            useVerticalGrid()
            getEmojiAdapter()?.setEmojis(presenter.getRecentEmojis())
            highlightCategory(keyboardView?.toolbarSection?.actionIcon6)
        }else{
            useHorizontalGrid()
            getEmojiAdapter()?.setEmojis(PeopleEmoji.getEmojiData())
            highlightCategory(keyboardView?.toolbarSection?.actionIcon5)
        }

    }

    /**
     * Posting puts the height update on the footer's message queue, so it runs after construction
     * instead of during it.
     */
    fun setupPanelHeightUpdate() {
        keyboardView?.toolbarSection?.footerLayout?.post {
            updatePanelHeight()
        }
    }

    /**
     * The keyboard is prepared first, then the emoji panel is shown and the other panels hidden.
     * The category is chosen last, so the list reflects the current recents.
     */
    fun resetPanel() {
        keyboard.prepareComposer()

        //unhide emoji
        keyboardView?.toolbarSection?.root?.let {
            it.showView()
        }

        keyboard.hideInvoicePanels()

        refreshCategory()

    }



    /**
     * Sets the footer height to the keyboard height plus navigationState. With no current keyboard
     * the height counts as 0, so a navigationState of 48 gives a height of 48.
     */
    private fun updatePanelHeight() {
        val keyboardHeight = keyboard.currentKeyboard?.height ?: 0
        ViewUtils.setViewHeight(keyboardView?.toolbarSection?.footerLayout, keyboardHeight + keyboard.navigationState)

    }

    /**
     * Returns null when the binding, the list or its adapter is missing. The cast throws if the
     * list holds an adapter of a different type.
     */
    fun getEmojiAdapter(): EmojiListAdapter? {
        return keyboardView?.toolbarSection?.list?.getAdapter() as EmojiListAdapter?
    }

    companion object
}
