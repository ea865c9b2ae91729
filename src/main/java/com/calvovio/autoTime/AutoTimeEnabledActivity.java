/*
 * Keeps the user on an error screen while the device's automatic date/time setting, and the
 * time-zone setting when required, fails AutoTimeHelper's check. It returns to PlexiceActivity
 * once the check passes. On each resume, onResume reads the DateAndTime and AutoTimeZone records
 * from Realm to choose which checks apply and which message to show.
 */
package com.calvovio.autoTime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.sync.models.Setting;

import io.realm.Realm;

public class AutoTimeEnabledActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate so the click listener and onResume finish this same instance before
     * launching the next screen.
     */
    Activity activity;
    TextView txtError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_auto_date_time_invalid);
        txtError = (TextView) findViewById(R.id.txtError);

        Button btnRetry = (Button) findViewById(R.id.btnRetry);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry skips the helper checks entirely: it always finishes this screen and
                // starts PlexiceActivity.
                Intent intent = new Intent(AutoTimeEnabledActivity.this, PlexiceActivity.class);
                activity.finish();
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        boolean AutoTime = false;
        boolean AutoTimeZone = false;
        final Realm realm = Realm.getDefaultInstance();
        // Both setting records must exist for the two-flag path; if either is missing, the else
        // branch checks only automatic date/time.
        if((realm.where(Setting.class).equalTo("SettingName","DateAndTime").findFirst() != null) && (realm.where(Setting.class).equalTo("SettingName","AutoTimeZone").findFirst() != null)) {

            // copyFromRealm gives unmanaged copies, so nothing here depends on the realm after it
            // is closed below.
            Setting datAndTime = realm.copyFromRealm(realm.where(Setting.class).equalTo("SettingName","DateAndTime").findFirst());
            Setting autoZone = realm.copyFromRealm(realm.where(Setting.class).equalTo("SettingName","AutoTimeZone").findFirst());
            String enabledDateTime = datAndTime.getSettingValue();
            String enabledDateTimeZone = autoZone.getSettingValue();
            realm.close();
            // Only the exact string "1" in both records selects the combined check; e.g.
            // DateAndTime "1" with AutoTimeZone "0" takes the else branch and tests date/time
            // alone.
            if(enabledDateTime.equals("1") && enabledDateTimeZone.equals("1")){
                txtError.setText(getResources().getString(R.string.auto_enabled_error));
                AutoTime = AutoTimeHelper.isAutoDateTimeEnabled(getApplicationContext());
                AutoTimeZone = AutoTimeHelper.isAutoTimeZoneEnabled(getApplicationContext());

                // Moves on only when both helper calls return false; a single true result keeps
                // the error showing.
                if(AutoTime==false && AutoTimeZone==false ){
                    Intent intent = new Intent(this, PlexiceActivity.class);
                    activity.finish();
                    startActivity(intent);
                }

            }else {
                txtError.setText(getResources().getString(R.string.auto_date_enabled_error));
                AutoTime = AutoTimeHelper.isAutoDateTimeEnabled(getApplicationContext());

                if(AutoTime==false ){
                    Intent intent = new Intent(this, PlexiceActivity.class);
                    activity.finish();
                    startActivity(intent);
                }
            }
        }else{
                // This branch needs its own close because it skips the close in the branch above.
                realm.close();
                txtError.setText(getResources().getString(R.string.auto_date_enabled_error));
                AutoTime = AutoTimeHelper.isAutoDateTimeEnabled(getApplicationContext());

                if(AutoTime==false ){
                    Intent intent = new Intent(this, PlexiceActivity.class);
                    activity.finish();
                    startActivity(intent);
                }
        }
        super.onResume();
    }
}
