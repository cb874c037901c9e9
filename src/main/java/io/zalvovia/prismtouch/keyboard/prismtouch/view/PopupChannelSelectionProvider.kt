/*
 * Builds the popup used to pick a channel for the invoice view. Each call inflates a new panel,
 * wires each of its ten channel icons to a handler, and wraps the panel in a themed PopupWindow.
 * Every handler sets the chosen channel icon on InvoiceGeneratorView and then calls
 * onChannelSelected. Nothing is cached, so each invocation returns a separate popup.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import app.util.ImageHelper

internal class PopupChannelSelectionProvider(
    private val view: InvoiceGeneratorView
) : () -> PopupWindow {

    /**
     * Builds the content and its click handlers before the window, so the popup is ready to show
     * as soon as it is returned.
     */
    override fun invoke(): PopupWindow {
        val inflater = ViewUtils.createThemedInflater(view.context)
        // The panel is inflated without a parent. If the themed inflater is null, contentView is
        // null, every icon lookup below is skipped, and the popup gets no content.
        val contentView = inflater?.inflate(
            R.layout.content_key_notification_channel_selection_panel,
            null
        )

        // Each listener forwards to a companion handler together with the invoice view. The
        // handler passes its channel key with true to setChannelIcon before calling
        // onChannelSelected, so the icon is updated first.
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_none)?.setOnClickListener {
            onNoneClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_whatsapp_business)?.setOnClickListener {
            onWhatsappForBusinessClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_whatsapp)?.setOnClickListener {
            onWhatsappClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_facebook_messenger)?.setOnClickListener {
            onFacebookMessengerClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_line)?.setOnClickListener {
            onLineClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_line_at)?.setOnClickListener {
            onLineAtClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_instagram)?.setOnClickListener {
            onInstagramClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_bukalapak)?.setOnClickListener {
            onBukalapakClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_shopee)?.setOnClickListener {
            onShopeeClick(view, it)
        }
        contentView?.findViewById<AppCompatImageView>(R.id.image_view_channel_tokopedia)?.setOnClickListener {
            onTokopediaClick(view, it)
        }

        // WRAP_CONTENT in both directions sizes the popup to the inflated panel.
        val contentDescription =
            PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT)
                .apply {
                    // The panel background is resolved from a theme attribute into a drawable
                    // resource id, so the popup follows the view's current theme.
                    val popupBackground = ImageHelper.getThemeAttrResourceId(
                        view.context, R.attr.colorPanelBackground
                    )

                    setContentView(contentView)
                    setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            view.context,
                            popupBackground
                        )
                    )
                    // Together with the background drawable, this lets a touch outside the popup
                    // dismiss it.
                    isOutsideTouchable = true
                }

        return contentDescription
    }

    /**
     * Every handler does the same two steps and differs only in the channel key string it passes
     * to setChannelIcon.
     */
    companion object {

        private fun onBukalapakClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("bukalapak", true)
            view.onChannelSelected()
        }

        private fun onShopeeClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("shopee", true)
            view.onChannelSelected()
        }

        private fun onTokopediaClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("tokopedia", true)
            view.onChannelSelected()
        }

        /**
         * The none option takes the same path as the channels, with "none" as its key.
         */
        private fun onNoneClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("none", true)
            view.onChannelSelected()
        }

        private fun onWhatsappForBusinessClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("whatsappforbusiness", true)
            view.onChannelSelected()
        }

        private fun onWhatsappClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("whatsapp", true)
            view.onChannelSelected()
        }

        private fun onFacebookMessengerClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("facebookmessenger", true)
            view.onChannelSelected()
        }

        private fun onLineClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("line", true)
            view.onChannelSelected()
        }

        private fun onLineAtClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("line@", true)
            view.onChannelSelected()
        }

        private fun onInstagramClick(view: InvoiceGeneratorView, v: View) {
            view.setChannelIcon("instagram", true)
            view.onChannelSelected()
        }
    }
}
