/*
 * Checks under Robolectric that the application built from the manifest is the instance
 * CsiApplication.getInstance returns, and that its text-to-speech object exists.
 */
package ch.ti.csi.vostrapolizia;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsiApplicationTest {

    @Test
    public void applicationStartsAsTheManifestNamesIt() {
        // The cast fails if the manifest names a different application class.
        CsiApplication app = (CsiApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CsiApplication.getInstance());
        assertNotNull(app.getTTS());
    }
}
