/*
 * Stores news items in Realm, while the membership of the press release, wanted and missing lists
 * is kept in separate Realm objects that hold only ids. Each list getter reads the first stored
 * list object and resolves its ids into stored news. The not-read counters then check each
 * resolved item against the read state that ManagerReadNews keeps under the item's id string. An
 * absent list object yields an empty list and a count of zero.
 */
package ch.ti.csi.vostrapolizia.model.api.gson_dto.api_news;

import android.content.Context;

import ch.ti.csi.vostrapolizia.model.api.ManagerReadNews;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.MissingListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.PressReleaseListRealmDto;
import ch.ti.csi.vostrapolizia.model.api.realm_objects.WantedListRealmDto;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Una news (comunicato, persona ricercata o scomparsa) salvata in Realm; a quale lista appartiene
 * lo dicono le liste di id salvate accanto.
 */
public class NewsDto extends RealmObject {

    @PrimaryKey
    private Integer id;
    private String date;
    private String hour;
    private String title;
    private String text;
    private String imageUrl;
    private String webUrl;

    /**
     * Realm needs this no-argument constructor to build instances. The full constructor is the one
     * the deserializer calls.
     */
    public NewsDto() {
    }

    public NewsDto(Integer id, String date, String hour, String title, String text, String imageUrl, String webUrl) {
        this.id = id;
        this.date = date;
        this.hour = hour;
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getIdString() {
        // String.valueOf turns id 42 into "42" and a null id into "null". This string is the key
        // used for read state.
        return String.valueOf(id);
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isRead(Context context) {
        return ManagerReadNews.isRead(context, getIdString());
    }

    public static List<NewsDto> getPressRelease() {
        // findFirst gives null when no list object is stored, and the empty array then gives an
        // empty list instead of a null pointer. Only the first stored list object is consulted.
        PressReleaseListRealmDto list = Realm.getDefaultInstance().where(PressReleaseListRealmDto.class).findFirst();
        return getNews(list != null ? list.getIdArray() : new Integer[0]);
    }

    public static List<NewsDto> getWantedPeople() {
        WantedListRealmDto list = Realm.getDefaultInstance().where(WantedListRealmDto.class).findFirst();
        return getNews(list != null ? list.getIdArray() : new Integer[0]);
    }

    public static List<NewsDto> getMissingPeople() {
        MissingListRealmDto list = Realm.getDefaultInstance().where(MissingListRealmDto.class).findFirst();
        return getNews(list != null ? list.getIdArray() : new Integer[0]);
    }

    public static int getPressReleaseNotReadCount(Context context) {
        // Only news resolved from the stored list is counted, so ids with no stored news add
        // nothing.
        return getNotReadCount(context, getPressRelease());
    }

    public static int getMissingPeopleNotReadCount(Context context) {
        return getNotReadCount(context, getMissingPeople());
    }

    public static int getWantedPeopleNotReadCount(Context context) {
        return getNotReadCount(context, getWantedPeople());
    }

    // Le news salvate con questi id, nell'ordine degli id; gli id senza news vengono saltati
    private static List<NewsDto> getNews(Integer[] ids) {
        // Each id costs one query. An id that appears twice puts the same item in the list twice.
        List<NewsDto> news = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (Integer id : ids) {
            NewsDto item = realm.where(NewsDto.class).equalTo("id", id).findFirst();
            if (item != null) news.add(item);
        }
        return news;
    }

    private static int getNotReadCount(Context context, List<NewsDto> news) {
        // For example, three resolved news items with one marked read give a count of 2.
        int count = 0;
        for (NewsDto item : news) {
            if (!item.isRead(context)) count++;
        }
        return count;
    }
}
