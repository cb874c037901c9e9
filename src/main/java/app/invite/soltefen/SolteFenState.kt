package app.invite.soltefen

import io.zalvovia.prismtouch.base.model.ImageViewEntity

/**
 * What the share-results screen sends its view model. Created, LoadRequested and InviteClicked
 * carry no data; the others carry what was tapped.
 */
sealed class SolteFenState {
    object CreatedState: SolteFenState()
    class BannerState(val banner: ImageViewEntity) : SolteFenState()
    class SeasonalDetailClickedState(val solteFenViewEntity: SolteFenViewEntity) : SolteFenState()
    class InfoClickedState(val solteFenViewEntity: SolteFenViewEntity) : SolteFenState()
    object InviteClickedState : SolteFenState()
    object LoadRequestedState : SolteFenState()
}
