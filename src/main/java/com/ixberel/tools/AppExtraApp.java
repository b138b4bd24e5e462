/*
 * Acts as a hub screen whose click handlers open the status, offline and direct screens, plus
 * dialogs that promote other apps. onCreate requests an in-app review flow, animates three icons
 * and shows a tips dialog until the user opts out. It also fills the subscription banner from
 * sharedPreferenceApplic and connects a BillingClient. When a stored auto-renewing purchase is no
 * longer flagged as purchased, it opens showSubscriptionDialog. It adds two columns to
 * notificationText once each and toggles the SerNotif component off and on. onActivityResult
 * persists URI permissions for request codes 12 to 14, and the prefs field set in onCreate is
 * later read by onCreateOptionsMenu and showSubscriptionDialog.
 */
package com.ixberel.tools;

import app.prompts.ActionClickListener;
import app.prompts.DeleteConfirmListener;

import app.listeners.FileClickListener;

import app.callbacks.ResultCallback;

import com.google.android.play.core.review.ReviewManager;
import media.MediaSaver;

import theme.ThemeUtils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.handlers.EmojiPickerView;

import com.google.android.gms.internal.play_billing.AccessHelper;
import com.ixberel.tools.StatusSave.MainStatusSave;

import com.google.android.play.core.review.ReviewManagerFactory;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.ads2.AppDatabaseHelper;
import app.ads2.DarkModeListener;
import app.ads2.DialogActionListener;
import app.ads2.DialogClickListener;
import app.ads2.MultiPurposeHelper;
import app.ads2.PlayStoreClickListener;
import app.ads2.SubscribeClickListener;

import com.android.billingclient.api.BillingClient;

import java.util.concurrent.Executor;

public class AppExtraApp extends AppCompatActivity {
    public LinearLayout layout;
    public CheckBox tipsCheckBox;
    public TextView textView;
    public ReviewManager reviewManager;
    public BillingClient mbillingManager;
    /**
     * Assigned partway through onCreate; onCreateOptionsMenu and showSubscriptionDialog
     * dereference it, so both need onCreate to have reached that assignment.
     */
    public  SharedPreferences prefs;
    public Button button;
    public static final int DEFAULT_VALUE = 0;
    public AppDatabaseHelper dbHelper;
    /**
     * Preference file read here only for the tips-dialog flag, kept apart from
     * sharedPreferenceApplic.
     */
    public final String prefsFileName="PrefsFile";
    /**
     * Mirrors 'pref_is_on_hold_checked'; the value "checked" stops onCreate from opening the
     * subscription dialog by itself.
     */
    public String checkedState =null;
    /**
     * Set true in onCreate when the purchase flag is false but auto-renew is still stored as true;
     * showSubscriptionDialog reads it to decide whether to show the problem text.
     */
    public boolean hasRenewalProblem=false;




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try
        {
            super.onCreate(savedInstanceState);

            setTheme(ThemeUtils.isDarkMode(this) ? R.style.AppTheme1 : R.style.AppTheme);
            setContentView(R.layout.activity_status);


            try {

                // requestReviewFlow only starts the request, and its result reaches ResultCallback
                // later, so onCreate does not wait; an exception while creating the manager is
                // printed and startup continues.
                Task task = (reviewManager = ReviewManagerFactory.create(this.getApplicationContext())).requestReviewFlow();
                ResultCallback callback = new ResultCallback(9, this);
                // register the completion callback on the main thread executor
                Executor executor = TaskExecutors.MAIN_THREAD;
                task.addOnCompleteListener(executor, callback);
            }
            catch(Exception e){e.printStackTrace();}


            try
            {
                AccessHelper.j(this, findViewById(R.id.relativeLayout));
            }
            catch(Exception e){e.printStackTrace();}

            try {
                ImageView logo =  findViewById(R.id.logo);

                // Each icon pulses between normal size and 1.2 times that size in one-second
                // passes, repeated endlessly and reversed each time, so one grow-and-shrink cycle
                // lasts two seconds.
                ObjectAnimator mLogoAnimator = ObjectAnimator.ofPropertyValuesHolder(logo,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                mLogoAnimator.setDuration(1000);
                mLogoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                mLogoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                mLogoAnimator.start();


                ImageView chatimage =  findViewById(R.id.imagechat);
                ObjectAnimator mchatAnimator = ObjectAnimator.ofPropertyValuesHolder(chatimage,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                mchatAnimator.setDuration(1000);
                mchatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                mchatAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                mchatAnimator.start();



                layout= (LinearLayout) findViewById(R.id.visibility_linear_premieum);
                ImageView chatimagegpt =  findViewById(R.id.imagechatgpt);
                TextView nameappgpt=findViewById(R.id.nameappgpt);
                nameappgpt.setText("ChatAI for ChatGPT");
                chatimagegpt.setImageResource(R.drawable.chatgpt);
                // Hiding the premium layout does not stop its icon's animator, which is started
                // below and keeps running while the view is GONE.
                layout.setVisibility(View.GONE);
                ObjectAnimator mchatAnimatorgpt = ObjectAnimator.ofPropertyValuesHolder(chatimagegpt,
                        PropertyValuesHolder.ofFloat("scaleX", 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                mchatAnimatorgpt.setDuration(1000);
                mchatAnimatorgpt.setRepeatCount(ObjectAnimator.INFINITE);
                mchatAnimatorgpt.setRepeatMode(ObjectAnimator.REVERSE);
                mchatAnimatorgpt.start();



            }
            catch(Exception e)
            {
                // A missing view makes findViewById return null and throw inside this block, which
                // skips the rest of the animation setup while onCreate carries on.
                e.printStackTrace();
            }


            SharedPreferences getPrefs = this.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            // The tips dialog appears on every launch until 'skipMessagee' holds exactly "checked
            // tips"; the default "NOT checked tips" makes a fresh install show it.
            String restoredText = getPrefs.getString("skipMessagee", "NOT checked tips");
            if(!restoredText.equals("checked tips"))
            {
                //Show dialog message
                AlertDialog.Builder builder = new AlertDialog.Builder(AppExtraApp.this);
                LayoutInflater inflater = LayoutInflater.from(AppExtraApp.this);
                View checkboxLayout = inflater.inflate(R.layout.checkboxtips, null);
                // The checkbox is kept in a field rather than a local, so its state stays
                // reachable after onCreate returns; it starts unchecked each time the dialog is
                // built.
                tipsCheckBox = (CheckBox) checkboxLayout.findViewById(R.id.checkbox);
                tipsCheckBox.setChecked(false);
                builder.setView(checkboxLayout);
                // Not cancelable, so only the positive button closes the dialog.
                builder.setCancelable(false);
                builder.setTitle("Tips");
                builder.setMessage("When installing or updating the app , please wait until you receive a message from chat or groups for a direct reply.");
                builder.setPositiveButton("ok", new DeleteConfirmListener(this,AppExtraApp.this,2,false));
                builder.show();

            }


            prefs = this.getSharedPreferences("sharedPreferenceApplic", Context.MODE_PRIVATE);
            textView=(TextView)findViewById(R.id.textView);
            LinearLayout pr= (LinearLayout) findViewById(R.id.versiona);
            // One listener class serves both controls, told apart by its second argument: 0 for
            // the version row, 1 for the button.
            pr.setOnClickListener(new SubscribeClickListener(this,0));

            button=(Button)findViewById(R.id.button);
            button.setOnClickListener(new SubscribeClickListener(this,1));
            // The banner text and the button label come from the same flag, so they always change
            // together.
            if(prefs.getBoolean("pref_is_purchase", false))
            {
                textView.setText("Thanks for subscribing\nto the pro version.");
                button.setText("Show details your subscribe");
            }
            else
            {
                textView.setText("Join our premium family\nto remove Ads");
                button.setText("Get Pro");
            }

            boolean restoredIsPurchase = prefs.getBoolean("pref_is_purchase", false);
            String restoredIdPurchase = prefs.getString("pref_id_purchase", "");
            String restoredTypePurchase = prefs.getString("pref_type_purchase", "");
            long restoredDatePurchase = prefs.getLong("pref_date_purchase", -1);
            // Defaults to false, so a device with no stored purchase never takes the
            // renewal-problem path below.
            boolean restoredAutoRenewPurchase = prefs.getBoolean("pref_autoRenewing_purchase", false);
            checkedState = prefs.getString("pref_is_on_hold_checked", "NOT checked");

            // Two instances of the same class differ only by constructor argument: the one built
            // with 15 becomes the purchases listener, the one built with 10 goes to the connection
            // helper.
            EmojiPickerView billingManagerInterface = new EmojiPickerView(10);
            EmojiPickerView onSaveListener = new EmojiPickerView(15);

            mbillingManager = BillingClient.newBuilder(this).setListener(onSaveListener).enablePendingPurchases().build();
            // startConnection returns at once and reports setup later through MultiPurposeHelper,
            // so nothing below can rely on a live billing connection.
            mbillingManager.startConnection(new MultiPurposeHelper(AppExtraApp.this, billingManagerInterface));


            // Example: pref_is_purchase false with pref_autoRenewing_purchase true sets
            // hasRenewalProblem, and the dialog opens unless pref_is_on_hold_checked is "checked";
            // a true purchase flag or a false auto-renew flag leaves hasRenewalProblem false and
            // shows nothing.
            if(!prefs.getBoolean("pref_is_purchase", false) && restoredAutoRenewPurchase) {

                hasRenewalProblem=true;

                if (!"checked".equals(checkedState)) {
                    showSubscriptionDialog(1);
                }
            }

            // If the helper cannot be built, dbHelper stays null, the ALTER TABLE calls below
            // throw inside their own try blocks, and their flags stay unset, so they run again on
            // the next launch.
            try {
                dbHelper = new AppDatabaseHelper(AppExtraApp.this);
            } catch (Exception e) {
            }
            Boolean field = prefs.getBoolean("add_field", false);

            // One-time column migration guarded by a preference flag that is written only after
            // ALTER TABLE succeeds; any failure, such as the column already existing, leaves the
            // flag false and the statement runs again next launch.
            if (!field) {
                try {
                    dbHelper.getWritableDatabase().execSQL("ALTER TABLE notificationText ADD COLUMN timeMilleSecond long");
                    prefs.edit().putBoolean("add_field", true).commit();
                } catch (Exception e) {
                }

            }

            field = prefs.getBoolean("add_field_stick", false);

            // Same pattern with its own flag, so each column is added independently of the other.
            if (!field) {
                try {
                    dbHelper.getWritableDatabase().execSQL("ALTER TABLE notificationText ADD COLUMN stic BLOB");
                    prefs.edit().putBoolean("add_field_stick", true).commit();
                } catch (Exception e) {
                }

            }



            SharedPreferences   settings = getSharedPreferences("PrefCheckbox", Context.MODE_PRIVATE);
            String   restoredTexts = settings.getString("is_checked", "NOT checked");
            restoredTexts.equals("checked");

            try {

                // disable and re-enable the notification listener so the system rebinds it
                PackageManager pm = getPackageManager();
                // Ending on ENABLED leaves the component enabled whatever its earlier state;
                // DONT_KILL_APP keeps the process running through both changes.
                pm.setComponentEnabledSetting(new ComponentName(AppExtraApp.this, SerNotif.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(AppExtraApp.this, SerNotif.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            } catch (Exception e) {
            }


            if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            try {
                MediaSaver.initialize(this);
            } catch (Exception e) {
            }



        }
        catch (Throwable e)
        {
            throw e;
        }

    }


    /**
     * Above API 29, the status screen opens only when AccessHelper.checkMediaAccess returns true;
     * on API 29 and below it opens at once. The 'activity' extra 0 separates this path from
     * status_b, which passes 1.
     */
    public void status(View view)
    {




        if (Build.VERSION.SDK_INT > 29) {

            if(!AccessHelper.checkMediaAccess(this,13,0))
                return;

            Intent intent = new Intent(this, MainStatusSave.class);
            intent.putExtra("activity",0);
            startActivity(intent);
        }
        else
        {

            Intent intent = new Intent(this, MainStatusSave.class);
            intent.putExtra("activity",0);
            startActivity(intent);

        }


    }

    public void offline(View view)
    {
        startActivity(new Intent(this,AppMain.class));
    }

    public void direct(View view)
    {
        startActivity(new Intent(this,AppDirect.class));
    }

    public void adsblock(View view)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(AppExtraApp.this);
        alert.setTitle("Block Call for WhatsApp");
        alert.setMessage("-Tired of getting calls while playing your online games on phone?\n\n-Tired of getting calls at all and you like chatting?\n\nDisable, Block Call for WhatsApp created to let you control your calls on WhatsApp, you can block incoming and outgoing calls with one click also you can choose multiple options.");
        // Not cancelable, so only the download or cancel button closes this promotional dialog;
        // adssplit builds its dialog the same way.
        alert.setCancelable(false);
        // do something when the button is clicked
        alert.setPositiveButton("Download from google play", new PlayStoreClickListener(this,0));
        alert.setNegativeButton("Cancel", new ActionClickListener(13));
        alert.show();
    }

    public void adssplit(View view)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(AppExtraApp.this);
        alert.setTitle("Status Video Cutter");
        alert.setMessage("-Now you can put whatever video you want as a status on WhatsApp or any social Media status,it is not mattering how long the video is you can cut and split it with status video cutter and put the scene you want.\n\n-You can select the video you want to post as a status and cut it as you want just select or enter the duration you want to cut then post the whole pieces of video.");
        alert.setCancelable(false);
        // do something when the button is clicked
        alert.setPositiveButton("Download from google play", new PlayStoreClickListener(this,1));
        alert.setNegativeButton("Cancel", new ActionClickListener(14));
        alert.show();
    }




    /**
     * First checks that the named business package is installed: getPackageInfo throws
     * NameNotFoundException when it is absent, and the handler shows a download dialog and
     * returns. Otherwise it follows the same API 29 split as status, with 'activity' set to 1.
     */
    public void status_b(View view)
    {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {

            new AlertDialog.Builder(AppExtraApp.this)
                    .setMessage("You must install WhatsApp Business to use Feature story save for business")
                    .setCancelable(false)
                    .setPositiveButton("Download", new DialogActionListener(this,0))
                    .setNegativeButton("Cancel", new ActionClickListener(1))
                    .show();


            return;
        }

        if(Build.VERSION.SDK_INT > 29)
        {

            if(!AccessHelper.checkMediaAccess(this,14,1))
                return;

            Intent intent = new Intent(this, MainStatusSave.class);
            intent.putExtra("activity",1);
            startActivity(intent);

        }
        else
        {

            Intent intent = new Intent(this, MainStatusSave.class);
            intent.putExtra("activity",1);
            startActivity(intent);

        }


    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);

        MenuItem item = menu.findItem(R.id.app_bar_switch);


        // The switch lives inside the menu item's action view, so it is looked up there rather
        // than in the activity layout.
        Switch sw = (Switch) item.getActionView().findViewById(R.id.home_page);

        // prefs must already be set by onCreate. The listener is attached only after setChecked,
        // so restoring the saved 'is_dark' state does not fire it.
        if (prefs.getBoolean("is_dark",false)) {
            sw.setChecked(true);
        }
        else
        {
            sw.setChecked(false);
        }

        sw.setOnCheckedChangeListener(new DarkModeListener(AppExtraApp.this));



        return true;
    }



    /**
     * Every handled item still returns the superclass result rather than true, and unmatched ids
     * reach that same call at the end.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.privacy) {

            try {
                // An https URI opens in whatever app handles web links; if startActivity throws,
                // for example because none is installed, a toast is shown instead.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.freeprivacypolicy.com/privacy/view/PRIVACY_POLICY_ID"));
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(this, "please try later", Toast.LENGTH_LONG).show();

            }
            return super.onOptionsItemSelected(item);
        } else {


            if (id == R.id.share) {


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                // sAux only ever receives the store link, so the shared text is the fixed
                // greeting, one space, and that link.
                String sAux = "";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.ixberel.tools";
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hello there am using (Offline Chat) application its pretty. Try it" + " " + sAux);

                startActivity(shareIntent);
                return super.onOptionsItemSelected(item);
            }

            // Opens this package's store page as a web URL, the same link the share branch sends
            // as text.
            if (id == R.id.version) {//open google play


                try {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixberel.tools"));
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(this, "please try later", Toast.LENGTH_LONG).show();
                }

                return super.onOptionsItemSelected(item);
            }

            if (id == R.id.feedback) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");

                startActivity(intent);
                return super.onOptionsItemSelected(item);
            }


            return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 12, 13 and 14 share one handling. RESULT_OK persists read and write access
        // to the returned URI so it survives restarts, a null Intent returns without action, and
        // any other result code shows a toast; other codes reach only the superclass call.
        if ((requestCode==12 || requestCode==13||requestCode==14) && resultCode==RESULT_OK) {
            if(data==null)
                return;
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        else if ((requestCode==12 || requestCode==13||requestCode==14) && resultCode!=RESULT_OK) {
            Toast.makeText(this, "please grant permission to work normally", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Builds a new dialog from the stored purchase preferences on every call. flag 1, the value
     * onCreate passes, shows the save-details checkbox, and any other value hides it. When
     * hasRenewalProblem and the stored auto-renew flag are both true, the problem text appears,
     * the close button is shown and the second button reads "FIX NOW". Close goes to
     * DialogClickListener with the checkbox and dialog, the other button to FileClickListener.
     */
    public final void showSubscriptionDialog(int flag)
    {
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.subscriptionmessage);
        // Full width, height wraps its content
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        final Button buttonClose = (Button) dialog.findViewById(R.id.button_close);
        final Button buttonFixNow = (Button) dialog.findViewById(R.id.button_fixNow);
        final TextView textViewIDPurchase = (TextView) dialog.findViewById(R.id.textView_id_purchase);
        final TextView textViewTypePurchase = (TextView) dialog.findViewById(R.id.textView_type_purchase);
        final TextView textViewDatePurchase = (TextView) dialog.findViewById(R.id.textView_date_purchase);
        final TextView textViewProblem = (TextView) dialog.findViewById(R.id.textView_problem);

        final CheckBox checkBox= (CheckBox) dialog.findViewById(R.id.savedetailsCheckbox);
        // checkedState is re-read each time the dialog is built, so it reflects the latest stored
        // answer rather than the value from onCreate.
        checkedState = prefs.getString("pref_is_on_hold_checked", "NOT checked");


        if(flag==1)
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);

        String restoredIdPurchase = prefs.getString("pref_id_purchase", "");
        String restoredTypePurchase = prefs.getString("pref_type_purchase", "");
        long restoredDatePurchase = prefs.getLong("pref_date_purchase", -1);
        boolean restoredAutoRenewPurchase = prefs.getBoolean("pref_autoRenewing_purchase", false);

        textViewIDPurchase.setText("Receipt: " + restoredIdPurchase);
        textViewTypePurchase.setText("Renewal type: " + restoredTypePurchase);
        // With no stored date, the default -1 becomes one millisecond before the Unix epoch, so
        // the line shows that moment instead of being blank.
        textViewDatePurchase.setText("Subscribe date: " + new Date(restoredDatePurchase).toString());

        if(hasRenewalProblem && restoredAutoRenewPurchase) {
            textViewProblem.setText("There is a problem with your subscription");
            buttonClose.setVisibility(Button.VISIBLE);
            buttonFixNow.setText("FIX NOW");
        }



        buttonClose.setOnClickListener(new DialogClickListener(this,checkBox,dialog,0));
        buttonFixNow.setOnClickListener(new FileClickListener(this,2,dialog));
        dialog.show();
    }


}
