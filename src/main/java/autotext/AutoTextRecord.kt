/*
 * Stores an auto-text entry together with the user it belongs to, as a DBFlow model row.
 */
package autotext

import com.raizlabs.android.dbflow.structure.BaseModel
import io.zalvovia.prismtouch.settings.autotext.model.AutoText

class AutoTextRecord : BaseModel {
    var id: String? = ""
    var userId: String? = ""
    var prefix: String? = ""
    var fullText: String? = ""
    var hitNumber: Int? = 0

    @Suppress("unused") // Use by dbFlow
    constructor()

    /**
     * Copies id, prefix, full text and hit count from autoText and pairs them with userId.
     */
    constructor(userId: String?, autoText: AutoText) {
        this.userId = userId
        this.id = autoText.id
        this.prefix = autoText.prefix
        this.fullText = autoText.fullText
        this.hitNumber = autoText.hitNumber
    }
}
