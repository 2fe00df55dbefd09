package callador.ch.poliziaeterritorio.model.api.realm_objects;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.AlarmsDto;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm wrapper that stores a whole alarms list as one object.
 */
public class AlarmsListRealmDto extends RealmObject {

    private RealmList<AlarmsDto> alarms;

    /**
     * Realm needs a public no-argument constructor; with it alarms stays null until loaded.
     */
    public AlarmsListRealmDto() {
    }

    /**
     * A null list throws in addAll; an empty one gives an empty wrapper.
     */
    public AlarmsListRealmDto(List<AlarmsDto> alarmsDtoList) {
        alarms = new RealmList<>();
        alarms.addAll(alarmsDtoList);
    }

    /**
     * Tramite questo metodo recupero tutti gl'id degli alarms sotto forma di array.
     *
     * @return array degli id degli alarms
     */
    public String[] getAlarmsListId() {
        // Ids come out in stored order, and duplicates are kept.
        ArrayList<String> listIdString = new ArrayList<>();
        for (AlarmsDto alarmsDto : alarms) {
            listIdString.add(alarmsDto.getId());
        }

        return listIdString.toArray(new String[]{});
    }
}
