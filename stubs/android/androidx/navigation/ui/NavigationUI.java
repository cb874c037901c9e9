// Stand-in for NavigationUI of AndroidX Navigation UI (androidx.navigation:navigation-ui), which no
// registry here serves: only the member the app calls. On each destination change the action bar
// shows the destination's label and an up arrow unless the destination is top-level.
package androidx.navigation.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

public final class NavigationUI {

    private NavigationUI() {
    }

    public static void setupActionBarWithNavController(AppCompatActivity activity,
            NavController navController, AppBarConfiguration configuration) {
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            CharSequence label = destination.getLabel();
            if (label != null) {
                actionBar.setTitle(label);
            }
            boolean topLevel = configuration.getTopLevelDestinations().contains(destination.getId());
            actionBar.setDisplayHomeAsUpEnabled(!topLevel);
        });
    }
}
