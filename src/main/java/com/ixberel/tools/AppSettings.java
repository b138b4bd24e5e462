package com.ixberel.tools;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AppDatabaseHelper;
import app.ads2.MultiTask;
import com.ixberel.tools.managedata.ManageStorageMain;
import theme.ThemeUtils;

/**
 * Offline chat settings: contacts sync and the backup storage manager.
 */
public class AppSettings extends AppCompatActivity {
    public AppDatabaseHelper chatRepository;
    public View container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppTheme1 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        chatRepository = new AppDatabaseHelper(this);
        container = findViewById(R.id.container);
    }

    /** Copies the phone contacts; container (the progress) shows until MultiTask (mode 3) ends. */
    public void sync(View view) {
        container.setVisibility(View.VISIBLE);
        new MultiTask(3, this).execute(new String[0]);
    }

    /** Opens the backup storage manager; its IMAGES tab is for Android 9 (API 28) and above. */
    public void storage(View view) {
        Intent intent = new Intent(this, ManageStorageMain.class);
        intent.putExtra("ifversionabove8", Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
