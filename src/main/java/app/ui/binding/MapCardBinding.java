/*
 * Holds the single MapView inside a CardView root. inflate inflates R.layout.map_card, and bind
 * finds the map by id, throwing a NullPointerException that names the id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.MapView;

import io.zalvovia.prismtouch.R;
import androidx.viewbinding.ViewBindings;

public final class MapCardBinding {
  /**
   * There is no getRoot here, so callers read this field directly.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final MapView mapView;

  public MapCardBinding(@NonNull final CardView rootView, @NonNull final MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @NonNull
  public static MapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root is cast to CardView only after the map is found, so a root of another type throws
      // ClassCastException here.
      return new MapCardBinding((CardView) rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
