/*
 * Holds the image URL that the server returns after a store logo upload.
 */
package io.zalvovia.prismtouch.settings.store.model

class StoreLogoUploadModel(
        val imageUrl: String
) {
    companion object {
        val empty: StoreLogoUploadModel = StoreLogoUploadModel("")
    }
}
