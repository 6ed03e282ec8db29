// Stand-in for the app's SOAP server (the real one can't be had): user and start-up methods (login, verification,
// register, lookpassword, signin, issignin, queryEasemob, bindUserToEasemob).
package norekingdom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

import static norekingdom.server.StubServer.find;
import static norekingdom.server.StubServer.need;
import static norekingdom.server.StubServer.str;

/** Sections used: "users" [{uid, phone, username, password, ...profile}], "verifications" {phone: code}, "integrals". */
public final class UserMethods implements Methods {
    static final int SIGNIN_INTEGRAL = 5;
    private final StubServer s;
    private final Random random = new Random();

    public UserMethods(StubServer s) {
        this.s = s;
    }

    @Override
    public void register(Registry to) {
        to.on("login", this::login);
        to.on("verification", this::verification);
        to.on("register", this::registerUser);
        to.on("lookpassword", this::lookpassword);
        to.on("signin", this::signin);
        to.on("issignin", (p, r) -> r.ok(StubServer.today().equals(str(s.user(p), "signDate")) ? "1" : "0"));
        to.on("queryEasemob", this::queryEasemob);
        to.on("bindUserToEasemob", this::bindUserToEasemob);
    }

    /** The user whose username or phone is this, or null. */
    private JsonObject byName(String name) {
        JsonArray users = s.list("users");
        JsonObject u = find(users, "username", name);
        return u != null ? u : find(users, "phone", name);
    }

    private void login(Map<String, String> p, Reply r) {
        JsonObject u = byName(p.get("username"));
        if (u == null || !str(u, "password").equals(p.get("password"))) {
            r.fail("用户名或密码错误");
            return;
        }
        JsonObject res = new JsonObject();
        res.addProperty("uid", str(u, "uid"));
        r.ok(res);
    }

    private void verification(Map<String, String> p, Reply r) {
        String phone = need(p, "phone", "请输入手机号码");
        String code = String.valueOf(100000 + random.nextInt(900000));
        s.section("verifications").addProperty(phone, code);
        JsonObject res = new JsonObject();
        res.addProperty("verification", code);
        r.ok(res);
    }

    /** Checks the issued code and the two passwords; Fail otherwise. */
    private String checkCodeAndPassword(Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号码");
        String issued = str(s.section("verifications"), phone);
        if (issued.isEmpty() || !issued.equals(p.get("verification"))) throw new Reply.Fail("验证码错误");
        String password = need(p, "password", "请输入密码");
        if (!password.equals(p.get("confirmpassword"))) throw new Reply.Fail("两次输入的密码不一致");
        return password;
    }

    private void registerUser(Map<String, String> p, Reply r) {
        String phone = need(p, "phone", "请输入手机号码");
        if (byName(phone) != null) {
            r.fail("该手机号已注册");
            return;
        }
        String password = checkCodeAndPassword(p);
        JsonArray users = s.list("users");
        JsonObject u = new JsonObject();
        u.addProperty("uid", StubServer.nextId(users, "uid"));
        u.addProperty("phone", phone);
        u.addProperty("username", phone);
        u.addProperty("password", password);
        u.addProperty("name", phone);
        u.addProperty("headimage", "");
        u.addProperty("sex", "1".equals(p.get("sex")) ? "女" : "男");
        u.addProperty("address", p.getOrDefault("address", ""));
        u.addProperty("birthday", p.getOrDefault("birthday", ""));
        u.addProperty("position", p.getOrDefault("position", ""));
        for (String f : new String[] {"school", "classname", "email", "orgid", "depid", "deptypeid", "signDate"}) {
            u.addProperty(f, "");
        }
        u.addProperty("grade", "0");
        u.addProperty("gold", 0);
        u.addProperty("integral", 0);
        u.addProperty("empiricalvalue", 0);
        users.add(u);
        s.section("verifications").remove(phone);
        r.ok("注册成功", new JsonArray());
    }

    private void lookpassword(Map<String, String> p, Reply r) {
        JsonObject u = byName(need(p, "phone", "请输入手机号码"));
        if (u == null) {
            r.fail("该手机号未注册");
            return;
        }
        u.addProperty("password", checkCodeAndPassword(p));
        s.section("verifications").remove(p.get("phone").trim());
        r.ok("修改密码成功", new JsonObject());
    }

    private void signin(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        if (StubServer.today().equals(str(u, "signDate"))) {
            r.fail("今天已经签到过了");
            return;
        }
        u.addProperty("signDate", StubServer.today());
        s.addIntegral(u, SIGNIN_INTEGRAL, "每日签到", "签到");
        r.ok("签到成功，获得" + SIGNIN_INTEGRAL + "积分");
    }

    /** {huanxinId} when bound; {} otherwise, which makes the app register "deyuedu" + uid and bind it. */
    private void queryEasemob(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        JsonObject res = new JsonObject();
        if (!str(u, "huanxinId").isEmpty()) res.addProperty("huanxinId", str(u, "huanxinId"));
        r.ok(res);
    }

    private void bindUserToEasemob(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        u.addProperty("huanxinId", need(p, "easemobid", "环信帐号为空"));
        u.addProperty("huanxinName", p.getOrDefault("easemobname", ""));
        r.ok("绑定成功");
    }
}
