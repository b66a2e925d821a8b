package mole.com.gajlocation.Bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The Landlord/info reply: a page of the user's landlord registrations in "posts".
 */
public class LandlordItemBean {
    private List<LandlordItem> posts = new ArrayList<>();

    public static LandlordItemBean fromJSON(String json) {
        LandlordItemBean bean = JSON.parseObject(json, LandlordItemBean.class);
        if (bean.posts == null) bean.posts = new ArrayList<>();
        return bean;
    }

    public List<LandlordItem> getPosts() {
        return posts;
    }

    public void setPosts(List<LandlordItem> posts) {
        this.posts = posts;
    }

    /**
     * One registration: its date (the row text) and the page that shows its details.
     */
    public static class LandlordItem {
        private String date;
        private String url;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
