/*
 * Lets the dependency graph fill MultipleShippingLabelActivity's injected fields through one
 * method.
 */
package shippinglabel;

import io.zalvovia.prismtouch.shippinglabel.composer.MultipleShippingLabelActivity;

public interface MultipleShippingLabelActivityInjector {
  void injectMultipleShippingLabelActivity(MultipleShippingLabelActivity multipleShippingLabelActivity);
}
