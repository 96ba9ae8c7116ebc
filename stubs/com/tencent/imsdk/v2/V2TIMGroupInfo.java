// Stand-in for the Tencent IM SDK v2 (native, not served): group profile.
package com.tencent.imsdk.v2;

/**
 * Only id, name and face URL, of the SDK's many profile fields.
 */
public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;
    private String faceUrl;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
