package io.zalvovia.prismtouch.base.composer;

import com.trello.navi2.component.support.NaviAppCompatActivity;

/**
 * WebviewActivity's base. The activity has no @Inject fields, so there is nothing to set when it
 * starts.
 */
public abstract class Hilt_WebviewActivity extends NaviAppCompatActivity {
  public Hilt_WebviewActivity() {
    super();
  }
}
