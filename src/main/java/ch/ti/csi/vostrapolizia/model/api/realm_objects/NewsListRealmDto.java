/*
 * Wraps a list of news DTOs in one Realm object for storage together, and can turn it back into an
 * array of the news items' integer ids.
 */
package ch.ti.csi.vostrapolizia.model.api.realm_objects;

import ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news.NewsDto;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class NewsListRealmDto extends RealmObject {

    private RealmList<NewsDto> news;

    /**
     * Realm calls this public no-argument constructor when it creates instances itself.
     */
    public NewsListRealmDto(){

    }

    /**
     * Copies the given items into a fresh RealmList instead of keeping newsDtoList.
     */
    public NewsListRealmDto(List<NewsDto> newsDtoList) {
        this.news = new RealmList<>();
        this.news.addAll(newsDtoList);
    }

    /**
     * Reads each item's id in stored order into an exactly sized array, for example items with ids
     * 7 and 9 give {7, 9}.
     */
    public Integer[] getNewsListId(){
        ArrayList<Integer> arrayListId = new ArrayList<>();

        for (NewsDto item : news){
            arrayListId.add(item.getId());
        }

        return arrayListId.toArray(new Integer[arrayListId.size()]);
    }
}
