/*
 * Contract for filling an ArchivedActivity's dependencies in one call.
 */
package app.dashboard.view;

import io.zalvovia.prismtouch.dashboard.composer.ArchivedActivity;

public interface ArchivedInjector {

  void injectArchivedActivity(ArchivedActivity archivedActivity);
}
