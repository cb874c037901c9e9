/*
 * Plain holder of a driver's name and phone number for a transaction.
 */
package io.zalvovia.prismtouch.dashboard.model

class DriverInfoResultEvent(
  val transactionId: String,
  val driverName: String,
  val driverPhoneNumber: String
)
