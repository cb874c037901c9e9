/*
 * Abstract Hilt activity-retained component type. It also exposes the activity-component-builder
 * entry point, which Hilt's ActivityComponentManager uses to build each activity's component.
 */
package app.injection;

import dagger.hilt.android.components.ActivityRetainedComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ProviderComponentBase implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        core.ComponentProvider {
}
