/*
 * LazyList of items whose isEmpty reports false without ever evaluating compute.
 */
package app.lazy

import model.Item
import storage.StorageManager

class NonEmptyLazyList(
    storageManager: StorageManager,
    compute: () -> List<Item>
) : LazyList<Item>(storageManager, compute) {
    override fun isEmpty(): Boolean {
        return false
    }
}
