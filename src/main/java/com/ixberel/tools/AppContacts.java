/*
 * Shows a searchable list of contacts in a RecyclerView. onCreate applies the theme and asks for
 * contact and phone permissions when AccessHelper reports they are missing. It then loads contacts
 * from AppDatabaseHelper into the static contacts list, starts a MediaTask if that list is empty,
 * sorts the list and hands it to a SearchResultAdapter. The action-bar SearchView sends every text
 * change to the adapter's filter. The update menu item starts a MediaTask once READ_CONTACTS is
 * granted and otherwise asks for it under request code 15. onRequestPermissionsResult handles
 * codes 15 and 34 and sends the user to app settings when a checked permission is refused.
 */
package com.ixberel.tools;

import theme.ThemeUtils;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AdHelper;
import com.google.android.gms.internal.play_billing.AccessHelper;

import app.ui.MediaTask;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.ads2.AppDatabaseHelper;
import app.ads2.DividerItemDecoration;
import app.ads2.SearchResultAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class AppContacts extends AppCompatActivity {
    public AppDatabaseHelper dbHelper;

    /**
     * Points back at this instance after onCreate assigns it; onOptionsItemSelected and
     * onRequestPermissionsResult read it, so they rely on onCreate having run first.
     */
    public AppContacts activity;
    public SearchResultAdapter adapter;

    /**
     * Static, so the list survives this activity instance and is shared by any code reading
     * AppContacts.contacts; onCreate reassigns it from the database, and the adapter is built on
     * whatever object it holds at that moment.
     */
    public static ArrayList contacts = new ArrayList();
    public RecyclerView recyclerView;
    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the menu is built; onBackPressed
     * checks for that.
     */
    public SearchView searchView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppTheme1 : R.style.AppTheme);
        setContentView(R.layout.activity_app_contacts);

        // Portrait is forced on every API level except exactly 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        activity=this;
        getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE);
        dbHelper = new AppDatabaseHelper(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            AdHelper.initialize(AppContacts.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request code 34 routes the answer to the second branch of onRequestPermissionsResult,
        // which reads results by position: two entries on API 33 and up, four below.
        if (!AccessHelper.hasPermissions(activity))
        {
            //initiate a permission array.
            //android 13 new permission
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                String[] permission = {Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE};
                requestPermissions(permission, 34);
            }
            //older versions
            else {
                String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE};
                requestPermissions(permission, 34);
            }
        }
        // If the database read throws, contacts keeps its earlier value (the initial empty list,
        // or a list left by an earlier instance because the field is static), and the size check
        // below decides whether a MediaTask starts.
        try {
            contacts = dbHelper.getAllContacts();
        } catch (Exception e) {
        }
        if (contacts.size() == 0) {
            try {
                MediaTask c = new MediaTask(AppContacts.this);
                c.execute();
            } catch (Exception e) {
            }
        }

        // Sorting needs Comparable elements; if they are not, the exception is dropped and the
        // list keeps the order getAllContacts returned.
        try {
            Collections.sort(contacts);
        } catch (Exception e) {

        }
        adapter = new SearchResultAdapter(activity, contacts);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // vertical divider using the theme's list divider drawable, inset by 58
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        itemDecoration.context = this;
        itemDecoration.padding = 58;
        // ATTRS is resolved against the current theme; getDrawable(0) takes the first attribute,
        // and recycle must follow because a TypedArray is pooled for reuse.
        TypedArray attributes = obtainStyledAttributes(DividerItemDecoration.ATTRS);
        itemDecoration.divider = attributes.getDrawable(0);
        attributes.recycle();
        itemDecoration.orientation = LinearLayoutManager.VERTICAL;
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_main, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView =
                (SearchView) searchItem.getActionView();
        // The component name links this SearchView to the activity's searchable configuration; a
        // maximum width of Integer.MAX_VALUE lets the expanded field span the whole action bar.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves the submit to the SearchView's own handling, since
                // filtering already ran on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Every edit, including deletions, re-runs the filter; returning true marks the
                // change as handled.
                adapter.getFilter().filter(query);
                adapter.notifyDataSetChanged();

                return true;
            }

        });

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Selecting the search item only expands the SearchView, so it is consumed here with
            // nothing more to do.
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // This branch falls through to the superclass call below, so the update item returns the
        // framework's result rather than true.
        if (id == R.id.actionupdate) {
            try {
                // Only READ_CONTACTS is checked; when it is granted later, the code-15 branch of
                // onRequestPermissionsResult starts the same MediaTask, so the task runs on either
                // path once permission exists.
                if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 15);
                } else {
                    MediaTask c = new MediaTask(AppContacts.this);
                    c.execute();
                }
            } catch (Exception e) {
            }

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted, which is why its length is
        // checked before index 0 is read.
        if (requestCode == 15 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    MediaTask c = new MediaTask(AppContacts.this);
                    c.execute();
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(activity, "Please allow the permission to work perfectly", Toast.LENGTH_SHORT).show();
                AccessHelper.openAppSettings(activity);
            }
        }
        else if (requestCode == 34) {
            try {
                //if all permission allowed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Indices follow the two-item array from onCreate for API 33 and up: 0 is
                    // READ_CONTACTS, 1 is CALL_PHONE; when both are granted nothing further
                    // happens.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        Toast.makeText(this, "Please allow the permission to work perfectly", Toast.LENGTH_SHORT).show();
                        AccessHelper.openAppSettings(this);
                    }
                } else {
                    // Indices follow the four-item array from onCreate: external storage read,
                    // contacts, external storage write, call phone. A shorter array throws, the
                    // catch swallows it, and no toast appears.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        Toast.makeText(this, "Please allow the permission to work perfectly", Toast.LENGTH_SHORT).show();
                        AccessHelper.openAppSettings(this);
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    public final void onBackPressed() {
        // close search view on back button pressed
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }
}
