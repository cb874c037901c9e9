package io.zalvovia.prismtouch.share.results.repository

/**
 * The referral results screen's content from Remote Config: the rules for counting invitees and
 * the banners shown above the results.
 */
data class ShareSellyResultsProperties(
        val inviteeCountRules: InviteeCountRules,
        val banners: List<Banner>
) {
    data class InviteeCountRules(val title: String, val description: String)

    data class Banner(val imageUrl: String, val detailUrl: String, val name: String)
}
