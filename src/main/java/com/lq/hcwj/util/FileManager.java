/*
 * Finds files on the device's external storage by type. Type 1 is APK files: every *.apk under
 * the storage root, each with its name, path and a readable size such as "1.5 MB".
 */
package com.lq.hcwj.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.lq.hcwj.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManager {

    /**
     * Holds the application context rather than the caller's activity, so the static instance
     * keeps no screen alive.
     */
    private static FileManager mInstance;
    private final Context mContext;

    private FileManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized so two first calls on different threads make one instance; later calls ignore
     * their context argument.
     */
    public static synchronized FileManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FileManager(context);
        }
        return mInstance;
    }

    /**
     * Any type other than 1 returns an empty list; the scan runs on the calling thread and walks
     * the whole storage tree, so it can be slow.
     */
    public List<FileBean> getFilesByType(int type) {
        List<FileBean> files = new ArrayList<>();
        if (type == 1) {
            collect(Environment.getExternalStorageDirectory(), ".apk", files);
        }
        return files;
    }

    private void collect(File dir, String suffix, List<FileBean> out) {
        // listFiles returns null for a path that is not a readable directory or on an I/O error;
        // such directories are skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Depth-first: files of a subdirectory are added before the remaining entries of
                // its parent.
                collect(child, suffix, out);
            } else if (child.getName().toLowerCase().endsWith(suffix)) {
                FileBean bean = new FileBean();
                bean.setName(child.getName());
                bean.setPath(child.getAbsolutePath());
                // File.length gives 0 for a file that vanished since listing, so it is still added
                // with a zero size.
                bean.setFileSize(Formatter.formatFileSize(mContext, child.length()));
                out.add(bean);
            }
        }
    }
}
