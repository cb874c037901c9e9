/*
 * Wraps a label, an optional icon and a progress area in a RelativeLayout and swaps between them.
 * Both constructors read the ProgressButton styled attributes into fields, then inflate
 * LoadingItemBinding through a themed inflater. onFinishInflate applies those fields to the views
 * and uses Glide to load an animation into the progress area; this step is skipped in the layout
 * editor. Afterwards, showLoading and showContent toggle visibility and isEnabled, and showContent
 * restores the label from buttonText, which setButtonText keeps up to date.
 */
package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import app.ui.binding.ListFooterBinding
import app.ui.binding.LoadingItemBinding
import app.extensions.setBackgroundDrawable
import io.zalvovia.prismtouch.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** A button that displays a loading animation instead of its text. Meant to represent a
 * quick progress toward finishing some kind of task.
 */
class ProgressButton : RelativeLayout {

    /**
     * initViews maps each of these values to its own raw animation resource; any other
     * loadingStyle value leaves the progress area without an animation.
     */
    companion object {
        /* Loading animation styles. */
        const val LOADING_DEFAULT = 0
        const val LOADING_DOT = 1
    }

    // Storing some of the core attributes of the view.
    private var buttonText = ""
    private var buttonTextColor = Color.BLACK
    private var backgroundDrawable: Drawable? = null
    private var buttonIcon: Drawable? = null
    /**
     * Holds -1 only until readAttributes runs, which falls back to LOADING_DEFAULT when the
     * attribute is absent.
     */
    private var loadingStyle = -1

    lateinit var binding: LoadingItemBinding

    /**
     * Attributes are stored before inflation, but they reach the views only later, in initViews
     * from onFinishInflate.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(attrs)
        inflateBinding()
    }

    /**
     * Reveals the default state of the button, in case a loading item was being shown.
     */
    fun showContent() {
        // The text is taken from buttonText because showLoading blanked the label.
        binding.buttonText.text = buttonText
        show(binding.buttonText)
        // The icon comes back only if one was set, while showLoading hides it in every case.
        if (buttonIcon != null) {
            show(binding.buttonImage)
        }
        hide(binding.progressBar)

        isEnabled = true
    }

    /**
     * Hides the text and icon and shows the loading view. */
    fun showLoading() {
        binding.buttonText.text = ""
        hide(binding.buttonText)
        hide(binding.buttonImage)
        show(binding.progressBar)

        // The view stays disabled until showContent or setEnabledState enables it again.
        isEnabled = false
    }

    /** Reads the view's attributes. */
    fun readAttributes(attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ProgressButton, 0, 0)

        // getString yields null when the attribute is unset, so the label falls back to empty
        // text.
        buttonText = a.getString(R.styleable.ProgressButton_buttonText) ?: ""
        backgroundDrawable = a.getDrawable(R.styleable.ProgressButton_background)
        buttonTextColor = a.getColor(R.styleable.ProgressButton_buttonTextColor, Color.BLACK)
        loadingStyle = a.getInt(R.styleable.ProgressButton_loadingStyle, LOADING_DEFAULT)
        buttonIcon = a.getDrawable(R.styleable.ProgressButton_buttonImage)

        // All values are read before recycling, since the TypedArray must not be used after
        // recycle.
        a.recycle()
    }

    fun initViews() {
        setBackgroundDrawable(backgroundDrawable)
        binding.buttonText.text = buttonText
        binding.buttonText.setTextColor(buttonTextColor)

        val textLayout = binding.buttonText.layoutParams as? RelativeLayout.LayoutParams
        textLayout?.addRule(CENTER_HORIZONTAL)
        binding.buttonText.layoutParams = textLayout

        buttonIcon?.let { icon ->
            show(binding.buttonImage)
            binding.buttonImage.setImageDrawable(icon)

            val iconLayout = binding.buttonImage.layoutParams as? RelativeLayout.LayoutParams
            iconLayout?.addRule(CENTER_VERTICAL)
            binding.buttonImage.layoutParams = iconLayout
        }

        val loadingLayout = binding.progressBar.layoutParams as? RelativeLayout.LayoutParams
        loadingLayout?.addRule(CENTER_HORIZONTAL)
        binding.progressBar.layoutParams = loadingLayout

        // Treats the progress bar view as the root of a ListFooterBinding, whose iconImage
        // receives the animation.
        val loadBinding = ListFooterBinding.bind(binding.progressBar)

        when (loadingStyle) {
            // Loads with the application context and no disk caching for the raw animation
            // resource.
            LOADING_DEFAULT -> Glide.with(context.applicationContext)
                    .load(R.raw.load)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(loadBinding.iconImage)
            LOADING_DOT -> Glide.with(context.applicationContext)
                    .load(R.raw.load_dot)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(loadBinding.iconImage)
        }
    }

    fun inflateBinding() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = LoadingItemBinding.inflate(it, this)
        }

        gravity = Gravity.CENTER_VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (!isInEditMode) {
            initViews()
        }
    }

    fun setButtonText(text: String) {
        binding.buttonText.text = text
        // Stored as well so that showContent shows this text again after loading.
        buttonText = text
    }

    fun setButtonTextColor(color: Int) {
        buttonTextColor = color
        binding.buttonText.setTextColor(color)
    }

    fun setEnabledState(enabled: Boolean) {
        isEnabled = enabled
        // Also sets the label itself, so its enabled state follows the button's.
        binding.buttonText.isEnabled = enabled
    }
}
