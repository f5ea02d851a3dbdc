/*
 * Base of the home screen chain: the app's BaseActivity, whose layout and view hooks the home
 * screen fills.
 */
package com.jalrazo.bbb.sl;

import com.lq.hcwj.base.BaseActivity;

public abstract class SLHomeActivity extends BaseActivity {
}
