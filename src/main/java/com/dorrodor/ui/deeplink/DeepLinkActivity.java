package com.dorrodor.ui.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.ui.welcome.WelcomeActivity;

/**
 * Receives the set-temperature deep link (a VIEW intent whose last path segment is the
 * temperature) and hands its data to WelcomeActivity, which reads deep links in onCreate and
 * onNewIntent. It then closes itself.
 */
public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, WelcomeActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(getIntent().getData())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
