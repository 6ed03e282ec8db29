// Stand-in for the Easemob chat SDK: groups kept in memory; no network.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private static final int INVALID_GROUP_ID = -1;
    private static final int GROUP_NOT_EXIST = -1016;

    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private static final Map<String, EMGroup> GROUPS = new HashMap<String, EMGroup>();
    private static long nextId = 100000000000000000L;

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to load: groups live in memory only. */
    public void loadAllGroups() {
    }

    /** Creates a group with a new numeric id; members and settings are not kept. */
    public EMGroup createPublicGroup(String groupName, String desc, String[] members,
                                     boolean needApprovalRequired, int maxUsers) throws EaseMobException {
        synchronized (GROUPS) {
            String id;
            do {
                id = String.valueOf(nextId++);
            } while (GROUPS.containsKey(id));
            EMGroup group = new EMGroup(id);
            GROUPS.put(id, group);
            return group;
        }
    }

    /**
     * Any non-empty id is accepted: an id this stand-in never created (e.g. the app's fixed square
     * group) gets a record, so the app's join flow runs.
     */
    public void joinGroup(String groupId) throws EaseMobException {
        if (groupId == null || groupId.trim().isEmpty()) {
            throw new EaseMobException(INVALID_GROUP_ID, "invalid group id");
        }
        synchronized (GROUPS) {
            if (!GROUPS.containsKey(groupId)) {
                GROUPS.put(groupId, new EMGroup(groupId));
            }
        }
    }

    /** Leaving removes the record; an unknown group throws. */
    public void exitFromGroup(String groupId) throws EaseMobException {
        synchronized (GROUPS) {
            if (groupId == null || GROUPS.remove(groupId) == null) {
                throw new EaseMobException(GROUP_NOT_EXIST, "group does not exist: " + groupId);
            }
        }
    }
}
