package app.invite.soltefen

import io.zalvovia.prismtouch.base.model.ImageViewEntity

/**
 * Loading, Error and Closed carry no data. The other states carry the content to render.
 */
sealed class SolteFenState {
    object LoadingState: SolteFenState()
    class BannerState(val banner: ImageViewEntity) : SolteFenState()
    class ShowResultsState(val solteFenViewEntity: SolteFenViewEntity) : SolteFenState()
    class SharedState(val solteFenViewEntity: SolteFenViewEntity) : SolteFenState()
    object ErrorState : SolteFenState()
    object ClosedState : SolteFenState()
}
