/*
 * Base activity of SocketServerActivity: a plain AppCompat activity, so that its AppCompat
 * dialogs have their theme.
 */
package com.cszs.transmission.assistant.b;

import androidx.appcompat.app.AppCompatActivity;

public class c extends AppCompatActivity {
}
