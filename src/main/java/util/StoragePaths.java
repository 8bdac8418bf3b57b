/*
 * Returns the absolute path of the shared external storage root as a string.
 */
package util;

import android.os.Environment;

public class StoragePaths {

    // Root folder downloads are saved under
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
