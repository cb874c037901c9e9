package core;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks the program's components (the concrete subclasses of the bases in app.injection), so that
 * Hilt's EntryPoints hands them out as the entry point asked for.
 */
public interface ComponentProvider extends GeneratedComponent {
}
