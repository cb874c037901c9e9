/*
 * Fragment base that forwards every lifecycle callback it overrides to a navi2 FragmentDelegate,
 * so listeners registered through observe or observeEvent can react to the fragment's lifecycle.
 * One delegate per instance serves all callbacks. Most setup and result callbacks run the
 * superclass first and the delegate second, while onCreateView and onViewCreated notify the
 * delegate first. Teardown callbacks (pause, stop, destroy view, destroy, detach) also notify the
 * delegate first, while the fragment is still in its earlier state. Subclasses overriding these
 * callbacks must call super to keep events flowing.
 */
package app.ui.base;

import emitter.FragmentDelegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.trello.navi2.Event;

import com.trello.navi2.Listener;
import com.trello.navi2.NaviComponent;

public abstract class BaseFragment2 extends Fragment implements NaviComponent {
    /**
     * Final, so listeners registered on this delegate are never lost through reassignment.
     */
    public final FragmentDelegate delegate = FragmentDelegate.create();

    @Override
    public final <T> void observe(Listener<T> listener) {
        delegate.observe(listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.onAttachActivity(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate hears about view creation before the superclass builds the view, and the
        // returned view comes unchanged from super.
        delegate.onCreateView(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Delegate first, so listeners run before the superclass completes destruction.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        delegate.onDetach();
        super.onDetach();
    }

    @Override
    public void onPause() {
        delegate.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    public void onStop() {
        delegate.onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Unlike most setup callbacks, the delegate hears this before super.onViewCreated runs.
        delegate.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        delegate.onViewStateRestored(savedInstanceState);
    }

    @Override
    public final <T> void observeEvent(Event<T> event, Listener<T> listener) {
        delegate.observeEvent(event, listener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        delegate.onAttachContext(context);
    }
}
