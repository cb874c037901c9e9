/*
 * Holds the given resolvers and a cache obtained from storageManager when the container is built.
 */
package sam.resolution

import dq.b_2
import dq.l_2
import eq.h0_2
import qo.c_2
import sam.resolution.a_2

class ResolverContainer(storageManager: l_2, val samWithReceiverResolvers: Iterable<Any>) : a_2 {
    
    val cache: b_2<c_2, h0_2> = storageManager.e()
}
