// Stand-in for the app's SOAP server (the real one can't be had): communes and their members, notices and tasks
// (mygroup, commune, communelist, grouptypes, addgroup, joingroup, bindUserToEasemobGroup, member, memberdetails,
// square, grouptask) and the square's broadcasts (broadcastlist).
package norekingdom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static norekingdom.server.StubServer.find;
import static norekingdom.server.StubServer.need;
import static norekingdom.server.StubServer.str;

/**
 * Sections: "communes" [{groupid, group, colonel, grade, image, integral, groupTypeId, groupDesc, huanxinGroupId,
 * members [{uid, number, contribute}], notices [{noticeID, tetile, content, time}], tasks [{taskID, taskinfo,
 * state}]}]; "grouptypes" [{id, name, desc}]; "classmates" (members who are not app users, with the users' profile
 * fields plus title, privilege); "broadcasts" [{broadcastcontent, broadcasttime}].
 */
public final class GroupMethods implements Methods {
    private final StubServer s;

    public GroupMethods(StubServer s) {
        this.s = s;
    }

    @Override
    public void register(Registry to) {
        to.on("mygroup", (p, r) -> r.ok(StubServer.page(communes(p, true, null), p)));
        to.on("commune", (p, r) -> r.ok(StubServer.page(communes(p, false, ""), p)));
        to.on("communelist", (p, r) -> r.ok(communes(p, false, need(p, "noregroupname", "搜索不能为空"))));
        to.on("grouptypes", (p, r) -> r.ok(s.list("grouptypes")));
        to.on("addgroup", this::addgroup);
        to.on("joingroup", this::joingroup);
        to.on("bindUserToEasemobGroup", this::bindEasemobGroup);
        to.on("member", this::member);
        to.on("memberdetails", (p, r) -> r.ok(details(need(p, "uid", "成员编号为空"))));
        to.on("square", (p, r) -> r.ok(commune(p.get("noregroupid")).getAsJsonArray("notices")));
        to.on("grouptask", this::grouptask);
        to.on("broadcastlist", (p, r) -> r.ok(StubServer.page(s.list("broadcasts"), p)));
    }

    private JsonObject commune(String groupid) {
        JsonObject g = find(s.list("communes"), "groupid", groupid);
        if (g == null) throw new Reply.Fail("公社不存在");
        return g;
    }

    private static boolean isMember(JsonObject g, String uid) {
        return find(g.getAsJsonArray("members"), "uid", uid) != null;
    }

    /** The user's communes as Group rows (mine), or those whose name holds `name` as AddCommune rows. */
    private JsonArray communes(Map<String, String> p, boolean mine, String name) {
        String uid = str(s.user(p), "uid");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("communes")) {
            JsonObject g = e.getAsJsonObject(), row = new JsonObject();
            if (mine && isMember(g, uid)) {
                for (String f : new String[] {"group", "colonel", "grade", "groupid", "huanxinGroupId"}) {
                    row.addProperty(f, str(g, f));
                }
                row.addProperty("groupimage", str(g, "image"));
            } else if (!mine && str(g, "group").contains(name)) {
                row.addProperty("noregroupid", str(g, "groupid"));
                row.addProperty("noregroupname", str(g, "group"));
                row.addProperty("noregroupimage", str(g, "image"));
                row.addProperty("noregroupcolonel", str(g, "colonel"));
                row.addProperty("noregroupintegral", str(g, "integral"));
            } else {
                continue;
            }
            out.add(row);
        }
        return out;
    }

    private static JsonObject member(JsonObject g, String uid) {
        JsonArray members = g.getAsJsonArray("members");
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("number", String.valueOf(members.size() + 1));
        m.addProperty("contribute", "0");
        members.add(m);
        return m;
    }

    private void addgroup(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        String name = need(p, "groupName", "请输入公社名称");
        JsonObject type = find(s.list("grouptypes"), "id", need(p, "groupTypeId", "请选择公社类型"));
        if (type == null) throw new Reply.Fail("公社类型不存在");
        String desc = need(p, "groupDesc", "请输入公社描述");
        JsonArray all = s.list("communes");
        if (find(all, "group", name) != null) throw new Reply.Fail("该公社名称已存在");
        JsonObject g = new JsonObject();
        g.addProperty("groupid", StubServer.nextId(all, "groupid"));
        g.addProperty("group", name);
        g.addProperty("colonel", str(u, "name"));
        g.addProperty("grade", "1");
        g.addProperty("image", "");
        g.addProperty("integral", "0");
        g.addProperty("groupTypeId", str(type, "id"));
        g.addProperty("groupDesc", desc);
        g.addProperty("huanxinGroupId", "");
        g.add("members", new JsonArray());
        g.add("notices", new JsonArray());
        g.add("tasks", new JsonArray());
        member(g, str(u, "uid"));
        all.add(g);
        JsonObject res = new JsonObject();
        res.addProperty("groupid", str(g, "groupid"));
        r.ok("创建成功", res);
    }

    private void joingroup(Map<String, String> p, Reply r) {
        String uid = str(s.user(p), "uid");
        JsonObject g = commune(need(p, "group", "请选择公社"));
        if (isMember(g, uid)) throw new Reply.Fail("你已经是该公社的成员");
        member(g, uid);
        r.ok("加群成功", new JsonObject());
    }

    /** Keeps the chat group made for a commune; only its members may bind one. */
    private void bindEasemobGroup(Map<String, String> p, Reply r) {
        JsonObject g = commune(need(p, "noergroupid", "公社编号为空"));
        if (!isMember(g, str(s.user(p), "uid"))) throw new Reply.Fail("你不是该公社的成员");
        g.addProperty("huanxinGroupId", need(p, "easemobgroupid", "环信群组编号为空"));
        r.ok("绑定成功", new JsonObject());
    }

    /** An app user's or a classmate's profile; Fail when neither has this uid. */
    private JsonObject person(String uid) {
        JsonObject u = s.userByUid(uid);
        if (u == null) u = find(s.list("classmates"), "uid", uid);
        if (u == null) throw new Reply.Fail("成员不存在");
        return u;
    }

    /** MemberData rows; position 0 = teacher, 1 = student. */
    private void member(Map<String, String> p, Reply r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : commune(p.get("noregroupid")).getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject(), u = person(str(m, "uid")), row = new JsonObject();
            row.addProperty("uid", str(m, "uid"));
            row.addProperty("name", str(u, "name"));
            row.addProperty("number", str(m, "number"));
            row.addProperty("image", str(u, "headimage"));
            row.addProperty("contribute", str(m, "contribute"));
            row.addProperty("position", "老师".equals(str(u, "position")) ? 0 : 1);
            out.add(row);
        }
        r.ok(out);
    }

    private JsonObject details(String uid) {
        JsonObject u = person(uid), res = new JsonObject();
        String[][] map = {{"identity", "position"}, {"classesName", "classname"}, {"sex", "sex"},
            {"image", "headimage"}, {"name", "name"}, {"birthday", "birthday"}, {"school", "school"},
            {"parentData", "phone"}, {"title", "title"}, {"gold", "gold"}, {"integral", "integral"},
            {"privilege", "privilege"}, {"experience", "empiricalvalue"}};
        for (String[] f : map) res.addProperty(f[0], str(u, f[1]));
        return res;
    }

    /** The commune's task list (noregroupid), or one task (taskID). */
    private void grouptask(Map<String, String> p, Reply r) {
        if (p.containsKey("noregroupid")) {
            r.ok(commune(p.get("noregroupid")).getAsJsonArray("tasks"));
            return;
        }
        String id = need(p, "taskID", "任务编号为空");
        for (JsonElement e : s.list("communes")) {
            JsonObject t = find(e.getAsJsonObject().getAsJsonArray("tasks"), "taskID", id);
            if (t != null) {
                r.ok(t);
                return;
            }
        }
        throw new Reply.Fail("任务不存在");
    }
}
