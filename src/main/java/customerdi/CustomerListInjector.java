package customerdi;

import io.zalvovia.prismtouch.customer.list.composer.CustomerListActivity;

/**
 * Implemented by a component; Hilt_CustomerListActivity casts its component to this interface to
 * fill CustomerListActivity's dependency fields.
 */
public interface CustomerListInjector {

  void injectCustomerListActivity(CustomerListActivity customerListActivity);
}
