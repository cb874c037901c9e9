/*
 * An AppCompatSpinner that fills itself with a fixed list of channel keys after XML inflation. It
 * shows them through ChannelIconAdapter with spinner_item_channel for the closed view and the
 * platform dropdown layout for the open list.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

import io.zalvovia.prismtouch.R

import app.notification.ui.ChannelIconAdapter

class ChannelIconSpinner : AppCompatSpinner {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun populateChannels() {
        // List order sets the indexes, and index 0, "none", is the entry setSelection(0) picks.
        val channels = listOf("none", "whatsappforbusiness", "whatsapp", "facebookmessenger", "line", "line@", "instagram")

        val channelAdapter = ChannelIconAdapter(context, R.layout.spinner_item_channel, channels)
        channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        adapter = channelAdapter
        setSelection(0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Runs only for XML inflation; a spinner built in code needs populateChannels called
        // directly.
        populateChannels()
    }

    companion object {
    }
}
