/*
 * Base activity of SocketClientActivity: a plain AppCompat activity, so that its AppCompat
 * dialogs have their theme.
 */
package com.cszs.transmission.assistant.d;

import androidx.appcompat.app.AppCompatActivity;

public class b extends AppCompatActivity {
}
