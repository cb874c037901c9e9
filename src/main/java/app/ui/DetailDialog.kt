/*
 * A dialog with no title bar that shows a heading, an optional description and a vertical list of
 * left/right text rows built from DetailViewEntity items, and that is closed by tapping a view.
 * Layout inflation must run before bindDetails, because the binding is assigned there. Rows are
 * added in list order to a single container, and the last row uses a separate view class.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import app.ui.binding.ScrollableFormBinding
import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.base.view.DialogDetailItemView
import io.zalvovia.prismtouch.base.view.DialogDetailLastItemView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show

class DetailDialog(context: Context, val title: String,val description : String, private val detailItems: List<DetailViewEntity>) : AppCompatDialog(context) {

    private lateinit var binding : ScrollableFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateLayout()
        bindDetails()
    }

    private fun inflateLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = ScrollableFormBinding.inflate(inflater)
            setContentView(binding.root)
        }
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun bindDetails() {
        binding.footerText.text = title
        // A blank description, including one that is only whitespace, hides its text view instead
        // of leaving an empty gap.
        if(description.isBlank()) {
            binding.titleText.hide()
        } else {
            binding.titleText.show()
            binding.titleText.text = description
        }

        detailItems.forEachIndexed { index, detailViewEntity ->
            if(index == detailItems.lastIndex) {
                val itemView = DialogDetailLastItemView(context)
                itemView.setLeftText(detailViewEntity.leftText)
                itemView.setRightText(detailViewEntity.rightText)
                binding.linearContainer.addView(itemView ,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                val itemView = DialogDetailItemView(context)
                itemView.setLeftText(detailViewEntity.leftText)
                itemView.setRightText(detailViewEntity.rightText)
                binding.linearContainer.addView(itemView ,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        // subtitleText serves as the close control; it only dismisses the dialog and gives the
        // caller no callback.
        binding.subtitleText.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view : View) {
        dismiss()
    }

}
