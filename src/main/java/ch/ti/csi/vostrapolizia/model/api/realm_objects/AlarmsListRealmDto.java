/*
 * Wraps a list of alarm DTOs in one Realm object so the whole list can be stored together, and can
 * turn it back into an array of the alarms' ids.
 */
package ch.ti.csi.vostrapolizia.model.api.realm_objects;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.AlarmsDto;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class AlarmsListRealmDto extends RealmObject {

    private RealmList<AlarmsDto> alarms;

    /**
     * Realm needs a public no-argument constructor to build instances itself.
     */
    public AlarmsListRealmDto(){

    }

    /**
     * Copies the given entries into a fresh RealmList, so later changes to the caller's list do
     * not reach this object.
     */
    public AlarmsListRealmDto(List<AlarmsDto> alarms){
        this.alarms = new RealmList<>();
        this.alarms.addAll(alarms);
    }

    /**
     * Walks the alarms in stored order and returns their ids in an exactly sized array; an empty
     * list gives an empty array.
     */
    public String[] getAlarmsListId(){
        ArrayList<String> arrayListId = new ArrayList<>();

        for (AlarmsDto item : alarms){
            arrayListId.add(item.getId());
        }

        return arrayListId.toArray(new String[arrayListId.size()]);
    }
}
