/*
 * Implemented by the activity component to fill ReminderSettingsActivity's injected fields.
 */
package ak;

import io.zalvovia.prismtouch.settings.reminder.composer.ReminderSettingsActivity;

public interface ReminderSettingsInjector {
  void inject(ReminderSettingsActivity reminderSettingsActivity);
}
