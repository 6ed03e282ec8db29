// Stand-in for the app's SOAP server (the real one can't be had): tasks (myTask, everydayTask, activityTask, VIPTask,
// acceptTask, getAward).
package norekingdom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static norekingdom.server.StubServer.find;
import static norekingdom.server.StubServer.num;
import static norekingdom.server.StubServer.pick;
import static norekingdom.server.StubServer.str;

/**
 * Section "tasks" [{taskId, kind (growup/every/activity/vip), taskName, taskAward, award (integral paid out),
 * taskContent, states {uid: taskState}}]; taskState 0 to accept, 1 running, 2 done (award waiting), 3 award taken.
 * getAward adds the award to the user's integral and to "integrals".
 */
public final class TaskMethods implements Methods {
    private final StubServer s;

    public TaskMethods(StubServer s) {
        this.s = s;
    }

    @Override
    public void register(Registry to) {
        to.on("myTask", (p, r) -> r.ok(tasks("growup", p)));
        to.on("everydayTask", (p, r) -> r.ok(tasks("every", p)));
        to.on("activityTask", (p, r) -> r.ok(tasks("activity", p)));
        to.on("VIPTask", (p, r) -> r.ok(tasks("vip", p)));
        to.on("acceptTask", (p, r) -> r.ok("接受任务成功", pick(move(p, 0, 1, "该任务不能接受"), "taskId")));
        to.on("getAward", this::getAward);
    }

    private JsonArray tasks(String kind, Map<String, String> p) {
        String uid = str(s.user(p), "uid");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!kind.equals(str(t, "kind"))) continue;
            JsonObject row = pick(t, "taskId", "taskName", "taskAward", "taskContent");
            row.addProperty("taskState", num(t.getAsJsonObject("states"), uid));
            out.add(row);
        }
        return out;
    }

    /** Moves the user's task from state `from` to `to`; Fail(msg) when it is in another state. */
    private JsonObject move(Map<String, String> p, int from, int to, String msg) {
        String uid = str(s.user(p), "uid");
        JsonObject t = find(s.list("tasks"), "taskId", StubServer.need(p, "TaskId", "任务编号为空"));
        if (t == null) throw new Reply.Fail("任务不存在");
        if (!t.has("states")) t.add("states", new JsonObject());
        if (num(t.getAsJsonObject("states"), uid) != from) throw new Reply.Fail(msg);
        t.getAsJsonObject("states").addProperty(uid, to);
        return t;
    }

    private void getAward(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p), t = move(p, 2, 3, "任务还没有完成");
        s.addIntegral(u, num(t, "award"), str(t, "taskName"), "任务奖励");
        r.ok("领取成功", new JsonObject());
    }
}
