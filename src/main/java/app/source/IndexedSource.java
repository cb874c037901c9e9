/*
 * Extends Source with index lookup, where getItemAt maps a position to an int.
 */
package app.source;

public interface IndexedSource<T> extends Source<T> {
    int getItemAt(int i);
}
