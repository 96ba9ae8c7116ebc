/*
 * Holds a serializable network payload by giving BaseNetModel the nested DataBean as its data
 * type. DataBean carries an int type code, an int version, a target account string and a content
 * string, each read and written through plain getters and setters.
 */
package com.zalrabex.duo.homework.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class SubmitHomeworkCompleteModel extends BaseNetModel<SubmitHomeworkCompleteModel.DataBean> implements Serializable {

   public static final class DataBean implements Serializable {
      /**
       * The int fields start at 0 until their setters run.
       */
      private int type;
      private SubmitHomeworkCompleteModel.DataBean.User user;
      private int version;
      /**
       * Both strings start non-null, so their getters return a non-null value until a setter
       * stores null.
       */
      private String To_Account = "";
      private String content = "";

      public final String getContent() {
         return this.content;
      }

      public final String getTo_Account() {
         return this.To_Account;
      }

      public final int getType() {
         return this.type;
      }

      public final SubmitHomeworkCompleteModel.DataBean.User getUser() {
         return this.user;
      }

      public final int getVersion() {
         return this.version;
      }

      public final void setContent(String content) {
         this.content = content;
      }

      public final void setTo_Account(String toAccount) {
         this.To_Account = toAccount;
      }

      public final void setType(int type) {
         this.type = type;
      }

      public final void setUser(SubmitHomeworkCompleteModel.DataBean.User user) {
      }

      public final void setVersion(int version) {
         this.version = version;
      }

      public static final class User {
      }
   }
}
