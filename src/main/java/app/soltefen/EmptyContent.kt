/*
 * Content result that wraps the built view entity when ShowContentProcessor finds its seasonal
 * program caption blank.
 */
package app.soltefen

import app.invite.soltefen.SolteFenViewEntity

class EmptyContent(solteFenViewEntity: SolteFenViewEntity) : SolteFenResult.ContentResult() {
    val solteFenViewEntity: SolteFenViewEntity

    init {
        this.solteFenViewEntity = solteFenViewEntity
    }
}
