// Stand-in for the Tencent IM SDK v2 (native, not served): the member role values of the group module.
package com.tencent.imsdk.group;

public class GroupMemberInfo {
    public static final int MEMBER_ROLE_MEMBER = 200;
    public static final int MEMBER_ROLE_ADMIN = 300;
    public static final int MEMBER_ROLE_OWNER = 400;
}
