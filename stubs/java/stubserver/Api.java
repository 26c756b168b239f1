// Stand-in for the app's backend, which cannot be had: every HttpManager call over an in-memory store seeded from stubs/server/data.json.
package stubserver;

import com.google.gson.*;

import java.io.*;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/** The calls are the static methods taking a Q, looked up by name; a Fail gives code 1 and its message. */
final class Api {
    static final Gson GSON = new Gson();
    static final Map<String, Method> CALLS = new HashMap<>();
    static JsonObject db;
    static Map<String, byte[]> uploads;

    static {
        for (Method m : Api.class.getDeclaredMethods())
            if (Arrays.equals(m.getParameterTypes(), new Class<?>[]{Q.class})) CALLS.put(m.getName(), m);
    }

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A call's parameters and the msg of its answer. */
    static class Q {
        final Map<String, String> p;
        String msg = "成功";

        Q(Map<String, String> p) {
            this.p = p;
        }

        String o(String k, String def) {
            return p.get(k) == null ? def : p.get(k);
        }

        String s(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数 " + k);
            return v;
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误 " + k);
            }
        }

        int i(String k) {
            double v = d(k);
            if (v != (int) v) throw new Fail("参数错误 " + k);
            return (int) v;
        }

        JsonObject me() {
            return get("用户不存在", "users", "id", i("userId"));
        }

        JsonElement uid() {
            return me().get("id");
        }
    }

    static synchronized void reset(File data) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(data), "UTF-8")) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        uploads = new ConcurrentHashMap<>();
    }

    /** The rows of a table whose fields equal the given key/value pairs. */
    static List<JsonObject> all(String table, Object... kv) {
        List<JsonObject> list = new ArrayList<>();
        rows:
        for (JsonElement e : db.getAsJsonArray(table)) {
            for (int i = 0; i < kv.length; i += 2) {
                JsonElement f = e.getAsJsonObject().get((String) kv[i]);
                Object v = kv[i + 1];
                if (f == null || !f.getAsString().equals(v instanceof JsonElement ? ((JsonElement) v).getAsString() : String.valueOf(v)))
                    continue rows;
            }
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject get(String error, String table, Object... kv) {
        List<JsonObject> list = all(table, kv);
        if (list.isEmpty()) throw new Fail(error);
        return list.get(0);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    static JsonArray pickAll(List<JsonObject> list, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(pick(o, keys));
        return a;
    }

    /** Stores o under the next free number of its key and gives it back. */
    static JsonObject add(String table, String key, JsonObject o) {
        int max = 0;
        for (JsonObject e : all(table)) max = Math.max(max, e.get(key).getAsInt());
        o.addProperty(key, max + 1);
        db.getAsJsonArray(table).add(o);
        return o;
    }

    static int n(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    static JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    static JsonObject order(int type, Q q, JsonObject shift, int driverId, double money) {
        JsonObject o = add("orders", "orderId", obj("type", type, "userId", q.uid(), "driverId", driverId,
                "start", get("", "points", "id", shift.get("start")).get("name"),
                "end", get("", "points", "id", shift.get("end")).get("name"),
                "time", new SimpleDateFormat("yyyy-MM-dd ").format(new Date()) + shift.get("time").getAsString(),
                "orderMoney", money, "state", 1, "orderScore", 0, "content", "", "shiftId", shift.get("shiftId"),
                "takeNumber", q.i("takeNumber")));
        o.addProperty("orderNum", String.format("PX%1$tY%1$tm%1$td%2$04d", new Date(), n(o, "orderId")));
        return o;
    }

    /** What info answers for this pay type: 1 Alipay order string, 2 WeChat PayReq fields, 3 cash (pays the order). */
    static JsonObject pay(Q q, int payType, JsonObject order) throws Exception {
        if (n(order, "state") != 1) throw new Fail("订单无需支付");
        String num = order.get("orderNum").getAsString();
        Map<String, String> m = new TreeMap<>();
        if (payType == 1) {
            m.put("out_trade_no", num);
            m.put("total_amount", String.format("%.2f", order.get("orderMoney").getAsDouble()));
            m.put("subject", q.o("subject", "订单支付"));
            m.put("body", q.o("body", ""));
        } else if (payType == 2) {
            m.put("appid", "YOUR_WECHAT_APP_ID");
            m.put("partnerid", "1230000109");
            m.put("prepayid", "wx" + num);
            m.put("package", "Sign=WXPay");
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("noncestr", md5(num + m.get("timestamp")));
        } else if (payType == 3) {
            order.addProperty("state", 2);
            q.msg = "支付成功";
            return obj("orderNum", num);
        } else throw new Fail("参数错误 payType");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet())
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(payType == 1 ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        if (payType == 1) return obj("orderInfo", sb.toString());
        m.put("sign", md5(sb + "&key=payxstub").toUpperCase());
        return GSON.toJsonTree(m).getAsJsonObject();
    }

    static JsonObject line(JsonObject l, int lx) {
        JsonObject o = pick(l, "id", "name", "startTime", "endTime");
        JsonArray stations = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("stations")) {
            JsonArray s = e.getAsJsonArray();
            stations.add(obj("name", s.get(0), "lat", s.get(1), "lon", s.get(2), "switchs", lx));
        }
        if (lx == 0) Collections.reverse(stations.asList());
        o.add("stations", stations);
        return o;
    }

    /** Adds to each item a[i] the field "as" = other.field of the row of table whose id is rows[i].key. */
    static JsonArray join(JsonArray a, List<JsonObject> rows, String key, String table, String field, String as) {
        for (int i = 0; i < rows.size(); i++) a.get(i).getAsJsonObject().add(as, get("", table, "id", rows.get(i).get(key)).get(field));
        return a;
    }

    // the calls

    static Object login(Q q) {
        List<JsonObject> u = all("users", "phone", q.s("phone"), "password", q.s("password"));
        if (u.isEmpty()) throw new Fail("手机号或密码错误");
        q.msg = "登录成功";
        return user(u.get(0));
    }

    static Object getUserInfoAll(Q q) {
        return user(get("用户不存在", "users", "phone", q.s("phone")));
    }

    static Object updatePhone(Q q) {
        JsonObject u = q.me();
        if (!q.s("phone").matches("1\\d{10}")) throw new Fail("手机号格式错误");
        for (JsonObject other : all("users", "phone", q.s("phone"))) if (other != u) throw new Fail("该手机号已被使用");
        u.addProperty("phone", q.s("phone"));
        return user(u);
    }

    static Object updateUserInfo(Q q) {
        JsonObject u = q.me();
        for (String k : new String[]{"nickname", "signa"}) u.addProperty(k, q.o(k, u.get(k).getAsString()));
        return user(u);
    }

    static Object getUnreadCount(Q q) {
        return obj("count", all("messages", "userId", q.uid(), "read", false).size());
    }

    static Object getMessages(Q q) {
        List<JsonObject> list = all("messages", "userId", q.uid());
        for (JsonObject m : list) m.addProperty("read", true);
        return pickAll(list, "id", "title", "content", "time");
    }

    static Object getCoupons(Q q) {
        return pickAll(all("coupons", "userId", q.uid(), "type", q.i("type")), "id", "name", "money", "endTime");
    }

    static Object addFeedback(Q q) {
        q.msg = "提交成功";
        return add("feedbacks", "id", obj("userId", q.uid(), "content", q.s("content")));
    }

    static Object getLinkmans(Q q) {
        return pickAll(all("linkmans", "userId", q.uid()), "id", "name", "phone", "card");
    }

    static Object addLinkman(Q q) {
        return add("linkmans", "id", obj("userId", q.uid(), "name", q.s("name"), "phone", q.o("phone", ""), "card", q.s("card")));
    }

    static Object updateLinkman(Q q) {
        JsonObject l = get("联系人不存在", "linkmans", "id", q.s("id"), "userId", q.uid());
        for (String k : new String[]{"name", "card"}) l.addProperty(k, q.s(k));
        l.addProperty("phone", q.o("phone", ""));
        return l;
    }

    static Object getStartPoints(Q q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : all("points")) if (!all("shifts", "start", p.get("id")).isEmpty()) list.add(p);
        return pickAll(list, "id", "name");
    }

    static Object getEndPoints(Q q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : all("points"))
            if (!all("shifts", "start", get("起点不存在", "points", "name", q.s("start")).get("id"), "end", p.get("id")).isEmpty()) list.add(p);
        return pickAll(list, "id", "name");
    }

    static Object getShifts(Q q) {
        return pickAll(all("shifts", "start", q.i("startPointId"), "end", q.i("endPointId")), "shiftId", "time", "type", "price");
    }

    static Object getShiftCars(Q q) {
        List<JsonObject> cars = all("shiftCars", "shiftId", get("班次不存在", "shifts", "shiftId", q.i("shiftId")).get("shiftId"));
        return join(join(pickAll(cars, "driverId", "carId", "seats"), cars, "driverId", "drivers", "name", "driverName"), cars, "carId", "cars", "car", "car");
    }

    static Object addBusOrder(Q q) {
        JsonObject shift = get("班次不存在", "shifts", "shiftId", q.i("shiftId"));
        if (q.i("takeNumber") < 1) throw new Fail("参数错误 takeNumber");
        JsonObject o = order(4, q, shift, n(get("班次无车", "shiftCars", "shiftId", shift.get("shiftId")), "driverId"),
                shift.get("price").getAsDouble() * q.i("takeNumber"));
        return pick(o, "orderId", "orderNum", "orderMoney");
    }

    static Object addSpellCarOrder(Q q) throws Exception {
        JsonObject shift = get("班次不存在", "shifts", "shiftId", q.i("shiftId"));
        JsonObject car = get("车辆不存在", "shiftCars", "shiftId", shift.get("shiftId"), "driverId", q.i("driverId"), "carId", q.i("carId"));
        int k = q.i("takeNumber"), payType = q.i("paymethod");
        if (k < 1 || k > n(car, "seats")) throw new Fail("剩余座位不足");
        if (payType < 1 || payType > 3) throw new Fail("参数错误 paymethod");
        JsonObject o = order(5, q, shift, q.i("driverId"), q.d("orderMoney"));
        o.add("carId", car.get("carId"));
        car.addProperty("seats", n(car, "seats") - k);
        JsonObject data = pay(q, payType, o);
        data.add("orderNum", o.get("orderNum"));
        return data;
    }

    static Object info(Q q) throws Exception {
        return pay(q, q.i("payType"), get("订单不存在", "orders", "orderNum", q.s("orderNum")));
    }

    static Object getOrders(Q q) {
        List<String> types = Arrays.asList(q.s("types").split(","));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all("orders", "userId", q.uid())) if (types.contains(o.get("type").getAsString())) list.add(0, o);
        return pickAll(list, "orderId", "type", "orderNum", "start", "end", "time", "orderMoney", "state");
    }

    static Object getUserOrderInfo(Q q) {
        JsonObject o = get("订单不存在", "orders", "orderId", q.i("orderId"), "type", q.i("type"));
        JsonObject d = pick(o, "orderId", "orderNum", "driverId", "orderMoney", "state", "orderScore", "content");
        d.add("carType", o.get("type"));
        for (JsonObject driver : all("drivers", "id", o.get("driverId"))) {
            for (String k : new String[]{"headUrl", "model", "name", "score", "totalCount"}) d.add(k, driver.get(k));
            d.add("dphone", driver.get("phone"));
        }
        return d;
    }

    static Object addComments(Q q) {
        JsonObject o = get("订单不存在", "orders", "orderId", q.i("orderId"));
        o.addProperty("state", 3);
        o.addProperty("orderScore", q.d("score"));
        o.addProperty("content", q.o("content", ""));
        q.msg = "评价成功";
        return pick(o, "orderId", "state");
    }

    static Object addComplaint(Q q) {
        get("司机不存在", "drivers", "id", q.i("driverId"));
        q.msg = "投诉已提交";
        return add("complaints", "id", obj("userId", q.uid(), "driverId", q.i("driverId"), "orderId", q.i("orderId"), "content", q.s("content")));
    }

    static Object getDriverInfo(Q q) {
        List<JsonObject> d = Collections.singletonList(get("司机不存在", "drivers", "id", q.i("driverId")));
        return join(pickAll(d, "name", "phone", "model", "score", "totalCount", "headUrl"), d, "carId", "cars", "car", "car").get(0);
    }

    static Object getBagType(Q q) {
        return db.get("bagTypes");
    }

    static Object addBagDemand(Q q) {
        get("车型不存在", "bagTypes", "id", q.i("carId"));
        q.msg = "提交成功";
        return add("bagDemands", "id", obj("userId", q.uid(), "start", q.s("start"), "end", q.s("end"), "time", q.s("time"),
                "carId", q.i("carId"), "day", q.i("day"), "peopleNum", q.i("peopleNum"), "child", q.i("child")));
    }

    static Object getBagDemands(Q q) {
        List<JsonObject> d = all("bagDemands", "userId", q.uid());
        return join(pickAll(d, "id", "start", "end", "time", "day", "peopleNum", "child"), d, "carId", "bagTypes", "name", "car");
    }

    static Object getGiveType(Q q) {
        return db.get("giveTypes");
    }

    static Object addGiveDemand(Q q) {
        get("车型不存在", "giveTypes", "id", q.s("carId"));
        q.msg = "提交成功";
        return add("giveDemands", "id", obj("userId", q.uid(), "start", q.s("start"), "end", q.s("end"), "time", q.s("time"),
                "carId", q.s("carId"), "goodsType", q.s("goodsTypeId"), "img", q.o("img", ""), "carry", q.i("carry")));
    }

    static Object getGiveDemands(Q q) {
        List<JsonObject> d = all("giveDemands", "userId", q.uid());
        return join(pickAll(d, "id", "start", "end", "time", "goodsType", "img", "carry"), d, "carId", "giveTypes", "type", "car");
    }

    static Object getBusInfo(Q q) {
        JsonArray a = new JsonArray();
        for (JsonObject l : all("lines")) a.add(line(l, 1));
        return a;
    }

    static Object switchLine(Q q) {
        JsonObject l = get("线路不存在", "lines", "id", q.i("id"));
        int lx = q.i("lx");
        JsonArray a = new JsonArray();
        if (lx == 1 || lx == 0 && l.get("both").getAsBoolean()) a.add(line(l, lx));
        return a;
    }
}
