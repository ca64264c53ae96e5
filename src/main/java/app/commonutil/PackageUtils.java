/*
 * Small package helpers: a FileProvider content URI for a file, an installed-package usability
 * check, and reduction of text to ASCII.
 */
package app.commonutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.Normalizer;

public abstract class PackageUtils {
    public static String getFileProviderAuthority(Context context) {
        // Appends ".fileprovider" to the app's package name, so "com.example.kids" yields
        // "com.example.kids.fileprovider"; the manifest must declare a FileProvider with this
        // authority.
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        // A null file returns null before FileProvider is reached.
        if (file == null) return null;
        return FileProvider.getUriForFile(context, PackageUtils.getFileProviderAuthority(context), file);
    }

    // True when the package is installed, enabled and has at least version code 1729.
    public static boolean isPackageCompatible(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
            return ai.enabled && pi.versionCode >= 1729;
        } catch (PackageManager.NameNotFoundException e) {
            // Either lookup throws this when the package is not installed, which counts as
            // incompatible.
            return false;
        }
    }

    // Decomposes the text and keeps only the ASCII characters.
    public static String removeNonAscii(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFKD);
        int length = normalized.length();
        StringBuilder asciiOnly = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = normalized.charAt(i);
            // NFKD splits "é" into "e" plus a combining accent, which this test drops, so "café"
            // becomes "cafe"; characters with no ASCII decomposition disappear.
            if (c < '\u0080') {
                asciiOnly.append(c);
            }
        }
        return asciiOnly.toString();
    }
}
