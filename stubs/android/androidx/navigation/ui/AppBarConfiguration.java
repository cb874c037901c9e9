// Stand-in for AppBarConfiguration of AndroidX Navigation UI (androidx.navigation:navigation-ui),
// which no registry here serves: only the members the app calls. The real setOpenableLayout takes
// androidx.customview.widget.Openable, which the customview on the class path lacks, so it takes
// an Object here.
package androidx.navigation.ui;

import java.util.HashSet;
import java.util.Set;

public final class AppBarConfiguration {

    /** Called when navigating up finds no destination to go back to. */
    public interface OnNavigateUpListener {
        boolean onNavigateUp();
    }

    private final Set<Integer> topLevelDestinations;
    private final Object openableLayout;
    private final OnNavigateUpListener fallbackOnNavigateUpListener;

    private AppBarConfiguration(Set<Integer> topLevelDestinations, Object openableLayout,
            OnNavigateUpListener fallbackOnNavigateUpListener) {
        this.topLevelDestinations = topLevelDestinations;
        this.openableLayout = openableLayout;
        this.fallbackOnNavigateUpListener = fallbackOnNavigateUpListener;
    }

    public Set<Integer> getTopLevelDestinations() {
        return topLevelDestinations;
    }

    public Object getOpenableLayout() {
        return openableLayout;
    }

    public OnNavigateUpListener getFallbackOnNavigateUpListener() {
        return fallbackOnNavigateUpListener;
    }

    public static final class Builder {
        private final Set<Integer> topLevelDestinations = new HashSet<>();
        private Object openableLayout;
        private OnNavigateUpListener fallbackOnNavigateUpListener;

        public Builder(Set<Integer> topLevelDestinationIds) {
            topLevelDestinations.addAll(topLevelDestinationIds);
        }

        public Builder setOpenableLayout(Object openableLayout) {
            this.openableLayout = openableLayout;
            return this;
        }

        public Builder setFallbackOnNavigateUpListener(OnNavigateUpListener listener) {
            this.fallbackOnNavigateUpListener = listener;
            return this;
        }

        public AppBarConfiguration build() {
            return new AppBarConfiguration(topLevelDestinations, openableLayout, fallbackOnNavigateUpListener);
        }
    }
}
