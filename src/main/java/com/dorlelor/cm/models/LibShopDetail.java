/*
 * Response model whose data is one DataBean that declares no fields of its own, only the nested
 * ShopListBean type.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibShopDetail extends BaseNetModel<LibShopDetail.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * ShopListBean holds image_url, video_time and video_url strings, each with a getter and a
         * setter, so rows can be built or changed in code.
         */
        public static class ShopListBean implements Serializable {
            private String image_url;
            /**
             * video_time is a String, not a number.
             */
            private String video_time;
            private String video_url;

            public String getImage_url() {
                return image_url;
            }

            public String getVideo_time() {
                return video_time;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setVideo_time(String video_time) {
                this.video_time = video_time;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
