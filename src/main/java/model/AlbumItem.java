package model;

/**
 * One video album (a MediaStore bucket): its bucket id, its name and the path of the video whose
 * frame is the album's thumbnail.
 */
public class AlbumItem {
    private final String albumId;
    private final String albumName;
    private final String thumbImgPath;

    public AlbumItem(String albumId, String albumName, String thumbImgPath) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.thumbImgPath = thumbImgPath;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getThumbImgPath() {
        return thumbImgPath;
    }
}
