// Stand-in for Tencent's SuperPlayer demo module (not an artifact): what to play.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public String url = "";
    public String title = "";
}
