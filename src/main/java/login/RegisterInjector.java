/*
 * Declares one method that takes a RegisterActivity to inject and returns nothing.
 */
package login;

import io.zalvovia.prismtouch.login.composer.RegisterActivity;

public interface RegisterInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
