package com.fennetia.pretv.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A music-book homework as the server's hw_json gives it: pages, each a score picture with its
 * music.
 */
public class MusicBookHWModel {
    private List<Item> list = new ArrayList<>();

    public List<Item> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public static class Item {
        private String source = "";
        private String music_source = "";

        /** The score picture. */
        public String getSource() {
            return source == null ? "" : source;
        }

        public String getMusic_source() {
            return music_source == null ? "" : music_source;
        }
    }
}
