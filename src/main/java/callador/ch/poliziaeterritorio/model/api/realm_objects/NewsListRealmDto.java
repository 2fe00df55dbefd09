package callador.ch.poliziaeterritorio.model.api.realm_objects;

import callador.ch.poliziaeterritorio.model.api.gson_dto.api_news.NewsDto;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm wrapper that stores a whole news list as one object.
 */
public class NewsListRealmDto extends RealmObject {

    private RealmList<NewsDto> news;

    public NewsListRealmDto(){

    }

    /**
     * A null list throws in addAll; an empty one gives an empty wrapper.
     */
    public NewsListRealmDto(List<NewsDto> news){
        this.news = new RealmList<NewsDto>();
        this.news.addAll(news);
    }

    /** Tramite questo metodo recupero tutti gl'id delle news sotto forma di array.
     *
     * @return array degli id delle news
     */
    public Integer [] getNewsListId() {
        // Ids come out in stored order, and duplicates are kept.
        List<Integer> listIdInteger = new ArrayList<>();
        for(NewsDto newsDto : news){
            listIdInteger.add(newsDto.getId());
        }

        return listIdInteger.toArray(new Integer[]{});
    }
}
