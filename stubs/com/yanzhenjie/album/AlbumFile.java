// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: one picked image or
// video. Getters a..f and setters i..t follow the property names in alphabetical order.
package com.yanzhenjie.album;

public class AlbumFile {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private long addDate;
    private String bucketName;
    private boolean checked;
    private boolean disable;
    private long duration;
    private int mediaType;
    private String mimeType;
    private String path;
    private long size;
    private String thumbPath;

    /** Date added. */
    public long a() {
        return addDate;
    }

    /** Folder name. */
    public String b() {
        return bucketName;
    }

    /** Duration in ms (videos). */
    public long c() {
        return duration;
    }

    /** Media type: 1 image, 2 video. */
    public int d() {
        return mediaType;
    }

    /** File path. */
    public String e() {
        return path;
    }

    /** Size in bytes. */
    public long f() {
        return size;
    }

    public void i(long addDate) {
        this.addDate = addDate;
    }

    public void j(String bucketName) {
        this.bucketName = bucketName;
    }

    public void k(boolean checked) {
        this.checked = checked;
    }

    public void l(boolean disable) {
        this.disable = disable;
    }

    public void m(long duration) {
        this.duration = duration;
    }

    public void p(int mediaType) {
        this.mediaType = mediaType;
    }

    public void q(String mimeType) {
        this.mimeType = mimeType;
    }

    public void r(String path) {
        this.path = path;
    }

    public void s(long size) {
        this.size = size;
    }

    public void t(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumFile && path != null && path.equals(((AlbumFile) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "AlbumFile{" + path + ", type=" + mediaType + ", size=" + size + "}";
    }
}
