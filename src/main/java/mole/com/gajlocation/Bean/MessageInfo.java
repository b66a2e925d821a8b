/*
 * Describes one news list entry: an integer media type, title, day, three media URLs, a detail
 * page URL and a read count. BroadCastFragment's handler fills at most one of the three media
 * URLs, chosen by type, and sets the others to empty strings. Only readCount can change after
 * construction.
 */
package mole.com.gajlocation.Bean;

public class MessageInfo {

    /**
     * In BroadCastFragment's handler, codes 1 and 3 carry an image, 4 a video and 5 a sound.
     */
    private int type;
    private String title;
    private String day;
    private String imageUrl;
    private String videoUrl;
    private String soundUrl;
    private String detailUrl;
    private String readCount;

    public MessageInfo(int type, String title, String day, String imageUrl, String videoUrl, String soundUrl,String detailUrl,String readCount){
        this.type=type;
        this.title=title;
        this.day=day;
        this.imageUrl=imageUrl;
        this.videoUrl=videoUrl;
        this.soundUrl=soundUrl;
        this.detailUrl=detailUrl;
        this.readCount=readCount;
    }

    public MessageInfo(){
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }
}
