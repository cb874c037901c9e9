/*
 * An abstract class that declares no members beyond what its supertype sq.f0_2 provides.
 */
package androidx.lifecycle

abstract class j_2 : sq.f0_2
