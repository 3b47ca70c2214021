/*
 * Reads each fixed id in ResourceIds through the application's Resources and compares the result
 * with the values the test resources hold.
 */
package com.telbero.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ids hard-coded in ResourceIds must reach the resources of the same name in res/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void hardCodedIdsReadTheAppResources() {
        final Resources resources = RuntimeEnvironment.getApplication().getResources();

        // An id that is wrong either throws Resources.NotFoundException or yields another
        // resource's value, and both fail here.
        assertTrue(resources.getBoolean(ResourceIds.BooleanIds.debug));
        // Because the expected debug and isTabletApp values differ, ids swapped between the two
        // would also fail.
        assertFalse(resources.getBoolean(ResourceIds.BooleanIds.isTabletApp));
        assertEquals("http://127.0.0.1:8765/", resources.getString(ResourceIds.StringIds.apiUrl));
        assertEquals("11625", resources.getString(ResourceIds.StringIds.appIdentifier));
        assertEquals("Shop", resources.getString(ResourceIds.StringIds.app_name));
        assertEquals("10.0", resources.getString(ResourceIds.StringIds.codeBase));
        assertEquals("local-server-api-key", resources.getString(ResourceIds.StringIds.serverApiKey));
    }
}
