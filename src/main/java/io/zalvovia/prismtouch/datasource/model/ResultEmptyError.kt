/*
 * Wraps a cause throwable in its own type, telling errors apart by class.
 */
package io.zalvovia.prismtouch.datasource.model

class ResultEmptyError(throwable: Throwable): Throwable(throwable)
