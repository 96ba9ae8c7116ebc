// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: a folder of files.
package com.yanzhenjie.album;

import java.util.ArrayList;

public class AlbumFolder {
    private String name;
    private final ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    /** Folder name. */
    public String a() {
        return name;
    }

    /** The files in it. */
    public ArrayList<AlbumFile> b() {
        return albumFiles;
    }

    public void c(AlbumFile file) {
        albumFiles.add(file);
    }

    public void e(String name) {
        this.name = name;
    }
}
