/*
 * Shows a list of suggestions in a full-width popup window anchored to topView. The constructor
 * inflates the content, sets the window type and attaches the adapter. show puts the popup at the
 * top with no offset and registers SuggestionsLayoutListener. Once the list is measured, that
 * listener calls computeVerticalOffset and shows the popup again, above the anchor on Android P
 * and later and at a negative offset on older versions.
 */
package app.notification.ui

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MaxHeightListBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

class SuggestionsPopupWindow(
    context: Context,
    suggestionsAdapter: RecyclerView.Adapter<*>,
    val topView: View?
) : PopupWindow() {

    /**
     * Assigned only when the themed inflater is non-null; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MaxHeightListBinding

    /**
     * Order matters: setupRecyclerView reads binding, which inflateContent assigns.
     */
    init {
        inflateContent(context)
        configureWindow()
        setupRecyclerView(context, suggestionsAdapter)
    }

    private fun inflateContent(context: Context) {
        contentView = ViewUtils.createThemedInflater(context)?.let {
            binding = MaxHeightListBinding.inflate(it, topView?.parent as ViewGroup?, false)
            binding.root
        }
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.MATCH_PARENT
    }

    private fun setupRecyclerView(context: Context, adapter: RecyclerView.Adapter<*>) {
        binding.list.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    private fun configureWindow() {
        // With clipping disabled, the computed offsets can place the window outside the normal
        // screen bounds.
        isClippingEnabled = false
        if (SDK_INT >= Build.VERSION_CODES.P) {
            PopupWindowCompat.setWindowLayoutType(
                this@SuggestionsPopupWindow,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            )
        }
    }

    /**
     * On P and later the window uses the overlay type, which needs overlay permission; without it,
     * show returns and nothing appears.
     */
    private fun needsOverlayPermission(context: Context): Boolean {
        return SDK_INT >= Build.VERSION_CODES.P &&
                !Settings.canDrawOverlays(topView?.context ?: context)
    }

    fun show(context: Context) {
        if (needsOverlayPermission(context)) return

        binding.list.apply {
            viewTreeObserver.addOnGlobalLayoutListener(
                SuggestionsLayoutListener(this, this@SuggestionsPopupWindow)
            )
            // This first placement at offset 0 is temporary; the layout listener moves the popup
            // once the list's height is known.
            showAtLocation(topView, Gravity.TOP, 0, 0)
        }
    }

    fun getAdapter(): RecyclerView.Adapter<*>? {
        return binding.list.adapter
    }

    fun computeVerticalOffset(resources: Resources, popupHeight: Int): Int {
        // Above O_MR1 means P and later, the same versions that get the overlay window type.
        return if (SDK_INT > Build.VERSION_CODES.O_MR1) {
            computeOffsetAboveAnchor(resources, popupHeight)
        } else {
            computeOffsetBelowAnchor(resources, popupHeight)
        }
    }

    private fun computeOffsetAboveAnchor(resources: Resources, popupHeight: Int): Int {
        val margin = resources.getDimensionPixelSize(R.dimen.small_margin)
        // Example: a 300 px list with a 12 px margin gives 312, which is subtracted from the
        // anchor's y coordinate (the last of the two).
        val adjustedHeight = popupHeight + margin
        // getLocationOnScreen fills [x, y]. If topView is null the array stays [0, 0], so the
        // result is just -(height + margin).
        val anchorLocation = IntArray(2).also { topView?.getLocationOnScreen(it) }
        return anchorLocation.last() - adjustedHeight
    }

    private fun computeOffsetBelowAnchor(resources: Resources, popupHeight: Int): Int {
        // This branch uses a different margin resource from the one used above the anchor. For
        // example, a 300 px list with a 12 px margin gives -312.
        val margin = resources.getDimensionPixelSize(R.dimen.margin_small)
        return -(popupHeight + margin)
    }
}
