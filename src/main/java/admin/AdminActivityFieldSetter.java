/*
 * Static helper that puts the given AdminPresenter straight into AdminActivity's public
 * adminPresenter field.
 */
package admin;

import io.zalvovia.prismtouch.admin.composer.AdminActivity;
import io.zalvovia.prismtouch.admin.presenter.AdminPresenter;

public final class AdminActivityFieldSetter {
  public static void setPresenter(AdminActivity instance, AdminPresenter presenter) {
    instance.adminPresenter = presenter;
  }
}
