// Stand-in for the app's SOAP server (the real one can't be had): the personal centre's methods (personal, mydata,
// myposthead, scholist, clastypelist, claslist, integral, payrecord, order, seekorder, mymedal, medalDetails, myProp,
// usingProp, coverImage2, mypostopus2, about, contact).
package norekingdom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

import static norekingdom.server.StubServer.find;
import static norekingdom.server.StubServer.need;
import static norekingdom.server.StubServer.pick;
import static norekingdom.server.StubServer.str;

/**
 * Sections used: "users" (profile), "schools"/"classtypes" [{id, name}], "classes" [{id, orgid, name}], "integrals",
 * "golds" [{uid, goldtime, goldmethod, goldnumber}], "orders" and "packsack" (by uid, written by the shop),
 * "medals" [{medalId, medalname, medalimage, medalCodn}], "usermedals" [{uid, medalId}], "stories" (works),
 * "nore" {about:{weburl}, contact:{...}}. Uploaded files get an address under FILES; their bytes are not kept.
 */
public final class AccountMethods implements Methods {
    static final String FILES = "http://files.example/legal/";
    private final StubServer s;

    public AccountMethods(StubServer s) {
        this.s = s;
    }

    @Override
    public void register(Registry to) {
        to.on("personal", this::personal);
        to.on("mydata", this::mydata);
        to.on("myposthead", this::myposthead);
        to.on("scholist", (p, r) -> r.ok(s.list("schools")));
        to.on("clastypelist", (p, r) -> r.ok(s.list("classtypes")));
        to.on("claslist", (p, r) -> r.ok(mine(s.list("classes"), "orgid", need(p, "orgid", "请先选择学校"), "id", "name")));
        to.on("integral", (p, r) -> r.ok(mine(s.list("integrals"), "uid", uid(p), "actionName", "createTime", "amount",
                "typeName")));
        to.on("payrecord", (p, r) -> r.ok(StubServer.page(mine(s.list("golds"), "uid", uid(p), "goldtime", "goldmethod",
                "goldnumber"), p)));
        to.on("order", (p, r) -> r.ok(StubServer.page(orders(p, null), p)));
        to.on("seekorder", (p, r) -> r.ok(StubServer.page(orders(p, need(p, "ordernumber", "请输入订单编号")), p)));
        to.on("mymedal", (p, r) -> r.ok(medals(p)));
        to.on("medalDetails", this::medalDetails);
        to.on("myProp", (p, r) -> r.ok(mine(s.list("packsack"), "uid", uid(p), "storepropid", "name", "image",
                "describe", "gold", "price")));
        to.on("usingProp", this::usingProp);
        to.on("coverImage2", (p, r) -> r.ok(path("cover", "jpg", bytes(p, "base64file", "封面图片为空"))));
        to.on("mypostopus2", this::mypostopus2);
        to.on("about", (p, r) -> r.ok(s.section("nore").getAsJsonObject("about")));
        to.on("contact", (p, r) -> r.ok(s.section("nore").getAsJsonObject("contact")));
    }

    private String uid(Map<String, String> p) {
        return str(s.user(p), "uid");
    }

    /** Copies of the records of arr whose field equals value, newest first, with only these fields. */
    private static JsonArray mine(JsonArray arr, String field, String value, String... fields) {
        JsonArray out = new JsonArray();
        for (int i = arr.size() - 1; i >= 0; i--) {
            JsonObject o = arr.get(i).getAsJsonObject();
            if (value.equals(str(o, field))) out.add(pick(o, fields));
        }
        return out;
    }

    private JsonArray orders(Map<String, String> p, String number) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(s.list("orders"), "uid", uid(p), "ordername", "orderintegral", "orderstate",
                "ordernumber", "orderdescribe", "orderimage")) {
            if (number == null || number.equals(str(e.getAsJsonObject(), "ordernumber"))) out.add(e);
        }
        return out;
    }

    private void personal(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p), o = pick(u, "headimage", "address", "grade", "gold", "integral", "empiricalvalue", "sex");
        o.addProperty("username", str(u, "name"));
        r.ok(o);
    }

    /** "mydata " on INFO reads the profile, "mydata" on ME saves it (the same name once trimmed). */
    private void mydata(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        if (!"/ME".equals(p.get("_path"))) {
            r.ok(pick(u, "headimage", "birthday", "sex", "school", "classname", "email", "phone"));
            return;
        }
        String birthday = need(p, "birthday", "请选择生日");
        try {
            LocalDate.parse(birthday, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            throw new Reply.Fail("生日格式错误");
        }
        String phone = p.getOrDefault("phone", "").trim();
        if (!phone.matches("1\\d{10}")) throw new Reply.Fail("请输入正确的手机号码");
        String mail = p.getOrDefault("mailbox", "").trim();
        if (!mail.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Reply.Fail("请输入正确的邮箱");
        JsonObject school = null, clazz = null, type = null;
        if (p.containsKey("orgid") && (school = find(s.list("schools"), "id", p.get("orgid"))) == null) {
            throw new Reply.Fail("学校不存在");
        }
        if (p.containsKey("depid")) {
            clazz = find(s.list("classes"), "id", p.get("depid"));
            String org = school != null ? str(school, "id") : str(u, "orgid");
            if (clazz == null || !org.equals(str(clazz, "orgid"))) throw new Reply.Fail("班级不属于该学校");
        }
        if (p.containsKey("deptypeid") && (type = find(s.list("classtypes"), "id", p.get("deptypeid"))) == null) {
            throw new Reply.Fail("年级不存在");
        }
        if (school != null && clazz == null && !str(school, "id").equals(str(u, "orgid"))) {
            throw new Reply.Fail("请选择班级");   // a new school needs its class
        }
        u.addProperty("birthday", birthday);
        u.addProperty("sex", "0".equals(p.get("sex")) ? "男" : "女");
        u.addProperty("phone", phone);
        u.addProperty("email", mail);
        if (school != null) {
            u.addProperty("orgid", str(school, "id"));
            u.addProperty("school", str(school, "name"));
        }
        if (clazz != null) {
            u.addProperty("depid", str(clazz, "id"));
            u.addProperty("deptypeid", type == null ? "" : str(type, "id"));
            u.addProperty("classname", (type == null ? "" : str(type, "name") + " ") + str(clazz, "name"));
        }
        r.ok("保存成功", new JsonObject());
    }

    private void myposthead(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        u.addProperty("headimage", FILES + str(path("head", "jpg", bytes(p, "userfile", "请选择头像")), "path"));
        r.ok("保存成功", pick(u, "headimage"));
    }

    /** The decoded upload in parameter key; Fail with msg when it is missing, empty or not Base64. */
    private static byte[] bytes(Map<String, String> p, String key, String msg) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(need(p, key, msg));
            if (b.length > 0) return b;
        } catch (IllegalArgumentException notBase64) {
            // falls through
        }
        throw new Reply.Fail(msg);
    }

    /** {path}: where a new upload of this kind is kept, relative to FILES. */
    private JsonObject path(String kind, String ext, byte[] content) {
        JsonObject counter = s.section("uploads");
        int n = StubServer.num(counter, kind) + 1;
        counter.addProperty(kind, n);
        JsonObject o = new JsonObject();
        o.addProperty("path", "upload/" + kind + "_" + n + "_" + content.length + "." + ext);
        return o;
    }

    private void mypostopus2(Map<String, String> p, Reply r) {
        String name = need(p, "opusname", "请输入作品名");
        String desc = need(p, "desc", "请输入作品描述");
        byte[] video = bytes(p, "base64file", "请先录制作品");
        JsonArray stories = s.list("stories");
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid(p));
        o.addProperty("storyId", StubServer.nextId(stories, "storyId"));
        o.addProperty("storyName", name);
        o.addProperty("storyContent", desc);
        o.addProperty("storyURL", FILES + str(path("opus", p.getOrDefault("filetype", "mp4"), video), "path"));
        o.addProperty("pathImg", p.getOrDefault("path", ""));
        o.addProperty("lookNumber", 0);
        o.addProperty("thumbNumber", 0);
        o.addProperty("shareNumber", 0);
        stories.add(o);
        r.ok("上传成功", new JsonObject());
    }

    private JsonArray medals(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(s.list("usermedals"), "uid", uid(p), "medalId")) {
            JsonObject m = find(s.list("medals"), "medalId", str(e.getAsJsonObject(), "medalId"));
            if (m != null) out.add(pick(m, "medalId", "medalname", "medalimage", "medalCodn"));
        }
        return out;
    }

    private void medalDetails(Map<String, String> p, Reply r) {
        JsonObject m = find(s.list("medals"), "medalId", need(p, "medalid", "勋章不存在"));
        if (m == null) throw new Reply.Fail("勋章不存在");
        r.ok(pick(m, "medalId", "medalname", "medalimage", "medalCodn"));
    }

    /** Uses up one of the user's props of this kind: it leaves the packsack. */
    private void usingProp(Map<String, String> p, Reply r) {
        String uid = uid(p), id = need(p, "propId", "道具不存在");
        JsonArray sack = s.list("packsack");
        for (int i = 0; i < sack.size(); i++) {
            JsonObject o = sack.get(i).getAsJsonObject();
            if (uid.equals(str(o, "uid")) && id.equals(str(o, "storepropid"))) {
                sack.remove(i);
                r.ok("使用" + str(o, "name") + "成功", new JsonObject());
                return;
            }
        }
        r.fail("背包里没有这个道具");
    }
}
