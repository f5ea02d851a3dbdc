/*
 * What permission code needs from its caller: a context, the rationale check and launches.
 */
package aaa.aaa.bbb.permission.source;

import android.content.Context;
import android.content.Intent;

public abstract class Source {

    public abstract Context getContext();

    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
