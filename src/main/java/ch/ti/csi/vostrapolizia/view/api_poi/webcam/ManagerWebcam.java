/*
 * Holds one static webcam download result, shared by FragmentWebcam, ActivityWebcam and the
 * adapters built from it; null until setApiResult is called.
 */
package ch.ti.csi.vostrapolizia.view.api_poi.webcam;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;

public class ManagerWebcam {

    private static ApiWebcamDto apiResult;

    public static ApiWebcamDto getApiResult() {
        return apiResult;
    }

    public static void setApiResult(ApiWebcamDto apiResult) {
        ManagerWebcam.apiResult = apiResult;
    }

}
