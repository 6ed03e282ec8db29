// Stand-in for the app's SOAP server (the real one can't be had): the digital library (libraryhome, librarytype,
// booksbytag, librarySafetyList, librarydetails, libraryevaluate, replymsg, libraryInteractiveGame, libraryPostAnswer).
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
 * Section "library": types [{id, name, parent?}] (ids 1.. follow the app's R.array.libray; safety's sub-types have
 * parent 2), books [{safetyid, title, type, sub?, tags (1 hot, 2 new, 3 recommend), isread "1" free / "0" to buy,
 * playurl, btnname, game, ...}] (buying one is ShopMethods' buygoods, goodstype '2'), evaluations [{libraryid,
 * evaluate*}]. The lists' isread is worked out for the user who asks.
 */
public final class LibraryMethods implements Methods {
    private final StubServer s;

    public LibraryMethods(StubServer s) {
        this.s = s;
    }

    @Override
    public void register(Registry to) {
        to.on("libraryhome", this::home);
        to.on("librarytype", (p, r) -> r.ok(books(p, "type", false)));
        to.on("booksbytag", (p, r) -> r.ok(books(p, "booktag", true)));
        to.on("librarySafetyList", (p, r) -> {
            JsonArray subs = new JsonArray();
            for (JsonElement t : lib("types")) {
                if (str(t.getAsJsonObject(), "parent").equals(p.get("type"))) subs.add(pick(t.getAsJsonObject(), "id", "name"));
            }
            r.ok(StubServer.page(subs, p));
        });
        to.on("librarydetails", (p, r) -> {
            JsonObject b = book(p.get("libraryid"));
            if (!isread(b, p)) throw new Reply.Fail("请购买后在播放");
            r.ok(pick(b, "playurl", "btnname", "describe"));
        });
        to.on("libraryevaluate", (p, r) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : lib("evaluations")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "libraryid").equals(p.get("libraryid"))) {
                    out.add(pick(o, "evaluatecontent", "evaluatename", "evaluatetime", "evaluateimage"));
                }
            }
            r.ok(out);
        });
        to.on("replymsg", this::replymsg);
        to.on("libraryInteractiveGame", (p, r) -> {
            JsonArray game = book(p.get("libraryid")).getAsJsonArray("game");
            if (game == null || game.size() == 0) throw new Reply.Fail("该图书暂无互动游戏");
            r.ok(game.deepCopy());
        });
        to.on("libraryPostAnswer", this::postAnswer);
    }

    private JsonArray lib(String key) {
        JsonObject lib = s.section("library");
        if (!lib.has(key)) lib.add(key, new JsonArray());
        return lib.getAsJsonArray(key);
    }

    private JsonObject book(String safetyid) {
        JsonObject b = find(lib("books"), "safetyid", safetyid);
        if (b == null) throw new Reply.Fail("图书不存在");
        return b;
    }

    /** One row per top-level type with its books (fields of LibrayData.BooksEntity). */
    private void home(Map<String, String> p, Reply r) {
        JsonArray rows = new JsonArray();
        for (JsonElement t : lib("types")) {
            JsonObject type = t.getAsJsonObject();
            if (type.has("parent")) continue;
            JsonArray books = new JsonArray();
            for (JsonElement b : lib("books")) {
                if (str(b.getAsJsonObject(), "type").equals(str(type, "id"))) {
                    JsonObject o = pick(b.getAsJsonObject(), "type", "title", "image", "describe", "language",
                            "safetyid", "heat", "imgPhone");
                    o.addProperty("isread", isread(b.getAsJsonObject(), p) ? "1" : "0");
                    books.add(o);
                }
            }
            JsonObject row = pick(type, "id", "name");
            row.add("books", books);
            rows.add(row);
        }
        r.ok(rows);
    }

    /** Books of a type (or safety sub-type), or with a tag; fields of BooksData (isread and type as numbers). */
    private JsonArray books(Map<String, String> p, String key, boolean byTag) {
        String want = StubServer.need(p, key, "缺少分类");
        JsonArray out = new JsonArray();
        for (JsonElement e : lib("books")) {
            JsonObject b = e.getAsJsonObject();
            boolean match = byTag ? b.getAsJsonArray("tags").toString().matches(".*[\\[,]" + want + "[,\\]].*")
                    : want.equals(str(b, "type")) || want.equals(str(b, "sub"));
            if (!match) continue;
            JsonObject o = pick(b, "safetyid", "title", "image", "describe", "imgIpad", "heat", "language");
            o.addProperty("isread", isread(b, p) ? 1 : 0);
            o.addProperty("type", num(b, "type"));
            JsonObject type = find(lib("types"), "id", b.has("sub") ? str(b, "sub") : str(b, "type"));
            o.addProperty("typename", str(type, "name"));
            out.add(o);
        }
        return StubServer.page(out, p);
    }

    /** Free, or bought by the user who asks. */
    private boolean isread(JsonObject b, Map<String, String> p) {
        return "1".equals(str(b, "isread")) || ShopMethods.bought(s, p.get("uid"), "library:" + str(b, "safetyid"));
    }

    private void replymsg(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        String content = StubServer.need(p, "content", "评论内容不能为空");
        String bookId = str(book(p.get("bookId")), "safetyid");
        JsonObject e = new JsonObject();
        e.addProperty("libraryid", bookId);
        e.addProperty("evaluatecontent", content);
        String nick = p.get("nickName");
        e.addProperty("evaluatename", nick == null || nick.trim().isEmpty() ? str(u, "name") : nick.trim());
        e.addProperty("evaluatetime", StubServer.now());
        e.addProperty("evaluateimage", str(u, "headimage"));
        lib("evaluations").add(e);
        r.ok("评论成功", new JsonObject());
    }

    /** The quiz's points (answernumber) go to the user's integral and history. */
    private void postAnswer(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        int n = StubServer.intParam(p, "answernumber", -1);
        if (n < 0) throw new Reply.Fail("积分错误");
        s.addIntegral(u, n, "游戏互动奖励", "奖励");
        JsonObject res = new JsonObject();
        res.addProperty("integral", num(u, "integral"));
        r.ok("游戏奖励提交成功", res);
    }
}
