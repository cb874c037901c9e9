/*
 * Three actions carry data taken from the current screen state (a view entity or a banner) and
 * three are payload-free singleton objects.
 */
package app.soltefen

import app.invite.soltefen.SolteFenViewEntity
import io.zalvovia.prismtouch.base.model.ImageViewEntity

/**
 * Intents of the share-results screen. SolteFenProcessor routes each subclass by type to its
 * own processor.
 */
sealed class SolteFenAction {
    class OpenSolteFenInfoAction(solteFenViewEntity: SolteFenViewEntity) : SolteFenAction() {
        val solteFenViewEntity: SolteFenViewEntity

        init {
            this.solteFenViewEntity = solteFenViewEntity
        }
    }

    /**
     * OpenBannerDetailProcessor drops this action when the banner's detailUrl is empty.
     */
    class OpenBannerDetailAction(banner: ImageViewEntity) : SolteFenAction() {
        val banner: ImageViewEntity

        init {
            this.banner = banner
        }
    }

    object InitialAction : SolteFenAction()
    class OpenSeasonalProgramDetailAction(solteFenViewEntity: SolteFenViewEntity) : SolteFenAction() {
        val solteFenViewEntity: SolteFenViewEntity

        init {
            this.solteFenViewEntity = solteFenViewEntity
        }
    }

    /**
     * Each arrival starts a full content load in ShowContentProcessor, emitting LoadingResult
     * again.
     */
    object StartingAction : SolteFenAction()
    object OpenShareSellyScreenAction : SolteFenAction()
}
