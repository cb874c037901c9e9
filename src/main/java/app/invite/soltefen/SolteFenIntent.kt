package app.invite.soltefen

import io.zalvovia.prismtouch.base.model.ImageViewEntity

/**
 * What the share-results screen sends its view model. Created, LoadRequested and InviteClicked
 * carry no data; the others carry what was tapped.
 */
sealed class SolteFenIntent {
    object CreatedIntent: SolteFenIntent()
    class BannerClickedIntent(val banner: ImageViewEntity) : SolteFenIntent()
    class SeasonalDetailClickedIntent(val solteFenViewEntity: SolteFenViewEntity) : SolteFenIntent()
    class InfoClickedIntent(val solteFenViewEntity: SolteFenViewEntity) : SolteFenIntent()
    object InviteClickedIntent : SolteFenIntent()
    object LoadRequestedIntent : SolteFenIntent()
}
