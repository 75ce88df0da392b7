package com.belsalin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belsalin.activities.ui.circular.CircularFragment;
import com.belsalin.activities.ui.form.FormFragment;
import com.belsalin.activities.ui.home.HomeFragment;
import com.belsalin.activities.ui.notification.NotificationFragment;
import com.belsalin.activities.ui.rules.RuleFragment;
import com.belsalin.activities.ui.schedule.ScheduleFragment;

/**
 * The start screen: a fragment container that opens on HomeFragment. Its options menu switches the
 * container between the act's screens, or opens the act's chapters and bookmarks.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Items this menu does not know, such as those RuleFragment adds, go on to the fragments.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment());
                return true;
            case R.id.nav_rule:
                showFragment(new RuleFragment());
                return true;
            case R.id.nav_schedule:
                showFragment(new ScheduleFragment());
                return true;
            case R.id.nav_notification:
                showFragment(new NotificationFragment());
                return true;
            case R.id.nav_circular:
                showFragment(new CircularFragment());
                return true;
            case R.id.nav_form:
                showFragment(new FormFragment());
                return true;
            // With no "rules" extra, both screens show the act.
            case R.id.nav_chapter:
                startActivity(new Intent(this, ShowChapterActivity.class));
                return true;
            case R.id.nav_bookmark:
                startActivity(new Intent(this, BookmarksDetailActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
