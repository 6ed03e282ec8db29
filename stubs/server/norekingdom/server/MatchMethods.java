// Stand-in for the app's SOAP server (the real one can't be had): exam rings and rankings (MATCH, MATCHWS).
package norekingdom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static norekingdom.server.StubServer.find;
import static norekingdom.server.StubServer.num;
import static norekingdom.server.StubServer.pick;
import static norekingdom.server.StubServer.str;

/**
 * Sections: "exams" [{athleticscode, athleticsname, athleticsbegintime, athleticsendtime, mode "number"|"time",
 * attrs {attrKey: value1}, athleticstime (s), points (per right answer), list [{athleticsid, athleticstitle,
 * answera..answerd, answer "A".."D"}]}], "topicattrs" [{group, name, key, attrKey, value1, order, orderAll}],
 * "examresults" [{uid, userName, userSchoolName, userClassName, userGradeName, city, province, mid, totalpoints}]:
 * submitted sheets are scored against the stored answers and kept there; every ranking is counted from them.
 */
public final class MatchMethods implements Methods {
    /** reply key, then the fields two students must share to be ranked together. */
    private static final String[][] SCOPES = {{"classranking", "userSchoolName", "userClassName"},
        {"graderanking", "userSchoolName", "userGradeName"}, {"schoolranking", "userSchoolName"},
        {"Cityranranking", "city"}, {"province", "province"}};
    private final StubServer s;

    public MatchMethods(StubServer s) {
        this.s = s;
    }

    @Override
    public void register(Registry to) {
        to.on("findLimitedExam", (p, r) -> r.ok(exams("number", p)));
        to.on("findLimittTitleExam", (p, r) -> r.ok(exams("time", p)));
        to.on("findLimitedExamQues", this::questions);
        to.on("findLimittTitleExamQues", this::questions);
        to.on("submitLimitedExamAnswer", this::submit);
        to.on("submitLimitedTitleExamAnswer", this::submit);
        to.on("findTopicAttr", (p, r) -> r.ok(s.list("topicattrs")));
        to.on("findUserExamRanking", this::userRanking);
        to.on("findUserExamSchoolRanking", (p, r) -> r.ok(schoolRanking()));
        to.on("findExamRanking", (p, r) -> {
            JsonObject res = new JsonObject();
            res.add("stuRankList", rankList(""));
            r.ok(res);
        });
    }

    /** The exams of this mode matching the classify filter (attrkey = valkey) when one is sent. */
    private JsonArray exams(String mode, Map<String, String> p) {
        String attr = p.get("attrkey"), value = p.get("valkey");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("exams")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject attrs = x.has("attrs") ? x.getAsJsonObject("attrs") : new JsonObject();
            if (mode.equals(str(x, "mode")) && (attr == null || str(attrs, attr).equals(value))) out.add(x);
        }
        JsonArray page = new JsonArray();
        for (JsonElement e : StubServer.page(out, p)) {
            page.add(pick(e.getAsJsonObject(), "athleticsbegintime", "athleticsendtime", "athleticscode", "athleticsname"));
        }
        return page;
    }

    private JsonObject exam(Map<String, String> p) {
        JsonObject x = find(s.list("exams"), "athleticscode", p.get("mid"));
        if (x == null) throw new Reply.Fail("该竞赛不存在");
        return x;
    }

    private void questions(Map<String, String> p, Reply r) {
        JsonObject x = exam(p);
        JsonArray list = new JsonArray();
        for (JsonElement q : StubServer.page(x.getAsJsonArray("list"), p)) {
            q.getAsJsonObject().remove("answer");   // the right answers stay on the server
            list.add(q);
        }
        JsonObject res = new JsonObject();
        res.addProperty("athleticstime", num(x, "athleticstime"));
        res.add("list", list);
        r.ok(res);
    }

    /** answersheet = ["<athleticsid>+<letter>", ...]; unanswered questions count as mistakes. */
    private void submit(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p), x = exam(p);
        Map<String, String> sheet = new HashMap<>();
        try {
            for (JsonElement a : JsonParser.parseString(StubServer.need(p, "answersheet", "请先答题")).getAsJsonArray()) {
                String[] idLetter = a.getAsString().split("\\+");
                if (idLetter.length == 2) sheet.put(idLetter[0].trim(), idLetter[1].trim());
            }
        } catch (IllegalStateException | com.google.gson.JsonParseException bad) {
            throw new Reply.Fail("答题卡格式错误");
        }
        JsonArray list = x.getAsJsonArray("list");
        int correct = 0;
        for (JsonElement q : list) {
            if (str(q.getAsJsonObject(), "answer").equalsIgnoreCase(sheet.get(str(q.getAsJsonObject(), "athleticsid")))) correct++;
        }
        int points = correct * num(x, "points");
        JsonArray results = s.list("examresults");
        for (int i = results.size() - 1; i >= 0; i--) {   // the latest sheet counts
            JsonObject o = results.get(i).getAsJsonObject();
            if (str(o, "uid").equals(str(u, "uid")) && str(o, "mid").equals(str(x, "athleticscode"))) results.remove(i);
        }
        JsonObject mine = student(u);
        mine.addProperty("mid", str(x, "athleticscode"));
        mine.addProperty("totalpoints", points);
        mine.addProperty("answersheet", p.get("answersheet"));
        results.add(mine);
        int ranking = 1;
        for (JsonElement e : results) {
            if (str(e.getAsJsonObject(), "mid").equals(str(x, "athleticscode")) && num(e.getAsJsonObject(), "totalpoints") > points) ranking++;
        }
        double rate = list.size() == 0 ? 0 : (double) correct / list.size();
        JsonObject res = new JsonObject();
        res.addProperty("correct", String.valueOf(correct));
        res.addProperty("mistake", String.valueOf(list.size() - correct));
        res.addProperty("totalpoints", String.valueOf(points));
        res.addProperty("ranking", String.valueOf(ranking));
        res.addProperty("remark", rate >= 0.9 ? "太棒了，继续保持！" : rate >= 0.6 ? "不错，再接再厉！" : "还要加油哦！");
        r.ok(res);
    }

    /** The ranking fields of a user, taken from the profile. */
    private static JsonObject student(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", str(u, "uid"));
        o.addProperty("userName", str(u, "name"));
        o.addProperty("userSchoolName", str(u, "school"));
        o.addProperty("userClassName", str(u, "classname"));
        o.addProperty("userGradeName", str(u, "grade"));
        o.addProperty("city", str(u, "address"));
        o.addProperty("province", str(u, "province").isEmpty() ? str(u, "address") : str(u, "province"));
        return o;
    }

    /** Every student once (uid, else name) with totalpoints summed over the exams, best first. */
    private List<JsonObject> students() {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonElement e : s.list("examresults")) {
            JsonObject o = e.getAsJsonObject();
            String key = str(o, "uid").isEmpty() ? str(o, "userName") : "#" + str(o, "uid");
            JsonObject st = all.get(key);
            if (st == null) all.put(key, st = o.deepCopy());
            else st.addProperty("totalpoints", num(st, "totalpoints") + num(o, "totalpoints"));
        }
        List<JsonObject> list = new ArrayList<>(all.values());
        list.sort((a, b) -> num(b, "totalpoints") - num(a, "totalpoints"));
        return list;
    }

    /** {classranking, graderanking, schoolranking, Cityranranking, province}, or with username the search. */
    private void userRanking(Map<String, String> p, Reply r) {
        if (p.containsKey("username")) {   // MATCHWS: students whose name contains the key
            r.ok(StubServer.page(rankList(p.get("username").trim()), p));
            return;
        }
        JsonObject u = s.user(p), me = student(u);
        me.addProperty("totalpoints", 0);
        List<JsonObject> all = students();
        for (JsonObject st : all) if (str(st, "uid").equals(str(u, "uid"))) me = st;
        JsonObject res = new JsonObject();
        for (String[] scope : SCOPES) {
            int rank = 1;
            for (JsonObject st : all) {
                boolean same = st != me;
                for (int i = 1; i < scope.length; i++) same &= str(st, scope[i]).equals(str(me, scope[i]));
                if (same && num(st, "totalpoints") > num(me, "totalpoints")) rank++;
            }
            res.addProperty(scope[0], String.valueOf(rank));
        }
        r.ok(res);
    }

    private JsonArray rankList(String nameKey) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = students();
        for (int i = 0; i < all.size(); i++) {
            JsonObject st = all.get(i);
            if (!str(st, "userName").contains(nameKey)) continue;
            JsonObject o = pick(st, "userName", "userSchoolName", "userClassName", "userGradeName");
            o.addProperty("rank", String.valueOf(i + 1));
            o.addProperty("rankScore", str(st, "totalpoints"));
            out.add(o);
        }
        return out;
    }

    /** Schools by their students' summed points: [{ranking, name, number, totalpoints, average}]. */
    private JsonArray schoolRanking() {
        Map<String, int[]> schools = new LinkedHashMap<>();   // name -> {students, points}
        for (JsonObject st : students()) {
            int[] sum = schools.computeIfAbsent(str(st, "userSchoolName"), k -> new int[2]);
            sum[0]++;
            sum[1] += num(st, "totalpoints");
        }
        List<Map.Entry<String, int[]>> list = new ArrayList<>(schools.entrySet());
        list.sort((a, b) -> b.getValue()[1] - a.getValue()[1]);
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            int[] sum = list.get(i).getValue();
            JsonObject o = new JsonObject();
            o.addProperty("ranking", String.valueOf(i + 1));
            o.addProperty("name", list.get(i).getKey());
            o.addProperty("number", String.valueOf(sum[0]));
            o.addProperty("totalpoints", String.valueOf(sum[1]));
            o.addProperty("average", String.format("%.1f", (double) sum[1] / sum[0]));
            out.add(o);
        }
        return out;
    }
}
