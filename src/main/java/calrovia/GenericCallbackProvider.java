/*
 * A Callback of T that also supplies a Callback over Container<T>.
 */
package calrovia;

import callbacks.Callback;

import containers.Container;

public interface GenericCallbackProvider<T> extends Callback<T> {
  Callback<Container<T>> getCallbackProvider();
}
