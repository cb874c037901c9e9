/*
 * A LinearLayout that shows up to three autotext suggestions in three text slots, plus an image
 * button and a counter caption, all from an AspectImageBinding inflated into itself. setShortcuts
 * hides every slot and then fills them from the list. Each filled slot keeps its AutoText in the
 * view's tag, so a click handler can read it back from the clicked View. Clicks go through fixed
 * OnClickListener fields into nullable lambdas set from outside, so a click before a lambda is set
 * does nothing. Methods that touch binding rely on inflateLayout having assigned it in the
 * constructor.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import app.ui.binding.AspectImageBinding

import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.isViewVisible
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.settings.autotext.model.AutoText

class AutotextSuggestionView : LinearLayout {

    /**
     * Receives the clicked text view, whose tag holds the AutoText set by the shortcut setters.
     */
    private var autotextSuggestionClickListener: ((View) -> Unit)? = null
    private var sellyMenuClickListener: ((View) -> Unit)? = null

    private lateinit var binding: AspectImageBinding

    /**
     * One instance is shared by all three text slots in onFinishInflate, so each slot reports
     * through the same lambda.
     */
    private val shortcutClickListener = View.OnClickListener { onAutotextClick(it) }
    private val sellyButtonClickListener = View.OnClickListener { onSellyMenuClick(it) }

    // region ctors
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }
    // endregion

    // region click handlers
    private fun onAutotextClick(it: View) {
        autotextSuggestionClickListener?.invoke(it)
    }

    private fun onSellyMenuClick(it: View) {
        sellyMenuClickListener?.invoke(it)
    }
    // endregion

    // region shortcut
    private fun setCenterShortcut(text: AutoText) {
        binding.detailsRow.showView()
        binding.titleText.setText(text.fullText)
        binding.titleText.tag = text
    }

    private fun setLeftShortcut(text: AutoText) {
        binding.detailOne.showView()
        binding.detailOne.setText(text.fullText)
        binding.detailOne.tag = text
    }

    private fun setRightShortcut(text: AutoText) {
        binding.footerRow.showView()
        binding.detailTwo.setText(text.fullText)
        binding.detailTwo.tag = text
    }

    /**
     * Hides only detailOne and the two rows; titleText and detailTwo keep their old text and tag,
     * so a stale AutoText stays attached until the slot is filled again.
     */
    fun hideShortcuts() {
        binding.detailOne.hideView()
        binding.detailsRow.hideView()
        binding.footerRow.hideView()
    }
    // endregion

    fun hideWithAnimation() {
        // One Animation instance is started on every view so they fade together; the caption is
        // animated only if it is visible, and no visibility is changed here.
        val disappear = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        binding.image.startAnimation(disappear)
        binding.detailOne.startAnimation(disappear)
        binding.titleText.startAnimation(disappear)
        binding.detailTwo.startAnimation(disappear)
        if (binding.caption.isViewVisible())
            binding.caption.startAnimation(disappear)
    }

    fun showWithAnimation() {
        val appear = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        binding.image.startAnimation(appear)
        binding.detailOne.startAnimation(appear)
        binding.titleText.startAnimation(appear)
        binding.detailTwo.startAnimation(appear)
        if (binding.caption.isViewVisible())
            binding.caption.startAnimation(appear)
    }

    /**
     * If ViewUtils.createThemedInflater returns null, binding stays unassigned and every later method
     * that touches it throws.
     */
    fun inflateLayout() {
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = AspectImageBinding.inflate(inflater, this, true)
        }
    }

    fun clearSellyMenuClickListener() {
        sellyMenuClickListener = null
    }

    /**
     * Fills slots by list size, for example two items give left and right with center hidden, zero
     * items leave all hidden, and items past the third are ignored.
     */
    fun setShortcuts(autotext: List<AutoText>) {
        hideShortcuts()
        if (autotext.size >= 3) {
            setLeftShortcut(autotext[0])
            setCenterShortcut(autotext[1])
            setRightShortcut(autotext[2])
        } else if (autotext.size == 2) {
            setLeftShortcut(autotext[0])
            setRightShortcut(autotext[1])
        } else if (autotext.size == 1) {
            setLeftShortcut(autotext[0])
        }
    }

    // region overrides
    override fun onFinishInflate() {
        super.onFinishInflate()
        hideShortcuts()
        binding.let {
            it.image.setOnClickListener(sellyButtonClickListener)
            it.detailOne.setOnClickListener(shortcutClickListener)
            it.titleText.setOnClickListener(shortcutClickListener)
            it.detailTwo.setOnClickListener(shortcutClickListener)
        }
    }
    // endregion

    // region public apis
    fun setIndicatorCounter(counters: Int) {
        // Zero or negative hides the caption; 5 shows the caption with the text "5".
        if(counters > 0){
            binding.caption.showView()
            binding.caption.text = counters.toString()
        }
        else{
            binding.caption.hideView()
        }

    }

    fun setOnAutotextSuggestionClickListener(autotextSuggestionClickListener: (View) -> Unit) {
        this.autotextSuggestionClickListener = autotextSuggestionClickListener
    }

    /**
     * Only swaps the image; the click listener stays attached, so clicks still reach
     * sellyMenuClickListener.
     */
    fun setSellyButtonDisabled() = binding.image.setImageResource(R.drawable.ic_selly_menu_disabled)

    fun setSellyButtonEnabled() = binding.image.setImageResource(R.mipmap.ic_autotext_button)

    fun setSellyMenuButtonClickListener(clickListener: (View) -> Unit) {
        sellyMenuClickListener = clickListener
    }
    // endregion

    companion object {}
}
