/*
 * Exposes the classifier that a type resolves to, and nothing else.
 */
package io

interface TypeProvider {

    val classifier: Classifier

}
