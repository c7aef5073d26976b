/*
 * Stand-in for the shop's server (written from the app's calls): the shop's state and the answer
 * of every /api/<name> endpoint, computed in memory from shop-data.json and what was sent.
 */
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the shop's state in memory (users, addresses, orders, complaints, pending payments and
 * uploaded avatars) and answers each endpoint through call, which dispatches on the name and
 * builds a reply of result, message and an optional payload key, or throws Refused with the
 * message for a failure. Catalog, coupons, statuses and couriers are read from the data object
 * given at construction, and image URLs are built on base. An order is priced line by line from
 * the basket against the catalog and may be paid from the user's credit, or it gets a pending
 * payment token that pay later settles, which adds credit or marks the order paid. An order's
 * status moves one step per statusStepMillis after it was placed and stops at step 4, and the
 * courier position moves from the shop to the district only during step 3. The methods reachable
 * from outside the class are synchronized on the instance so that calls from several threads share
 * one state, and the read-only views hand out deep copies.
 */
class Shop {
    /** A refusal: its message goes back as {result:false, message}. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final JsonObject data;
    private final String base;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int lastUserNo = 1000, lastAddressNo = 500, lastOrderNo = 7000, lastPayment = 0, lastAvatar = 0;
    private long statusStepMillis = 60000;

    Shop(JsonObject data, String base) {
        this.data = data;
        this.base = base;
    }

    synchronized void setStatusStepMillis(long millis) {
        statusStepMillis = millis;
    }

    synchronized JsonObject call(String name, Map<String, String> p, Map<String, byte[]> files) {
        switch (name) {
            case "login": return login(p);
            case "register": return register(p);
            case "update_profile": return updateProfile(p, files);
            case "fetch_user_details": return userDetails(p);
            case "fetch_user_address": return userAddresses(p);
            case "add_credit": return addCredit(p);
            case "add_user_address": return addUserAddress(p);
            case "delete_user_address": return deleteUserAddress(p);
            case "item_category": return reply(true, "", "category", data.get("categories"));
            case "item_by_category": return items(p);
            case "fetch_ingredient": return ingredients();
            case "fetch_zone": return reply(true, "", "zone", data.get("zones"));
            case "fetch_district": return districts();
            case "check_coupon": return checkCoupon(p);
            case "save_order": return saveOrder(p, false);
            case "quick_order": return saveOrder(p, true);
            case "fetch_order": return history(p);
            case "fetch_order_last_status": return lastStatus(p);
            case "fetch_order_status": return statusList(p);
            case "fetch_order_geo": return geo(p);
            case "fetch_support_item": return reply(true, "", "support_item", data.get("support_items"));
            case "send_complaint": return complaint(p);
            default: throw new Refused("سرویس درخواستی وجود ندارد");
        }
    }

    static JsonObject reply(boolean result, String message, String key, JsonElement payload) {
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        if (key != null)
            r.add(key, payload);
        r.addProperty("message", message);
        return r;
    }

    private String img(String name) {
        return base + "/img/" + name + ".png";
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static JsonObject find(Iterable<JsonElement> list, String key, String value) {
        for (JsonElement e : list)
            if (value != null && value.equals(s(e.getAsJsonObject(), key)))
                return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list)
            if (value != null && value.equals(s(o, key)))
                return o;
        return null;
    }

    // ---- users ----

    private JsonObject user(String userNo) {
        JsonObject u = find(users, "user_no", userNo);
        if (u == null)
            throw new Refused("کاربر یافت نشد");
        return u;
    }

    synchronized JsonObject userByEmail(String email) {
        JsonObject u = find(users, "email", email);
        return u == null ? null : u.deepCopy();
    }

    private JsonObject loginUser(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"user_no", "full_name", "email", "mobile", "dob"})
            r.addProperty(key, s(u, key));
        r.addProperty("last_login", u.get("last_login").getAsLong());
        return r;
    }

    private JsonObject login(Map<String, String> p) {
        String username = p.get("username");
        JsonObject u = find(users, "email", username);
        if (u == null)
            u = find(users, "mobile", username);
        if (u == null || !s(u, "password").equals(p.get("password")))
            throw new Refused("نام کاربری یا کلمه عبور اشتباه است");
        u.addProperty("last_login", System.currentTimeMillis() / 1000);
        return reply(true, "خوش آمدید", "user", loginUser(u));
    }

    private JsonObject register(Map<String, String> p) {
        if (find(users, "email", p.get("email")) != null || find(users, "mobile", p.get("mobile")) != null)
            throw new Refused("این ایمیل یا شماره موبایل قبلا ثبت شده است");
        JsonObject u = new JsonObject();
        u.addProperty("user_no", String.valueOf(++lastUserNo));
        for (String key : new String[]{"email", "password", "mobile", "full_name", "newsletter", "access"})
            u.addProperty(key, p.get(key));
        u.addProperty("dob", "");
        u.addProperty("last_login", System.currentTimeMillis() / 1000);
        u.addProperty("credit", 0);
        u.addProperty("profile_image", img(s(data, "default_avatar")));
        users.add(u);
        return reply(true, "ثبت نام با موفقیت انجام شد", "user", loginUser(u));
    }

    private JsonObject updateProfile(Map<String, String> p, Map<String, byte[]> files) {
        JsonObject u = find(users, "email", p.get("username"));
        if (u == null)
            throw new Refused("کاربر یافت نشد");
        byte[] image = files.get("profile_image");
        if (image != null) {
            String key = s(u, "user_no") + "-" + (++lastAvatar);
            avatars.put(key, image);
            u.addProperty("profile_image", base + "/avatar/" + key);
            return reply(true, "تصویر پروفایل ذخیره شد", null, null);
        }
        for (String key : new String[]{"full_name", "mobile", "dob", "newsletter"})
            if (p.containsKey(key))
                u.addProperty(key, p.get(key));
        String password = p.get("password");
        if (password != null && !password.isEmpty())
            u.addProperty("password", password);
        return reply(true, "اطلاعات شما به روز شد", null, null);
    }

    synchronized byte[] avatar(String key) {
        return avatars.get(key);
    }

    private JsonObject userDetails(Map<String, String> p) {
        JsonObject u = user(p.get("user_no"));
        JsonObject d = new JsonObject();
        d.addProperty("full_name", s(u, "full_name"));
        d.addProperty("credit", i(u, "credit"));
        d.addProperty("profile_image", s(u, "profile_image"));
        JsonArray list = new JsonArray();
        list.add(d);
        return reply(true, "", "user", list);
    }

    // ---- addresses ----

    private JsonObject userAddresses(Map<String, String> p) {
        String userNo = p.get("user_no");
        JsonArray list = new JsonArray();
        if (find(users, "user_no", userNo) == null)
            return reply(false, "کاربر یافت نشد", "user_address", list);
        for (int pass = 0; pass < 2; pass++)
            for (JsonObject a : addresses)
                if (userNo.equals(s(a, "user_no")) && "1".equals(s(a, "is_default")) == (pass == 0)) {
                    JsonObject r = new JsonObject();
                    for (String key : new String[]{"user_address_no", "title", "telephone", "mobile", "address", "is_default"})
                        r.addProperty(key, s(a, key));
                    list.add(r);
                }
        return list.size() == 0 ? reply(false, "آدرسی ثبت نشده است", "user_address", list)
                : reply(true, "", "user_address", list);
    }

    private JsonObject addUserAddress(Map<String, String> p) {
        String userNo = s(user(p.get("user_no")), "user_no");
        JsonObject sent = new JsonParser().parse(p.get("address")).getAsJsonObject();
        JsonObject a = new JsonObject();
        a.addProperty("user_address_no", String.valueOf(++lastAddressNo));
        a.addProperty("user_no", userNo);
        a.addProperty("title", s(sent, "address_title"));
        for (String key : new String[]{"address", "telephone", "mobile", "contact_name", "zone_no", "district_no"})
            a.addProperty(key, s(sent, key));
        boolean isDefault = i(sent, "is_default") == 1;
        a.addProperty("is_default", isDefault ? "1" : "0");
        if (isDefault)
            for (JsonObject other : addresses)
                if (userNo.equals(s(other, "user_no")))
                    other.addProperty("is_default", "0");
        addresses.add(a);
        JsonObject r = new JsonObject();
        r.addProperty("user_address_no", s(a, "user_address_no"));
        return reply(true, "آدرس ذخیره شد", "user_address", r);
    }

    private JsonObject deleteUserAddress(Map<String, String> p) {
        JsonObject a = find(addresses, "user_address_no", p.get("user_address_no"));
        if (a == null || !s(a, "user_no").equals(p.get("user_no")))
            throw new Refused("آدرس یافت نشد");
        addresses.remove(a);
        return reply(true, "آدرس حذف شد", null, null);
    }

    private JsonObject districts() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("districts")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.remove("lat");
            d.remove("lon");
            list.add(d);
        }
        return reply(true, "", "district", list);
    }

    // ---- catalog ----

    private JsonObject items(Map<String, String> p) {
        String catNo = p.get("cat_no");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (!"0".equals(catNo) && !s(item, "cat_no").equals(catNo))
                continue;
            JsonObject r = item.deepCopy();
            r.remove("cat_no");
            r.addProperty("image", img(s(item, "image")));
            r.addProperty("cat_name", s(find(data.getAsJsonArray("categories"), "cat_no", s(item, "cat_no")), "cat_name"));
            list.add(r);
        }
        return reply(true, "", "item", list);
    }

    private JsonObject ingredients() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ingredients")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            group.addProperty("image", img(s(group, "image")));
            group.addProperty("topping_image", img(s(group, "topping_image")));
            int priority = 0;
            for (JsonElement c : group.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                child.addProperty("parent_no", s(group, "ingredient_no"));
                child.addProperty("priority", String.valueOf(++priority));
                for (String key : new String[]{"mandatory", "unique", "max_allowed"})
                    child.addProperty(key, s(group, key));
                child.addProperty("image", img(s(child, "image")));
                child.addProperty("topping_image", img(s(child, "topping_image")));
                child.addProperty("children", false);
            }
            list.add(group);
        }
        return reply(true, "", "ingredient", list);
    }

    private JsonObject ingredient(int no) {
        for (JsonElement g : data.getAsJsonArray("ingredients")) {
            JsonObject c = find(g.getAsJsonObject().getAsJsonArray("children"), "ingredient_no", String.valueOf(no));
            if (c != null)
                return c;
        }
        throw new Refused("مواد انتخاب شده نامعتبر است");
    }

    /** Prices each basket line from the catalog into an order-history item. */
    private JsonArray price(String basket, String orderNo) {
        JsonArray lines = new JsonParser().parse(basket).getAsJsonArray();
        JsonArray items = new JsonArray();
        int lineNo = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            int qty = i(line, "qty");
            int unit = 0;
            JsonObject item = new JsonObject();
            JsonArray ingredients = new JsonArray();
            lineNo++;
            if (line.has("ingredient")) {
                for (JsonElement n : line.getAsJsonArray("ingredient")) {
                    JsonObject c = ingredient(n.getAsInt());
                    unit += i(c, "unit_price");
                    JsonObject ing = new JsonObject();
                    ing.addProperty("ingredient_no", n.getAsInt());
                    ing.addProperty("ingredient_name", s(c, "ingredient_name"));
                    ingredients.add(ing);
                }
                item.addProperty("item_no", s(data.getAsJsonObject("custom_pizza"), "item_no") + "-" + orderNo + "-" + lineNo);
                item.addProperty("name", s(line, "name"));
                item.addProperty("image", img(s(data.getAsJsonObject("custom_pizza"), "image")));
            } else {
                JsonObject found = null, trim = null;
                for (JsonElement c : data.getAsJsonArray("items")) {
                    trim = find(c.getAsJsonObject().getAsJsonArray("trim"), "item_trim_no", s(line, "item_trim_no"));
                    if (trim != null) {
                        found = c.getAsJsonObject();
                        break;
                    }
                }
                if (found == null)
                    throw new Refused("کالای سبد خرید در فهرست نیست");
                unit = i(trim, "item_trim_price");
                item.addProperty("item_no", s(found, "item_no"));
                item.addProperty("name", s(found, "item_name") + " " + s(trim, "item_size_name"));
                item.addProperty("image", img(s(found, "image")));
            }
            item.addProperty("unit_price", String.valueOf(unit));
            item.addProperty("qty", String.valueOf(qty));
            item.addProperty("total_price", String.valueOf(unit * qty));
            item.add("ingredient", ingredients);
            items.add(item);
        }
        return items;
    }

    private static int total(JsonArray items) {
        int total = 0;
        for (JsonElement e : items)
            total += i(e.getAsJsonObject(), "total_price");
        return total;
    }

    /** The coupon's discount on a total, or -1 for an unknown code. */
    private int discount(String code, int total) {
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "code").equalsIgnoreCase(code))
                return Math.min(total, total * i(c, "percent") / 100 + i(c, "amount"));
        }
        return -1;
    }

    private JsonObject checkCoupon(Map<String, String> p) {
        int discount = discount(p.get("code"), total(price(p.get("basket"), "0")));
        if (discount < 0)
            throw new Refused("کد تخفیف نامعتبر است");
        JsonObject r = reply(true, "کد تخفیف اعمال شد", null, null);
        r.addProperty("discount", discount);
        return r;
    }

    // ---- orders ----

    private JsonObject saveOrder(Map<String, String> p, boolean guest) {
        JsonObject o = new JsonObject();
        String orderNo = String.valueOf(lastOrderNo + 1);
        o.addProperty("order_no", orderNo);
        JsonObject user = null, address;
        JsonParser parser = new JsonParser();
        if (guest) {
            o.add("user_no", JsonNull.INSTANCE);
            o.add("user", parser.parse(p.get("user")));
            address = parser.parse(p.get("address")).getAsJsonObject();
            o.add("address", address);
        } else {
            user = user(p.get("user_no"));
            address = find(addresses, "user_address_no", p.get("user_address_no"));
            if (address == null || !s(address, "user_no").equals(s(user, "user_no")))
                throw new Refused("آدرس انتخاب شده نامعتبر است");
            o.addProperty("user_no", s(user, "user_no"));
            o.addProperty("user_address_no", s(address, "user_address_no"));
        }
        JsonArray items = price(p.get("order"), orderNo);
        if (items.size() == 0)
            throw new Refused("سبد خرید خالی است");
        int sum = total(items);
        int discount = Math.max(0, discount(p.get("coupon"), sum));
        String method = p.get("payment_method");
        for (String key : new String[]{"payment_method", "payment_sub_method", "date", "coupon", "fund_no"})
            o.addProperty(key, p.get(key));
        o.addProperty("discount", discount);
        o.addProperty("total_price", sum - discount);
        boolean credit = "credit".equals(method);
        if (credit) {
            if (user == null || i(user, "credit") < sum - discount)
                throw new Refused("اعتبار شما برای این سفارش کافی نیست");
            user.addProperty("credit", i(user, "credit") - (sum - discount));
        }
        o.addProperty("paid", credit);
        o.add("items", items);
        long now = System.currentTimeMillis();
        o.addProperty("time", new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.US).format(new Date(now)));
        o.addProperty("placed", now);
        o.addProperty("district_no", s(address, "district_no"));
        JsonArray couriers = data.getAsJsonArray("couriers");
        o.addProperty("courier", (lastOrderNo + 1) % couriers.size());
        lastOrderNo++;
        orders.add(o);
        JsonObject no = new JsonObject();
        no.addProperty("order_no", orderNo);
        JsonObject r = reply(true, "سفارش شما با موفقیت ثبت شد", "order", no);
        if ("online".equals(method))
            r.addProperty("payment_url", newPayment("order", orderNo, sum - discount));
        return r;
    }

    private JsonObject history(Map<String, String> p) {
        JsonArray list = new JsonArray();
        if (find(users, "user_no", p.get("user_no")) == null)
            return reply(false, "کاربر یافت نشد", "order", list);
        for (int n = orders.size() - 1; n >= 0; n--) {
            JsonObject o = orders.get(n);
            if (!p.get("user_no").equals(s(o, "user_no")))
                continue;
            JsonObject r = new JsonObject();
            r.addProperty("order_no", s(o, "order_no"));
            r.addProperty("time", s(o, "time"));
            r.addProperty("total_price", s(o, "total_price"));
            r.add("item", o.get("items").deepCopy());
            list.add(r);
        }
        return reply(true, "", "order", list);
    }

    private JsonObject order(Map<String, String> p) {
        JsonObject o = find(orders, "order_no", p.get("order_no"));
        if (o == null)
            throw new Refused("سفارش یافت نشد");
        return o;
    }

    private long elapsed(JsonObject o) {
        return System.currentTimeMillis() - o.get("placed").getAsLong();
    }

    private int step(JsonObject o) {
        return (int) Math.min(4, elapsed(o) / Math.max(1, statusStepMillis));
    }

    private JsonObject status(JsonObject o, int step) {
        JsonObject st = data.getAsJsonArray("statuses").get(step).getAsJsonObject();
        JsonObject courier = data.getAsJsonArray("couriers").get(i(o, "courier")).getAsJsonObject();
        JsonObject r = new JsonObject();
        r.addProperty("status_no", String.valueOf(step + 1));
        r.addProperty("status_name", s(st, "status_name"));
        r.addProperty("status_note", s(st, "status_note"));
        r.addProperty("delivery_man_name", s(courier, "name"));
        r.addProperty("delivery_man_mobile", s(courier, "mobile"));
        r.addProperty("delivery_man_image", img(s(courier, "image")));
        return r;
    }

    private JsonObject lastStatus(Map<String, String> p) {
        JsonObject o = order(p);
        return reply(true, "", "status", status(o, step(o)));
    }

    private JsonObject statusList(Map<String, String> p) {
        JsonObject o = order(p);
        JsonArray list = new JsonArray();
        for (int n = 0; n <= step(o); n++) {
            JsonObject st = status(o, n);
            st.remove("status_no");
            st.remove("status_name");
            st.addProperty("date_time", (o.get("placed").getAsLong() + n * statusStepMillis) / 1000);
            list.add(st);
        }
        return reply(true, "", "status", list);
    }

    private JsonObject geo(Map<String, String> p) {
        JsonObject o = order(p);
        JsonObject shop = data.getAsJsonObject("shop");
        JsonObject to = find(data.getAsJsonArray("districts"), "district_no", s(o, "district_no"));
        if (to == null)
            to = shop;
        double f = step(o) < 3 ? 0 : step(o) > 3 ? 1
                : (elapsed(o) - 3 * statusStepMillis) / (double) Math.max(1, statusStepMillis);
        JsonObject g = new JsonObject();
        for (String key : new String[]{"lat", "lon"}) {
            double a = Double.parseDouble(s(shop, key)), b = Double.parseDouble(s(to, key));
            g.addProperty(key, String.format(Locale.US, "%.7f", a + (b - a) * Math.min(1, f)));
        }
        JsonArray list = new JsonArray();
        list.add(g);
        return reply(true, "", "geo", list);
    }

    private JsonObject complaint(Map<String, String> p) {
        String text = p.get("text");
        if (text == null || text.trim().isEmpty())
            throw new Refused("متن شکایت را وارد کنید");
        JsonObject c = new JsonObject();
        c.addProperty("title", p.get("title"));
        c.addProperty("text", text);
        complaints.add(c);
        return reply(true, "شکایت شما ثبت شد و پیگیری می شود", null, null);
    }

    // ---- payments ----

    private JsonObject addCredit(Map<String, String> p) {
        JsonObject u = user(p.get("user_no"));
        String url = newPayment("credit", s(u, "user_no"), Integer.parseInt(p.get("amount")));
        return reply(true, "", "payment_url", new JsonPrimitive(url));
    }

    private String newPayment(String kind, String owner, int amount) {
        JsonObject pay = new JsonObject();
        pay.addProperty("kind", kind);
        pay.addProperty("owner", owner);
        pay.addProperty("amount", amount);
        pay.addProperty("state", "pending");
        String token = "T" + (++lastPayment) + Long.toHexString(System.nanoTime() & 0xffffff);
        payments.put(token, pay);
        return base + "/pay/" + token;
    }

    /** The payment page's text for a token, settling it on SUCCESS or FAIL; null for an unknown token. */
    synchronized String pay(String token, String outcome) {
        JsonObject pay = payments.get(token);
        if (pay == null)
            return null;
        boolean pending = "pending".equals(s(pay, "state"));
        if (outcome == null)
            return pending ? "مبلغ قابل پرداخت: " + i(pay, "amount") + " تومان" : "این پرداخت قبلا انجام شده است";
        if (pending && "SUCCESS".equals(outcome)) {
            if ("credit".equals(s(pay, "kind"))) {
                JsonObject u = find(users, "user_no", s(pay, "owner"));
                u.addProperty("credit", i(u, "credit") + i(pay, "amount"));
            } else {
                find(orders, "order_no", s(pay, "owner")).addProperty("paid", true);
            }
        }
        if (pending)
            pay.addProperty("state", "SUCCESS".equals(outcome) ? "paid" : "failed");
        return "paid".equals(s(pay, "state")) ? "پرداخت با موفقیت انجام شد" : "پرداخت انجام نشد";
    }

    // ---- read-only views ----

    synchronized List<JsonObject> orders() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders)
            list.add(o.deepCopy());
        return list;
    }

    synchronized List<JsonObject> complaints() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : complaints)
            list.add(c.deepCopy());
        return list;
    }
}
