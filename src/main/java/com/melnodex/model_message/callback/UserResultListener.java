/*
 * Callback that receives a chat username together with its local database user model.
 */
package com.melnodex.model_message.callback;

import com.valtarex.model.LocalDbUserModel;

public interface UserResultListener {
    void onUserResult(String toChatUsername, LocalDbUserModel dbUserModel);
}
