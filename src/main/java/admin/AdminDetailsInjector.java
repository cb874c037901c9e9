/*
 * Contract for filling an AdminDetailsActivity's dependencies in one inject call.
 */
package admin;

import io.zalvovia.prismtouch.admin.composer.AdminDetailsActivity;

public interface AdminDetailsInjector {

  void inject(AdminDetailsActivity adminDetailsActivity);
}
