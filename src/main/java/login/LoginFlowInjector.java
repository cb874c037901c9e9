/*
 * Declares one method that takes a LoginActivity to inject and returns nothing.
 */
package login;

import io.zalvovia.prismtouch.login.composer.LoginActivity;

public interface LoginFlowInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
