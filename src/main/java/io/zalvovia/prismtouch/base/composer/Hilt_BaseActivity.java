/*
 * Base for activities that take their dependencies from an AppActivityComponent. The constructor
 * registers a context-available listener so injection runs while the activity is created. inject
 * casts the lazily made component to BaseActivityInjector and passes the activity to it, and the
 * ViewModel factory is routed through Hilt's activity factory.
 */
package io.zalvovia.prismtouch.base.composer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.trello.navi2.component.support.NaviAppCompatActivity;

import app.injection.AppActivityComponent;
import app.injection.BaseActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import io.zalvovia.prismtouch.base.PrismTouchApplication;

public abstract class Hilt_BaseActivity extends NaviAppCompatActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Once true, later inject() calls return at once, so dependencies are set only once.
   */
  public boolean injected = false;

  /**
   * volatile makes a component created on one thread visible to others.
   */
  private volatile Object component;

  public Hilt_BaseActivity() {
    super();
    registerInjectionListener();
  }

  // Injects the activity's dependencies once its context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The activity is its own component manager.
   */
  @Override
  public GeneratedComponentManager<?> componentManager() {
    return this;
  }

  /**
   * The activity's component, made once from the application's component.
   */
  @Override
  public Object generatedComponent() {
    if (component == null) {
      // The unchecked cast assumes this is a BaseActivity; the component also takes the
      // application instance, which PrismTouchApplication.onCreate has set before any activity
      // exists.
      component = new AppActivityComponent(
          (BaseActivity) UnsafeCasts.unsafeCast(this), PrismTouchApplication.getInstance());
    }
    return component;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt ViewModels are created by the wrapping factory; others fall to the default one passed
    // in.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (injected) {
      return;
    }
    // Set before injecting, so an inject reached again during injection returns early.
    injected = true;
    ((BaseActivityInjector) generatedComponent()).injectBaseActivity((BaseActivity) UnsafeCasts.unsafeCast(this));
  }
}
