/*
 * Serializable holder for a user's nId and name. Both start as empty strings, and the setters
 * store any value passed in, including null.
 */
package com.telrano.module_im.models;

import java.io.Serializable;

public final class MsgTxtUserModel implements Serializable {

    private String nId="";

    private String name="";

    public final String getNId() {
        return nId;
    }

    public final String getName() {
        return name;
    }

    public final void setNId(final String nId) {
        this.nId = nId;
    }


    public final void setName(final String name) {
        this.name = name;
    }

}
