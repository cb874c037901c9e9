/*
 * Holds the display-ready values of an invite screen as plain text, banner images, an indicator
 * flag and a seasonal program's name, caption and detail URL.
 */
package app.invite.soltefen

import io.zalvovia.prismtouch.base.model.ImageViewEntity

data class SolteFenViewEntity(
    val totalMainInvitee: String,
    val totalSeasonalInvitee: String,
    val inviteeCountRulesTitle: String,
    val inviteeCountRulesDescription: String,
    val banners: List<ImageViewEntity>,
    val showIndicator: Boolean,
    val seasonalProgramName: String,
    val seasonalProgramCaption: String,
    val seasonalProgramDetailUrl: String
)
