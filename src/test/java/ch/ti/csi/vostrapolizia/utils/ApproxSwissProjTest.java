/*
 * Converts a known reference point from WGS84 to LV03 and checks easting, northing and height,
 * each to within one metre.
 */
package ch.ti.csi.vostrapolizia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApproxSwissProjTest {

    /**
     * Turns degrees, minutes and seconds into decimal degrees: 46°2'38.87" gives 46 + 2/60 +
     * 38.87/3600 ≈ 46.04413.
     */
    private static double dms(int d, int m, double s) {
        return d + m / 60.0 + s / 3600.0;
    }

    @Test
    public void publishedExampleConvertsWithinAMetre() {
        // swisstopo's worked example: 46°2'38.87" N, 8°43'49.79" E, 650.60 m -> y 699999.76, x 99999.97, h 600.05
        double[] ch = ApproxSwissProj.WGS84toLV03(dms(46, 2, 38.87), dms(8, 43, 49.79), 650.60);
        // The delta of 1 allows one metre of error in each output.
        assertEquals(699999.76, ch[0], 1);
        assertEquals(99999.97, ch[1], 1);
        assertEquals(600.05, ch[2], 1);
    }
}
