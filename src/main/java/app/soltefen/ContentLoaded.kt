/*
 * Content result that wraps the built view entity when its seasonal program caption is not blank.
 */
package app.soltefen

import app.invite.soltefen.SolteFenViewEntity

class ContentLoaded(solteFenViewEntity: SolteFenViewEntity) : SolteFenResult.ContentResult() {
    val solteFenViewEntity: SolteFenViewEntity

    init {
        this.solteFenViewEntity = solteFenViewEntity
    }
}
