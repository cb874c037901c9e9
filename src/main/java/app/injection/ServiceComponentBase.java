/*
 * Abstract Hilt service-scoped component type that adds the shared core.ComponentProvider
 * interface to two Hilt manager interfaces.
 */
package app.injection;

import dagger.hilt.android.components.ServiceComponent;

public abstract class ServiceComponentBase implements ServiceComponent,
        dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2,
        core.ComponentProvider {
}
