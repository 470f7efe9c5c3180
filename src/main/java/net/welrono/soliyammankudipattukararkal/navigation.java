/*
 * Extends navigationforoldphones and keeps its layout and drawer. After the parent's onCreate has
 * built the views, it makes three extra menu items visible. It handles those three items itself
 * and passes every other item to the parent.
 */
package net.welrono.soliyammankudipattukararkal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * The home screen on Android N and later: navigationforoldphones with drawer entries for the
 * cover stories, the required materials and the annadhanam donation.
 */
public class navigation extends navigationforoldphones {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate, which sets up the layout that contains nav_view.
        Menu menu = ((NavigationView) findViewById(R.id.nav_view)).getMenu();
        menu.findItem(R.id.nav_coverstories).setVisible(true);
        menu.findItem(R.id.nav_requiredmaterials).setVisible(true);
        menu.findItem(R.id.nav_annadhanamdonation).setVisible(true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_coverstories) {
            startActivity(new Intent(this, Homecoverstories_activity.class));
        } else if (id == R.id.nav_requiredmaterials) {
            startActivity(new Intent(this, requiredmaterials_activity.class));
        } else if (id == R.id.nav_annadhanamdonation) {
            startActivity(new Intent(this, annathanampayments.class));
        } else {
            // Any other item goes to the parent, which then decides on closing the drawer and on
            // the return value.
            return super.onNavigationItemSelected(item);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }
}
