/*
 * Pairs an email address with a referral count as a plain data holder.
 */
package io.zalvovia.prismtouch.share.model

data class UserPoint(
  val email: String,
  val referralCount: Int
)
