/*
 * Static helper that puts the given AdminPresenter straight into AdminDetailsActivity's
 * adminPresenter field, which must stay public.
 */
package admin;

import io.zalvovia.prismtouch.admin.composer.AdminDetailsActivity;
import io.zalvovia.prismtouch.admin.presenter.AdminPresenter;

public final class AdminDetailsFieldSetter {
  public static void setPresenter(AdminDetailsActivity instance, AdminPresenter presenter) {
    instance.adminPresenter = presenter;
  }
}
