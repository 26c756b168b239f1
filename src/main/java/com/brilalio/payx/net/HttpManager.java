package com.brilalio.payx.net;

import android.content.Context;

import com.brilalio.payx.entity.CarType;
import com.brilalio.payx.entity.GoodsCarType;
import com.brilalio.payx.entity.OrderDetail;
import com.brilalio.payx.entity.PubBusInfo;
import com.brilalio.payx.entity.User;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.util.ResultException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The backend's calls. Each one posts its parameters as a form to API.BASE_URL + "app/" + its name
 * and reads a ResultData; requests run on the io scheduler and answers arrive on the main thread.
 */
public class HttpManager {
    private static final Gson gson = new Gson();
    private static final Type OBJECT = new TypeToken<ResultData<JsonObject>>() {
    }.getType();
    private static final Type ARRAY = new TypeToken<ResultData<JsonArray>>() {
    }.getType();

    static String request(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try {
            return new String(readAll(in), "UTF-8");
        } finally {
            in.close();
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static <T> Observable<T> call(Callable<T> callable) {
        return Observable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String form(Object... params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        return sb.toString();
    }

    /** Posts name/value pairs (null values are left out) to the call of this name. */
    private static <T> Observable<ResultData<T>> post(final String name, final Type type, final Object... params) {
        return call(new Callable<ResultData<T>>() {
            @Override
            public ResultData<T> call() throws Exception {
                String body = form(params);
                return gson.fromJson(request(API.BASE_URL + "app/" + name,
                        "application/x-www-form-urlencoded", body.getBytes("UTF-8")), type);
            }
        });
    }

    /** The ID card check: error_code 0 when name and number match, else a reason. */
    public static Observable<JsonObject> detectionIDCard(final String name, final String card) {
        return call(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                return gson.fromJson(request(API.BASE_URL + "idcard/query?" + form("realname", name, "idcard", card),
                        null, null), JsonObject.class);
            }
        });
    }

    /** Sends the file and gives the URL the server stored it under. */
    public static Observable<String> uploadFile(Context context, final File file) {
        return call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                FileInputStream in = new FileInputStream(file);
                byte[] bytes;
                try {
                    bytes = readAll(in);
                } finally {
                    in.close();
                }
                ResultData<String> result = gson.fromJson(request(API.BASE_URL + "upload?" + form("name", file.getName()),
                        "application/octet-stream", bytes), new TypeToken<ResultData<String>>() {
                }.getType());
                if (result.getCode() != 0) throw new ResultException(result.getCode(), result.getMsg());
                return result.getData();
            }
        });
    }

    public static Observable<ResultData<User>> login(String phone, String password) {
        return post("login", new TypeToken<ResultData<User>>() {
        }.getType(), "phone", phone, "password", password);
    }

    public static Observable<ResultData<User>> getUserInfoAll(String phone) {
        return post("getUserInfoAll", new TypeToken<ResultData<User>>() {
        }.getType(), "phone", phone);
    }

    public static Observable<ResultData<JsonObject>> updatePhone(int userId, String phone) {
        return post("updatePhone", OBJECT, "userId", userId, "phone", phone);
    }

    public static Observable<ResultData<JsonObject>> updateUserInfo(int userId, String nickname, String signa) {
        return post("updateUserInfo", OBJECT, "userId", userId, "nickname", nickname, "signa", signa);
    }

    /** data: {count}: the user's unread messages. */
    public static Observable<ResultData<JsonObject>> getUnreadCount(int userId) {
        return post("getUnreadCount", OBJECT, "userId", userId);
    }

    /** data: [{id, title, content, time}]; the messages read back as read afterwards. */
    public static Observable<ResultData<JsonArray>> getMessages(int userId) {
        return post("getMessages", ARRAY, "userId", userId);
    }

    /** data: [{id, name, money, endTime}]. */
    public static Observable<ResultData<JsonArray>> getCoupons(int userId, int type) {
        return post("getCoupons", ARRAY, "userId", userId, "type", type);
    }

    public static Observable<ResultData<JsonObject>> addFeedback(int userId, String content) {
        return post("addFeedback", OBJECT, "userId", userId, "content", content);
    }

    /** data: [{id, name, phone, card}]. */
    public static Observable<ResultData<JsonArray>> getLinkmans(int userId) {
        return post("getLinkmans", ARRAY, "userId", userId);
    }

    public static Observable<ResultData<JsonObject>> addLinkman(int userId, String name, String phone, String card) {
        return post("addLinkman", OBJECT, "userId", userId, "name", name, "phone", phone, "card", card);
    }

    public static Observable<ResultData<JsonObject>> updateLinkman(String id, int userId, String name, String phone, String card) {
        return post("updateLinkman", OBJECT, "id", id, "userId", userId, "name", name, "phone", phone, "card", card);
    }

    /** data: [{id, name}]: the carpool start points. */
    public static Observable<ResultData<JsonArray>> getStartPoints() {
        return post("getStartPoints", ARRAY);
    }

    /** data: [{id, name}]: the end points reachable from the start point of this name. */
    public static Observable<ResultData<JsonArray>> getEndPoints(String start) {
        return post("getEndPoints", ARRAY, "start", start);
    }

    /** data: [{shiftId, time, type, price}]: the shifts between two points. */
    public static Observable<ResultData<JsonArray>> getShifts(int startPointId, int endPointId) {
        return post("getShifts", ARRAY, "startPointId", startPointId, "endPointId", endPointId);
    }

    /** data: [{driverId, carId, driverName, car, seats}]: the shift's cars, seats = seats left. */
    public static Observable<ResultData<JsonArray>> getShiftCars(int shiftId) {
        return post("getShiftCars", ARRAY, "shiftId", shiftId);
    }

    /** A scheduled-bus order; data: {orderId, orderNum, orderMoney}. */
    public static Observable<ResultData<JsonObject>> addBusOrder(int userId, int shiftId, int type, int takeNumber) {
        return post("addBusOrder", OBJECT, "userId", userId, "shiftId", shiftId, "type", type, "takeNumber", takeNumber);
    }

    /** A carpool order, answered as info() answers for its paymethod, with orderNum. */
    public static Observable<ResultData<JsonObject>> addSpellCarOrder(int driverId, int userId, int shiftId, int type, int carId,
                                                                      int takeNumber, double orderMoney, int paymethod) {
        return post("addSpellCarOrder", OBJECT, "driverId", driverId, "userId", userId, "shiftId", shiftId, "type", type,
                "carId", carId, "takeNumber", takeNumber, "orderMoney", orderMoney, "paymethod", paymethod);
    }

    /**
     * Pay info for an order: payType 1 (Alipay) gives {orderInfo}, 2 (WeChat) the PayReq fields
     * {appid, partnerid, prepayid, package, noncestr, timestamp, sign}, 3 (cash) marks it paid.
     */
    public static Observable<ResultData<JsonObject>> info(int payType, String orderNum, String subject, String body, double money) {
        return post("info", OBJECT, "payType", payType, "orderNum", orderNum, "subject", subject, "body", body, "money", money);
    }

    /** data: [{orderId, type, orderNum, start, end, time, orderMoney, state}] of the order types "t1,t2,...". */
    public static Observable<ResultData<JsonArray>> getOrders(int userId, String types) {
        return post("getOrders", ARRAY, "userId", userId, "types", types);
    }

    public static Observable<ResultData<OrderDetail>> getUserOrderInfo(int orderId, int type) {
        return post("getUserOrderInfo", new TypeToken<ResultData<OrderDetail>>() {
        }.getType(), "orderId", orderId, "type", type);
    }

    public static Observable<ResultData<JsonObject>> addComments(int orderId, int type, float score, String content, int userId, int driverId) {
        return post("addComments", OBJECT, "orderId", orderId, "type", type, "score", score, "content", content,
                "userId", userId, "driverId", driverId);
    }

    public static Observable<ResultData<JsonObject>> addComplaint(int userId, int driverId, int orderId, String content) {
        return post("addComplaint", OBJECT, "userId", userId, "driverId", driverId, "orderId", orderId, "content", content);
    }

    /** data: {name, phone, car, model, score, totalCount, headUrl}. */
    public static Observable<ResultData<JsonObject>> getDriverInfo(int driverId, int role) {
        return post("getDriverInfo", OBJECT, "driverId", driverId, "role", role);
    }

    public static Observable<ResultData<List<CarType>>> getBagType() {
        return post("getBagType", new TypeToken<ResultData<List<CarType>>>() {
        }.getType());
    }

    public static Observable<ResultData<JsonObject>> addBagDemand(int userId, String start, String end, String time, int carId,
                                                                  int day, int peopleNum, int child) {
        return post("addBagDemand", OBJECT, "userId", userId, "start", start, "end", end, "time", time, "carId", carId,
                "day", day, "peopleNum", peopleNum, "child", child);
    }

    /** data: [{id, start, end, time, car, day, peopleNum, child}]: the user's charter requests. */
    public static Observable<ResultData<JsonArray>> getBagDemands(int userId) {
        return post("getBagDemands", ARRAY, "userId", userId);
    }

    public static Observable<ResultData<ArrayList<GoodsCarType>>> getGiveType() {
        return post("getGiveType", new TypeToken<ResultData<ArrayList<GoodsCarType>>>() {
        }.getType());
    }

    public static Observable<ResultData<JsonObject>> addGiveDemand(int userId, String start, String end, String time, String carId,
                                                                   String goodsTypeId, String img, int carry) {
        return post("addGiveDemand", OBJECT, "userId", userId, "start", start, "end", end, "time", time, "carId", carId,
                "goodsTypeId", goodsTypeId, "img", img, "carry", carry);
    }

    /** data: [{id, start, end, time, car, goodsType, img, carry}]: the user's delivery requests. */
    public static Observable<ResultData<JsonArray>> getGiveDemands(int userId) {
        return post("getGiveDemands", ARRAY, "userId", userId);
    }

    public static Observable<ResultData<ArrayList<PubBusInfo>>> getBusInfo() {
        return post("getBusInfo", new TypeToken<ResultData<ArrayList<PubBusInfo>>>() {
        }.getType());
    }

    /** The line's direction lx (0 or 1) as a list: empty when the line has no such direction. */
    public static Observable<ResultData<ArrayList<PubBusInfo>>> switchLine(int id, int lx, String third) {
        return post("switchLine", new TypeToken<ResultData<ArrayList<PubBusInfo>>>() {
        }.getType(), "id", id, "lx", lx, "third", third);
    }
}
