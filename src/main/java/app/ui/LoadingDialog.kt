/*
 * A dialog with no title bar that shows a single message on a transparent, full-width window, and
 * the constructor flag decides whether it can be cancelled. setupDialog requests the no-title
 * feature before inflating, because window features must be requested before content is set. It
 * binds the message last, because the binding exists only after inflation.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.ui.binding.TextLayoutBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils

class LoadingDialog(context: Context,val message: String,private val cancelable: Boolean) : AppCompatDialog(context) {
    private lateinit var binding: TextLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialog()
    }

    private fun setupDialog() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        inflateLayout()
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCancelable(cancelable)
        bindMessage()
    }

    private fun bindMessage() {
        binding.textView.text = message
    }

    private fun inflateLayout() {
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = TextLayoutBinding.inflate(inflater)
            setContentView(binding.root)
        }
    }
}
