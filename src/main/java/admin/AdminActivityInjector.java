/*
 * Contract for filling an AdminActivity's dependencies in one inject call.
 */
package admin;

import io.zalvovia.prismtouch.admin.composer.AdminActivity;

public interface AdminActivityInjector {

  void inject(AdminActivity adminActivity);
}
