/*
 * A confirmation dialog with no title bar that shows a title, a message, an optional styled
 * description and an optional image, with two clickable text views acting as buttons. onCreate
 * inflates the layout before binding, because bindViews reads the binding that inflateLayout sets.
 * Each button passes the dialog itself to its callback, so the caller decides whether to dismiss
 * it. Cancelling the dialog also runs the negative callback, so the caller sees a cancel the same
 * way as a negative click.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.ui.binding.ListItemBinding
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.show

class ConfirmDialog(
    context: Context,
    val title: String,
    val message: String,
    val bottomDescription : Spannable?,
    val positiveButton: String,
    val positiveButtonClickListener: (d: Dialog) -> Unit,
    val negativeButton: String,
    val negativeButtonClickListener: (d: Dialog) -> Unit,
    val imageResourceId : Int?
) : AppCompatDialog(context) {

    private lateinit var binding : ListItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateLayout()
        bindViews()
    }

    private fun inflateLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // binding is assigned only when a themed inflater comes back, and bindViews relies on that
        // assignment having happened.
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = ListItemBinding.inflate(inflater)
            setContentView(binding.root)
        }
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun bindViews() {
        binding.detailText.text = title
        binding.dateText.text = message
        binding.nameText.text = bottomDescription
        binding.statusText.text = positiveButton
        binding.statusText.setOnClickListener{onPositiveClick(it)}

        binding.amountText.text = negativeButton
        binding.amountText.setOnClickListener{onNegativeClick(it)}
        // The image view is shown only when a resource id is given; otherwise it keeps the
        // visibility the layout gives it.
        imageResourceId?.let {
            binding.iconImage.show()
            binding.iconImage.setImageResource(it)
        }
        setOnCancelListener {
            onCancel(it)
        }
    }

    private fun onPositiveClick(view : View) {
        positiveButtonClickListener(this)
    }

    private fun onNegativeClick(view : View) {
        negativeButtonClickListener(this)
    }

    private fun onCancel(di: DialogInterface) {
        negativeButtonClickListener(this)
    }
}
