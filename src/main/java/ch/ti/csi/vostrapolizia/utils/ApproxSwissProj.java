package ch.ti.csi.vostrapolizia.utils;

/**
 * Approximate conversion from WGS84 to the Swiss LV03 grid, with the formulas published by the
 * Swiss federal office of topography (precision about 1 metre).
 */
public class ApproxSwissProj {

    /**
     * Converts WGS84 coordinates to LV03
     *
     * @param lat latitude in decimal degrees
     * @param lon longitude in decimal degrees
     * @param alt ellipsoidal height in metres
     * @return {y (east), x (north), h (height)} in metres
     */
    public static double[] WGS84toLV03(double lat, double lon, double alt) {
        // auxiliary values: difference from Bern in units of 10000"
        double phi = (lat * 3600 - 169028.66) / 10000;
        double lambda = (lon * 3600 - 26782.5) / 10000;

        double y = 600072.37
                + 211455.93 * lambda
                - 10938.51 * lambda * phi
                - 0.36 * lambda * phi * phi
                - 44.54 * lambda * lambda * lambda;
        double x = 200147.07
                + 308807.95 * phi
                + 3745.25 * lambda * lambda
                + 76.63 * phi * phi
                - 194.56 * lambda * lambda * phi
                + 119.79 * phi * phi * phi;
        double h = alt - 49.55 + 2.73 * lambda + 6.94 * phi;

        return new double[]{y, x, h};
    }
}
