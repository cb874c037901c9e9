/*
 * DBFlow model holding a product entry per user, with fields copied from the product and a hit
 * count.
 */
package product.history

import com.raizlabs.android.dbflow.structure.BaseModel
import io.zalvovia.prismtouch.products.list.model.Product

class RecentProduct() : BaseModel() {
    var productId: String? = ""
    var userId: String? = ""
    var name: String? = ""
    var price: String? = ""
    var category: String? = ""
    var image: String? = ""
    var slug: String? = ""
    var hitCount: Int? = 0

    /**
     * Copies id, name, price, image and slug from the product; category is not set here and keeps
     * its default.
     */
    constructor(userId: String?, product: Product, hitCount: Int) : this() {
        this.userId = userId
        this.productId = product.id
        this.name = product.name
        this.price = product.price
        this.image = product.image
        this.slug = product.slug
        this.hitCount = hitCount
    }
}
