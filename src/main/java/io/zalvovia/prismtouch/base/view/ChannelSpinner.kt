/*
 * Spinner whose choices are a fixed list of channel keys, bound through ChannelSpinnerAdapter with
 * the view_emoji_spinner_item row layout.
 */
package io.zalvovia.prismtouch.base.view

import app.adapters.ChannelSpinnerAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner
import io.zalvovia.prismtouch.R

class ChannelSpinner : AppCompatSpinner {

    /**
     * Returns a new list on each call. The first entry, "none", is the first position in the
     * spinner.
     */
    fun getChannels() :List<String>{
        return listOf(
            "none",
            "whatsappforbusiness",
            "whatsapp",
            "facebookmessenger",
            "line",
            "line@",
            "instagram",
            "bukalapak",
            "shopee",
            "tokopedia"
        )
    }

    fun populateAdapter() {
        adapter = ChannelSpinnerAdapter(context, R.layout.view_emoji_spinner_item, getChannels())
    }

    /**
     * The adapter is set only when inflation finishes. A spinner built in code through a
     * constructor gets no adapter unless populateAdapter is called.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        populateAdapter()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
