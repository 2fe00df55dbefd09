/*
 * Holds the latest webcam API result in one static field, shared by FragmentWebcam and
 * ActivityWebcam; it is null until setApiResult is called, and each call replaces it.
 */
package callador.ch.poliziaeterritorio.view.api_poi.webcam;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_poi.webcam.ApiWebcamDto;

public class ManagerWebcam {

    private static ApiWebcamDto apiResult;

    public static ApiWebcamDto getApiResult() {
        return apiResult;
    }

    public static void setApiResult(ApiWebcamDto apiResult) {
        ManagerWebcam.apiResult = apiResult;
    }

}
