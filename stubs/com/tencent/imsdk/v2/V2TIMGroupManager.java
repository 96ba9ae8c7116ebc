// Stand-in for the Tencent IM SDK v2 (native, not served): group members (see V2TIMManager): those who joined a
// group or wrote to it in this process, or were in it from the start; the first of them is its owner.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class V2TIMGroupManager {
    private static final int PAGE = 50;

    V2TIMGroupManager() {
    }

    /**
     * One profile per id asked for. No group profile (face) is kept in this process: the id is
     * filled in, and the name of a group the service starts with.
     */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> result = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID(id);
            info.setGroupName(V2TIMManager.getInstance().groupNames.getOrDefault(id, ""));
            info.setFaceUrl("");
            result.add(info);
        }
        callback.onSuccess(result);
    }

    /** Pages of 50; a nextSeq of 0 in the result marks the last page. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupMemberFullInfo> page = new ArrayList<>();
        long next;
        synchronized (im) {
            if (im.getLoginUser() == null) {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Set<String> members = im.groupMembers.get(groupID);
            List<String> all = members == null ? new ArrayList<String>() : new ArrayList<>(members);
            int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
            int to = Math.min(from + PAGE, all.size());
            for (int i = from; i < to; i++) {
                page.add(new V2TIMGroupMemberFullInfo(all.get(i), i == 0
                        ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER));
            }
            next = to < all.size() ? to : 0;
        }
        callback.onSuccess(new V2TIMGroupMemberInfoResult(page, next));
    }
}
