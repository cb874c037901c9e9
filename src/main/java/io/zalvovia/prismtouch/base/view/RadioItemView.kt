package io.zalvovia.prismtouch.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RelativeLayout
import app.ui.binding.RadioItemBinding
import io.zalvovia.prismtouch.base.model.RadioItem

/**
 * A simple view that represents an item from a list, as well as a radio button.*/
class RadioItemView : RelativeLayout {

    constructor(context: Context, radioItem: RadioItem) : super(context) {
        // Property initializers run before this body, so the radioItem = null declaration does not
        // undo this value.
        this.radioItem = radioItem
        inflateView()
    }

    /**
     * Views built from XML have no radioItem, so the label starts empty.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        inflateView()
    }

    lateinit var binding: RadioItemBinding

    var radioItem: RadioItem? = null

    /**
     * Populates the viewgroup with the [radioItem] item.*/
    fun bindItem() {
        // Call again after changing radioItem. A null item clears the label.
        binding.label.text = radioItem?.itemName
    }

    fun inflateView() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = RadioItemBinding.inflate(it, this, true)
        }

        bindItem()
    }

    fun getRadioButton(): RadioButton = binding.radioButton
}
