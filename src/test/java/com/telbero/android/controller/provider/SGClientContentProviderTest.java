/*
 * Looks up the provider declared in the manifest by the application's package name through the
 * content resolver. It then checks that the local instance reports that same authority.
 */
package com.telbero.android.controller.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentProviderClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's content provider answers under the package name. */
@RunWith(RobolectricTestRunner.class)
public class SGClientContentProviderTest {

    @Test
    public void theManifestProviderServesThePackageAuthority() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(packageName);
        // getLocalContentProvider returns the in-process instance, so the cast reaches the class's
        // own getAuthority.
        SGClientContentProvider provider = (SGClientContentProvider) client.getLocalContentProvider();
        assertEquals(packageName, provider.getAuthority());
    }
}
