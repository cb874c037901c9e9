/*
 * Dialog showing a title in the footer, one or several spannable messages and an optional image;
 * clicking the body dismisses it and then runs the supplied callback. onCreate calls setupWindow
 * before bindViews because the window feature must be requested before content is set, and
 * bindViews reads the binding inflated there.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialog
import app.ui.binding.DetailScrollBinding
import io.zalvovia.prismtouch.base.view.DialogMessageListItemView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class MessageDialog(
    context: Context,
    val title: String,
    val messages: List<Spannable>,
    @DrawableRes val image: Int?,
    val positiveButtonClickListener: () -> Unit
) : AppCompatDialog(context) {

    private lateinit var binding: DetailScrollBinding

    private fun onPositiveButtonClick(view: View) {
        dismiss()
        positiveButtonClickListener()
    }

    private fun bindViews() {
        binding.footer.text = title

        // Several messages each become a list row added to the button bar with the scroll area
        // shown; one message goes straight into the title view. An empty list reaches
        // messages.first() and throws NoSuchElementException.
        if (messages.size > 1) {
            hide(binding.title)
            show(binding.scrollView)

            messages.forEach {
                binding.buttonBar.addView(
                    DialogMessageListItemView(context).apply {
                        setMessage(it)
                    }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            hide(binding.scrollView)
            show(binding.title)

            binding.title.text = messages.first()
        }

        // A null image id hides the image view.
        image?.let {
            binding.image.setImageResource(it)
            show(binding.image)
        } ?: hide(binding.image)

        binding.body.setOnClickListener(::onPositiveButtonClick)
    }

    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // binding is assigned only when a themed inflater is returned.
        ViewUtils.createThemedInflater(context)?.let {
            binding = DetailScrollBinding.inflate(it)
            setContentView(binding.root)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        bindViews()
    }
}
