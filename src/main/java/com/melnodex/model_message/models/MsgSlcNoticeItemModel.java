/*
 * Holds five string values, each with a getter and setter, and can be written through Java
 * serialization; every field starts as an empty string, so getters return null only after a setter
 * has stored null.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;

public final class MsgSlcNoticeItemModel implements Serializable {
    private String id = "";

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getRoleName() {
        return roleName;
    }

    public final void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public final String getHeadImage() {
        return headImage;
    }

    public final void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public final String getRoleId() {
        return roleId;
    }

    public final void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * The fields sit below the accessors that use them; Java resolves them regardless of
     * declaration order, so moving them changes nothing.
     */
    private String name = "";
    private String roleName = "";
    private String headImage = "";
    private String roleId = "";
}
