/*
 * A TypeProvider that also exposes a receiver type as a KotlinType.
 */
package typing.context

import types.KotlinType

interface ReceiverTypeProvider : TypeProvider {
    val receiverType: KotlinType
}
