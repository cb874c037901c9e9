/*
 * Adds title and description text on top of Described and Classifier.
 */
package io

interface Labeled<out T> : Described, Classifier {
    val title: String

    val description: String
}
