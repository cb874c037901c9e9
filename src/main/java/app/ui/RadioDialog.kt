/*
 * A single-choice dialog built on NaviDialog. It lists each RadioItem as a RadioItemView,
 * pre-checks the one whose itemTag matches currentItem, and reports the chosen item before
 * dismissing. The constructor subscribes to the dialog's CREATE lifecycle event, and the layout is
 * inflated and filled when that event arrives on the main thread. The subscription ends at STOP
 * and is held in compositeDisposable. Cancelling calls onRadioCancelled instead.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.ui.binding.RadioGroupBinding
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import io.zalvovia.prismtouch.base.model.RadioItem
import io.zalvovia.prismtouch.base.view.NaviDialog
import io.zalvovia.prismtouch.base.view.RadioItemView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.zalvovia.prismtouch.R

class RadioDialog(context: Context,val dialogTitle : String,val radioItems: ArrayList<RadioItem>,val currentItem: RadioItem    ,val onRadioItemSelected: (RadioItem) -> Unit,val onRadioCancelled : () -> Unit) : NaviDialog(context) {

    private lateinit var binding : RadioGroupBinding
    private val self = this
    init {
        subscribeEvents()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnCancelListener { onCancel(it) }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * This runs on the CREATE event. binding is assigned only here, so addRadioItems and
     * selectItem depend on this having run first.
     */
    private fun onEventReceived(it: Bundle?) {
        ViewUtils.createThemedInflater(context)?.let { inflater ->
            binding = RadioGroupBinding.inflate(inflater)
            setContentView(binding.root)
        }

        binding.titleText.text = dialogTitle
        addRadioItems()
    }

    private fun onCancel(di: DialogInterface) {
        onRadioCancelled()
    }

    /**
     * Add the radio options
     */
    private fun addRadioItems() {
        for (item in radioItems) {
            val radioView = RadioItemView(context,item)
            // Each row gets a fresh view id, which selectItem later matches to find the tapped
            // row.
            val id = ViewUtils.newViewId()
            radioView.id = id
            radioView.getRadioButton().setOnClickListener {onRadioClick(radioView,it)}
            // Tags are compared rather than instances, so a list item with the same tag is checked
            // even when currentItem is a different object, and duplicate tags check every match.
            if (currentItem.itemTag == item.itemTag) {
                setItemChecked(radioView,true)
            }
            binding.radioGroup.addView(radioView)
        }
    }

    /**
     * Set if item is checked
     */
    private fun setItemChecked(radioView: RadioItemView, isChecked : Boolean) {
        radioView.getRadioButton().isChecked = isChecked
    }

    /**
     * Subscribe to the dialog's lifecycle events to build the layout
     */
    private fun subscribeEvents() {
        val disposable = RxNavi
            .observe(self, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(self, Event.STOP)).subscribe {
                onEventReceived(it)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * User has selected an item
     */
    private fun onRadioClick(radioView : RadioItemView, v: View?) {
        selectItem(radioView.id)

    }

    /**
     * Select radio item
     */
    private fun selectItem(viewId: Int) {
        val radioGroup = binding.radioGroup
        // Children that are not RadioItemView are skipped. A row with a null radioItem reports a
        // fallback item built from the search_filter_all string with an empty tag.
        for (idx in 0 until radioGroup.childCount) {
            val item = radioGroup.getChildAt(idx)
            if(item is RadioItemView) {
                val itemId = item.id
                if (itemId == viewId) {
                    setItemChecked(item,true)
                    onRadioItemSelected(item.radioItem ?: RadioItem(context.getString(R.string.search_filter_all),""))
                    dismiss()
                }
            }
        }
    }
}
