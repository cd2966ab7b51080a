package com.dormerix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the Rate and Share buttons of both level lists must do. */
public class LevelListButtons {
    /**
     * With another app installed after this one, Share hands over this app's own package file
     * through a content URI that the receiver may read; with no app to take an edit, Rate leaves
     * the screen as it was.
     */
    public static void rateAndShare(Activity list, Runnable rate, Runnable share) {
        PackageInfo other = new PackageInfo();
        other.packageName = "zzz.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.sourceDir = "/data/app/zzz.other/base.apk";
        shadowOf(list.getPackageManager()).installPackage(other);

        share.run();
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri own = FileProvider.getUriForFile(list, "com.imaroufy.jadval.fileprovider", new File(list.getApplicationInfo().sourceDir));
        assertEquals("content", own.getScheme());
        assertEquals(own, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(list.getApplication()).checkActivities(true);
        rate.run();
        shadowOf(list.getApplication()).checkActivities(false);
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
