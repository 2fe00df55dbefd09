package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news;

import java.util.List;

/**
 * Risposta dell'API delle News: allarmi, news e le liste di id che compongono home, comunicati,
 * persone scomparse e ricercate.
 */
public class ApiNewsDto {

    public DataDto data;

    public static class DataDto {
        public List<AlarmsDto> alarms;
        public List<NewsDto> news;
        public List<Integer> homeList;
        public List<Integer> pressReleaseList;
        public List<Integer> missingList;
        public List<Integer> wantedList;
    }
}
