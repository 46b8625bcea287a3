/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.control;

import com.fr.base.Env;
import com.fr.fs.base.entity.User;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The data file's users.
 */
public class UserControl {

    private static final UserControl INSTANCE = new UserControl();

    private final Set<Long> signedIn = ConcurrentHashMap.newKeySet();

    public static UserControl getInstance() {
        return INSTANCE;
    }

    /**
     * The id of the user of that name, null for an unknown name.
     */
    public Long getUser(String name) {
        JSONObject user = Env.find("users", "name", name);
        return user == null ? null : user.getLong("id");
    }

    public User getUser(long id) {
        JSONObject user = Env.find("users", "id", id);
        return user == null ? null : new User(user);
    }

    public String[] getAllSRoleNames(long id) {
        return getUser(id).getList("roles");
    }

    public String[] getUserDP(long id) {
        return getUser(id).getList("departmentPost");
    }

    public void login(long id) {
        signedIn.add(id);
    }

    /**
     * Root may open every entry; another user the entries listed as type followed by id.
     */
    public boolean hasEntryPrivilege(long userId, int type, long entryId) {
        User user = getUser(userId);
        return user != null && (user.isRoot() || Arrays.asList(user.getList("entries")).contains(type + "" + entryId));
    }
}
