/*
 * Pairs a type parameter with its in and out projection types. isDenotable passes the two
 * projections to the default type checker.
 */
package types

import eq.KotlinType
import fq.KotlinTypeChecker
import qo.TypeParameterDescriptor

class ProjectionBounds(
        val typeParameter: TypeParameterDescriptor,
        val inProjection: KotlinType,
        val outProjection: KotlinType) {

    fun isDenotable(): Boolean = KotlinTypeChecker.DEFAULT.b(inProjection, outProjection)
}
