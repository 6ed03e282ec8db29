// Stand-in for the app's SOAP server (the real one can't be had): the points shop (newgoods, prize, books,
// storeProp, storeVip, buygoods).
package norekingdom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static norekingdom.server.StubServer.find;
import static norekingdom.server.StubServer.num;
import static norekingdom.server.StubServer.pick;
import static norekingdom.server.StubServer.str;

/**
 * Sections: "newgoods", "prizes" (prizenumber = stock, integral = price), "shopbooks", "vips", "storeprops",
 * "bought" [{uid, id}] (books and VIP items bought once; a library book, goodstype '2', as "library:<safetyid>").
 * Buying writes "orders" and "packsack" (read by the account methods), "integrals" and the user's integral/gold.
 */
public final class ShopMethods implements Methods {
    /** section, id, name, describe, image, integral price, gold price; goodstype '1' = rows 0-3, '0' = row 4. */
    private static final String[][] KINDS = {
        {"newgoods", "newgoodsid", "newgoodsname", "newgooddescribe", "newgoodsimage", "newgoodsintegral", "newgoodsgold"},
        {"prizes", "prizeid", "prizename", "prizedescribe", "image", "integral", ""},
        {"shopbooks", "booksid", "booksname", "bookdescribe", "imgPhone", "bookprice", ""},
        {"vips", "storeVipID", "describe", "describe", "image", "integral", "norebi"},
        {"storeprops", "storepropid", "name", "describe", "image", "", "price"}};
    private final StubServer s;

    public ShopMethods(StubServer s) {
        this.s = s;
    }

    @Override
    public void register(Registry to) {
        to.on("newgoods", (p, r) -> r.ok(listOf("newgoods", "newgoodsid", "newgoodsimage", "newgooddescribe",
                "newgoodsname", "newgoodsintegral", "newgoodsgold")));
        to.on("prize", (p, r) -> r.ok(listOf("prizes", "prizeid", "image", "prizedescribe", "prizename",
                "prizenumber")));
        to.on("books", (p, r) -> r.ok(withBuyState(StubServer.page(listOf("shopbooks", "booksid", "booksname",
                "bookdescribe", "bookprice", "imgPhone", "imgWeb"), p), "booksid", p)));
        to.on("storeProp", (p, r) -> r.ok(listOf("storeprops", "storepropid", "name", "image", "describe",
                "gold", "price")));
        to.on("storeVip", (p, r) -> r.ok(withBuyState(listOf("vips", "storeVipID", "image", "describe",
                "integral", "norebi"), "storeVipID", p)));
        to.on("buygoods", this::buygoods);
    }

    private JsonArray listOf(String section, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(section)) out.add(pick(e.getAsJsonObject(), fields));
        return out;
    }

    /** buyState 0 = bought by this user, 1 = can be bought. */
    private JsonArray withBuyState(JsonArray rows, String idField, Map<String, String> p) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("buyState", bought(s, p.get("uid"), str(o, idField)) ? 0 : 1);
        }
        return rows;
    }

    static boolean bought(StubServer s, String uid, String id) {
        for (JsonElement e : s.list("bought")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid) && str(e.getAsJsonObject(), "id").equals(id)) return true;
        }
        return false;
    }

    /** goods = "[{goodstype:'1',newgoodsid:'<id>*<count>'},...]": all checked first, then paid and kept. */
    private void buygoods(Map<String, String> p, Reply r) {
        JsonObject u = s.user(p);
        String uid = str(u, "uid"), goods = StubServer.need(p, "goods", "请选择商品");
        JsonArray items;
        try {
            items = JsonParser.parseString(goods).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Reply.Fail("商品格式错误");
        }
        List<Object[]> buys = new ArrayList<>();   // {kind row (null = library book), record, count}
        long integral = 0, gold = 0;
        for (JsonElement e : items) {
            String type = str(e.getAsJsonObject(), "goodstype");
            String[] idCount = str(e.getAsJsonObject(), "newgoodsid").split("\\*");
            int n = 1;
            try {
                if (idCount.length > 1) n = Integer.parseInt(idCount[1].trim());
            } catch (NumberFormatException bad) {
                n = 0;
            }
            if (n < 1) throw new Reply.Fail("商品数量错误");
            Object[] buy = "2".equals(type) ? new Object[] {null, libraryBook(idCount[0]), n} : goods(type, idCount[0], n);
            if (buy[1] == null) throw new Reply.Fail("商品不存在");
            if (buy[0] != null) {
                String[] k = (String[]) buy[0];
                JsonObject o = (JsonObject) buy[1];
                if (("shopbooks".equals(k[0]) || "vips".equals(k[0])) && bought(s, uid, str(o, k[1]))) {
                    throw new Reply.Fail("shopbooks".equals(k[0]) ? "该图书已购买" : "已购买过该会员");
                }
                if ("prizes".equals(k[0]) && num(o, "prizenumber") < n) throw new Reply.Fail("奖品数量不足");
                integral += (long) num(o, k[5]) * n;
                gold += (long) num(o, k[6]) * n;
            }
            buys.add(buy);
        }
        if (buys.isEmpty()) throw new Reply.Fail("请选择商品");
        if (integral > num(u, "integral")) throw new Reply.Fail("积分不足");
        if (gold > num(u, "gold")) throw new Reply.Fail("诺尔币不足");
        u.addProperty("gold", num(u, "gold") - gold);
        if (integral > 0) s.addIntegral(u, -integral, "积分商城购物", "消费");
        for (Object[] buy : buys) keep(uid, (String[]) buy[0], (JsonObject) buy[1], (Integer) buy[2]);
        JsonObject res = new JsonObject();
        res.addProperty("integral", num(u, "integral"));
        res.addProperty("gold", num(u, "gold"));
        r.ok("购买成功", res);
    }

    private Object[] goods(String type, String id, int n) {
        int from = "0".equals(type) ? 4 : 0, to = "0".equals(type) ? 5 : "1".equals(type) ? 4 : 0;
        for (int i = from; i < to; i++) {
            JsonObject o = find(s.list(KINDS[i][0]), KINDS[i][1], id);
            if (o != null) return new Object[] {KINDS[i], o, n};
        }
        return new Object[] {null, null, n};
    }

    /** A library book by its safetyid, or null. */
    private JsonObject libraryBook(String safetyid) {
        return find(s.section("library").getAsJsonArray("books"), "safetyid", safetyid);
    }

    private void keep(String uid, String[] k, JsonObject o, int n) {
        if (k == null || "shopbooks".equals(k[0]) || "vips".equals(k[0])) {
            JsonObject b = new JsonObject();
            b.addProperty("uid", uid);
            b.addProperty("id", k == null ? "library:" + str(o, "safetyid") : str(o, k[1]));
            s.list("bought").add(b);
        }
        if (k == null) return;   // a library book: playable for this user from now on, no order
        if ("prizes".equals(k[0])) o.addProperty("prizenumber", String.valueOf(num(o, "prizenumber") - n));
        for (int i = 0; "storeprops".equals(k[0]) && i < n; i++) {
            JsonObject prop = pick(o, "storepropid", "name", "image", "describe", "gold", "price");
            prop.addProperty("uid", uid);
            s.list("packsack").add(prop);
        }
        JsonArray orders = s.list("orders");
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        order.addProperty("ordername", str(o, k[2]));
        order.addProperty("orderintegral", String.valueOf((long) num(o, k[5]) * n));
        order.addProperty("orderstate", "0");
        order.addProperty("ordernumber", StubServer.nextId(orders, "ordernumber"));
        order.addProperty("orderdescribe", str(o, k[3]) + " ×" + n);
        order.addProperty("orderimage", str(o, k[4]));
        orders.add(order);
    }
}
