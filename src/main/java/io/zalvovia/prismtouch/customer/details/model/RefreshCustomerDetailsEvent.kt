/*
 * Event with no data; observeRefreshCustomerDetails picks it off RxBus by exact class.
 */
package io.zalvovia.prismtouch.customer.details.model

class RefreshCustomerDetailsEvent
