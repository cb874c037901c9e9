/*
 * Joins the named call contract with Function, so one value serves as both.
 */
package io

interface Callable<out R> : NamedCallable<R>, Function<R>
