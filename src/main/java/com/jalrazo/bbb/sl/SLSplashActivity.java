/*
 * Base of the splash screen chain: an AppCompat activity.
 */
package com.jalrazo.bbb.sl;

import androidx.appcompat.app.AppCompatActivity;

public class SLSplashActivity extends AppCompatActivity {
}
