/*
 * Maps a raw channel string to the ChannelStrategy that draws its icon and label. Strategies are
 * built lazily, so each one is created at most once per factory and reused across get() calls.
 */
package io.zalvovia.prismtouch.customer.details.model

import java.util.Locale

class ChannelFactory(private val channel: String?) {

    private val facebookMessengerStrategy by lazy { FacebookMessengerStrategy() }
    private val instagramStrategy by lazy { InstagramStrategy() }
    private val lineAtStrategy by lazy { LineAtStrategy() }
    private val lineStrategy by lazy { LineStrategy() }
    private val whatsappForBusinessStrategy by lazy { WhatsappForBusinessStrategy() }
    private val whatsappStrategy by lazy { WhatsappStrategy() }
    private val bukalapakStrategy by lazy { BukalapakStrategy() }
    private val shopeeStrategy by lazy { ShopeeStrategy() }
    private val tokopediaStrategy by lazy { TokopediaStrategy() }
    private val contactsStrategy by lazy { ContactsStrategy() }
    private val channelNoneStrategy by lazy { ChannelNoneStrategy() }

    /**
     * Unknown, blank or null channels fall to ChannelNoneStrategy. Matching is exact after
     * lowercasing, so "Contacts" gives ContactsStrategy, but " contacts" with a leading space does
     * not.
     */
    fun get(): ChannelStrategy {
        // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
        return when (channel?.lowercase(Locale.ROOT)) {
            "facebookmessenger" -> facebookMessengerStrategy
            "instagram" -> instagramStrategy
            "line" -> lineStrategy
            "line@" -> lineAtStrategy
            "whatsapp" -> whatsappStrategy
            "whatsappforbusiness" -> whatsappForBusinessStrategy
            "bukalapak" -> bukalapakStrategy
            "tokopedia" -> tokopediaStrategy
            "shopee" -> shopeeStrategy
            "contacts" -> contactsStrategy
            else -> channelNoneStrategy
        }
    }

}
