// Stand-in for the app's backend: the endpoints of api/ApiService and network/WebService, each
// answered from the request, the catalogue and the in-memory store, with the JSON field names the
// app's response models read. Envelope: success, message [{type, code, text[], errorField[]}], data.
// Also the Graph API "me" request that the Facebook SDK sends for a signed-in token.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static stubs.backend.Json.a;
import static stubs.backend.Json.d;
import static stubs.backend.Json.o;
import static stubs.backend.Json.round2;
import static stubs.backend.Json.s;

final class Api {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private final Catalogue cat;
    private final Store store;

    Api(Catalogue cat, Store store) {
        this.cat = cat;
        this.store = store;
    }

    /** The caller: request, currency, customer (null for guests) and the key of guest state. */
    private static final class Ctx {
        final Backend.Req r;
        final String currency;
        final JsonObject customer;
        final String key;

        Ctx(Backend.Req r, String currency, JsonObject customer) {
            this.r = r;
            this.currency = currency;
            this.customer = customer;
            this.key = customer != null ? s(customer, "id") : r.p("token");
        }

        String id() {
            return s(customer, "id");
        }
    }

    // ------------------------------------------------------------------ envelope

    static JsonObject ok(JsonElement data, String... text) {
        JsonArray message = new JsonArray();
        if (text.length > 0) {
            message.add(o("type", 1, "code", "OK", "text", Json.strings(text), "errorField", new JsonArray()));
        }
        return o("success", true, "message", message, "data", data);
    }

    static JsonObject fail(String code, String text, String... fields) {
        return o("success", false, "message", Json.list(List.of(o("type", 0, "code", code, "text", Json.strings(text),
                "errorField", Json.strings(fields)))), "data", null);
    }

    /** A failure that still carries data (the cart after a refused coupon, for example). */
    static JsonObject fail(String code, String text, JsonElement data) {
        JsonObject f = fail(code, text);
        f.add("data", data);
        return f;
    }

    private static JsonObject loginError(Ctx c, String claimedId) {
        if (c.customer == null) {
            return fail("CUI001", "Bu işlem için giriş yapmalısınız.");
        }
        if (!claimedId.isEmpty() && !claimedId.equals("0") && !claimedId.equals(c.id())) {
            return fail("CUI003", "Müşteri bilgisi oturumla uyuşmuyor.");
        }
        return null;
    }

    private static int num(String v, int def) {
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The "f" filter the app sends: "Field | value | equal,Field2 | value | equal". */
    private static Map<String, String> fFilter(String f) {
        Map<String, String> out = new HashMap<>();
        for (String part : f.split(",")) {
            String[] x = part.split("\\|");
            if (x.length >= 2) {
                out.put(x[0].trim(), x[1].trim());
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ routing

    JsonElement handle(Backend.Req r) {
        String path = r.path.replaceAll("^/+", "");
        if (path.startsWith("rest1/")) {
            return rest(path.substring(6), r);
        }
        if (path.equals("srv/service/region/getCountries/1")) {
            return o("success", true, "countries", cat.countries());
        }
        if (path.startsWith("srv/service/region/getCities/")) {
            return o("success", true, "cities", cat.regionChildren("cities", last(path)));
        }
        if (path.startsWith("srv/service/region/getTowns/")) {
            return o("success", true, "towns", cat.regionChildren("towns", last(path)));
        }
        if (path.startsWith("srv/service/region/get-list/M/")) {
            return o("success", true, "data", cat.regionChildren("districts", last(path)));
        }
        if (path.startsWith("srv/service/product/search-json/")) {
            return searchWords(last(path));
        }
        if (path.startsWith("srv/service/product/searchAll/")) {
            return cat.suggestions(last(path));
        }
        if (path.startsWith("conn/product/Personalization/sendImage/")) {
            return upload(last(path), r);
        }
        if (path.matches("v[0-9.]+/me")) {
            return graphMe(r);
        }
        return null;
    }

    /** Graph API "me" (graph.facebook.com): the fields asked for of the customer whose Facebook token was handed in. */
    private JsonElement graphMe(Backend.Req r) {
        // A missing access_token gets the same code 190 answer as a wrong one in this stub. The
        // Graph API answers a me request without a token with error code 2500 instead.
        JsonObject customer = store.customers.values().stream()
                .filter(x -> !r.p("access_token").isEmpty() && s(x, "facebook_token").equals(r.p("access_token"))).findFirst().orElse(null);
        if (customer == null) {
            return o("error", o("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190));
        }
        // The picture data holds only a url here, while the Graph API's picture data also carries
        // width, height and is_silhouette.
        JsonObject all = o("id", s(customer, "facebook_id"), "name", s(customer, "name") + " " + s(customer, "surname"),
                "email", s(customer, "email"), "picture", o("data", o("url", s(cat.data, "image_base") + s(customer, "facebook_id") + ".jpg")));
        JsonObject me = new JsonObject();
        for (String field : (r.p("fields").isEmpty() ? "id,name" : r.p("fields")).split(",")) {
            // Modifiers such as picture.type(large) are cut off and ignored, and any field outside
            // the five above is dropped silently. The Graph API applies the modifier, returns
            // other User fields the token may read, and rejects a field that does not exist with
            // error 100.
            String name = field.replaceAll("[.(].*", "");
            if (all.has(name)) {
                me.add(name, all.get(name));
            }
        }
        return me;
    }

    private JsonElement rest(String ep, Backend.Req r) {
        if (ep.startsWith("auth/login/")) {
            return authLogin(ep.substring("auth/login/".length()), r);
        }
        if (ep.equals("velvania_app")) {
            return searchWords(r.p("q"));
        }
        if (!store.apiTokens.containsKey(r.p("token"))) {
            return fail("AUT002", "Geçersiz API anahtarı.");
        }
        JsonObject customer = null;
        String mobileToken = r.p("MobileToken").isEmpty() ? r.p("mobile_token") : r.p("MobileToken");
        if (!mobileToken.isEmpty() && !ep.startsWith("customer/")) {
            JsonObject session = store.mobileTokens.get(mobileToken);
            if (session == null || !store.customers.containsKey(s(session, "customer_id"))) {
                return fail("MOB001", "Mobil token geçerli değil.");
            }
            if (d(session, "expires", 0) < System.currentTimeMillis()) {
                return fail("MOB002", "Mobil token zaman aşımı.");
            }
            customer = store.customers.get(s(session, "customer_id"));
        }
        Ctx c = new Ctx(r, cat.currency(r.p("currency")), customer);
        String[] seg = ep.split("/");
        String tail = seg.length > 2 ? seg[2] : "";
        switch (seg.length > 1 ? seg[0] + "/" + seg[1] : ep) {
            case "mobile/init": return init(c);
            case "mobile/index": return index(c);
            case "mobile/link": return ok(Json.list(List.of(cat.link(r.p("link")))));
            case "product/find": return tail.isEmpty() ? find(c) : findOne(c, tail);
            case "product/getComments": return comments(c);
            case "product/comment": return addComment(c);
            case "category/tree": return categories(c, tail);
            case "cart/getCart": return getCart(c, tail);
            case "cart/addToCart": return addToCart(c);
            case "cart/removeItems": return removeItems(c);
            case "cart/removeAll": return removeAll(c, tail);
            case "cart/setCouponCode": return setCoupon(c);
            case "cart/selectCampaign": return selectCampaign(c);
            case "mobile/addToFavoriteList": return addFavourite(c);
            case "mobile/deleteFromFavoriteList": return deleteFavourite(c);
            case "mobile/getFavoriteList": return favourites(c);
            case "mobile/getAddress": return addresses(c);
            case "mobile/setAddress": return setAddress(c);
            case "mobile/deleteAddress": return deleteAddress(c, tail);
            case "setting/getAddressFields": return ok(a(cat.data, "address_fields"));
            case "mobile/addAlarm": return addAlarm(c);
            case "mobile/getAlarmList": return alarms(c);
            case "mobile/deleteAlarm": return deleteAlarm(c, tail);
            case "mobile/getOrderReturn": return orderReturn(c, tail);
            case "mobile/setOrderReturn": return setOrderReturn(c);
            case "order2/updateOrderStatusAs": return cancelOrder(c, tail);
            case "content/getContent": return content(tail);
            case "setting/getSettingByKey": return settingByKey(tail);
            case "mobile/getCouponList": return coupons(c);
            case "branchOffice/getBranchOffices": return branchOffices(c);
            case "mobile/setLocation": return setLocation(c);
            case "mobile/availableDeliveryTimes": return deliveryTimes(c);
            case "mobile/setDeliveryTime": return setDeliveryTime(c);
            case "mobile/getLoginRedirect": return loginRedirect(c);
            case "hopi/signin": return hopiSignin(c);
            case "hopi/setCampaign": return hopiSetCampaign(c);
            case "hopi/removeCampaign": return hopiRemoveCampaign(c);
            case "customer/login":
            case "customer/check": return customerLogin(c);
            case "customer/facebookCheck": return socialLogin(c, "facebook_id");
            case "customer/googleCheck": return socialLogin(c, "google_id");
            case "customer/forgotPassword": return forgotPassword(c);
            case "customer/addCustomers": return addCustomer(c);
            case "customer/getFields": return customerFields(tail);
            case "mobile/getCustomer": return getCustomer(c);
            case "mobile/updateCustomer": return updateCustomer(c);
            case "mobile/deleteCustomer": return deleteCustomer(c);
            default:
                return ep.startsWith("mobile/getOrders") ? orders(c) : null;
        }
    }

    // ------------------------------------------------------------------ app start

    private JsonElement authLogin(String user, Backend.Req r) {
        for (JsonElement e : a(cat.data, "api_users")) {
            JsonObject u = e.getAsJsonObject();
            if (s(u, "user").equals(user) && s(u, "pass").equals(r.p("pass"))) {
                return ok(Json.list(List.of(o("token", store.newApiToken(user)))));
            }
        }
        return fail("AUT001", "Kullanıcı adı veya şifre hatalı.");
    }

    private JsonElement init(Ctx c) {
        JsonObject data = Json.obj(cat.data, "settings").deepCopy();
        data.add("language_list", a(cat.data, "languages"));
        data.add("currency_list", a(cat.data, "currencies"));
        data.addProperty("is_logged_in", c.customer != null);
        data.addProperty("cart_total_count", c.customer == null ? 0 : store.cart(c.id()).count());
        return ok(data);
    }

    /** Home widgets built from the catalogue as the data file's "home" list asks; app_license is always false. */
    private JsonElement index(Ctx c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a(cat.data, "home")) {
            JsonObject spec = e.getAsJsonObject();
            JsonArray options = widgetOptions(s(spec, "source"), (int) d(spec, "limit", 10), c.currency);
            if (options.size() > 0) {
                list.add(o("type", s(spec, "type"), "name", s(spec, "name"), "name2", "", "column", (int) d(spec, "column", 1),
                        "ratio", d(spec, "ratio", 1), "is_header_visible", Json.b(spec, "is_header_visible"), "options", options));
            }
        }
        return ok(o("app_license", false, "cart_total_count", c.customer == null ? 0 : (int) store.cart(c.id()).count(),
                "slider_index", 0, "slider_duration", 5, "list", list));
    }

    private JsonArray widgetOptions(String source, int limit, String currency) {
        JsonArray out = new JsonArray();
        List<JsonObject> products = new ArrayList<>(cat.products.values());
        switch (source) {
            case "banners":
                for (JsonElement e : a(cat.data, "banners")) {
                    JsonObject b = e.getAsJsonObject();
                    out.add(o("type", s(b, "type"), "id", s(b, "type_id"), "type_id", s(b, "type_id"), "name", s(b, "name"),
                            "image", cat.image(s(b, "image"), "big"), "url", "", "story_items", new JsonArray(),
                            "type_arr", Json.list(List.of(o("type", s(b, "type"), "type_id", s(b, "type_id"))))));
                }
                return out;
            case "categories":
                cat.categories.values().stream().filter(x -> s(x, "parent_id").equals("0")).forEach(x -> out.add(cat.categoryOption(x)));
                return out;
            case "stories":
                // A story balloon per top category (no link of its own): its first story links to the category, the next ones show its products, the last is a video.
                for (JsonObject category : cat.categories.values()) {
                    if (!s(category, "parent_id").equals("0")) {
                        continue;
                    }
                    JsonArray items = new JsonArray();
                    items.add(o("name", s(category, "name"), "type", "category", "type_id", s(category, "id"),
                            "image", cat.image(s(category, "image"), "big")));
                    Map<String, String> f = Map.of("category", s(category, "id"));
                    for (JsonObject p : cat.find(f, currency)) {
                        items.add(o("name", s(p, "title"), "type", "product", "type_id", s(p, "id"),
                                "image", cat.image(a(p, "images").get(0).getAsString(), "big")));
                    }
                    items.add(o("name", s(category, "name"), "type", "", "type_id", "", "image", cat.image("story-" + s(category, "id") + ".mp4", "big")));
                    JsonObject option = cat.categoryOption(category);
                    option.addProperty("type", "story");
                    option.add("type_arr", new JsonArray());
                    option.add("story_items", items);
                    out.add(option);
                }
                return out;
            case "new":
                products.removeIf(p -> !cat.isNew(p));
                products.sort(Comparator.comparing((JsonObject p) -> s(p, "added")).reversed());
                break;
            case "discounted":
                products.removeIf(p -> cat.discountPercent(p) <= 0);
                break;
            case "bestsellers":
                Map<String, Double> sold = new HashMap<>();
                store.orders.forEach(x -> a(x, "OrderDetails").forEach(l -> sold.merge(s(l.getAsJsonObject(), "ProductId"),
                        d(l.getAsJsonObject(), "Quantity", 0), Double::sum)));
                products.removeIf(p -> !sold.containsKey(s(p, "id")));
                products.sort(Comparator.comparing((JsonObject p) -> sold.get(s(p, "id"))).reversed());
                break;
            default:
                products = source.startsWith("category:") ? cat.find(Map.of("category", source.substring(9)), currency) : new ArrayList<>();
        }
        products.stream().limit(limit).forEach(p -> out.add(cat.optionJson(p, currency)));
        return out;
    }

    // ------------------------------------------------------------------ products and categories

    private JsonElement find(Ctx c) {
        Map<String, String> f = c.r.form;
        List<JsonObject> all = cat.find(f, c.currency);
        String sort = c.r.p("sort").isEmpty() ? "0" : c.r.p("sort");
        cat.sort(all, sort, c.currency);
        int page = Math.max(1, num(c.r.p("pg"), 1));
        int perPage = num(c.r.p("perpage"), 12) > 0 ? num(c.r.p("perpage"), 12) : 12;
        JsonArray data = new JsonArray();
        all.stream().skip((long) (page - 1) * perPage).limit(perPage).forEach(p -> data.add(cat.productJson(p, c.currency)));
        JsonObject out = ok(data);
        out.add("summary", o("totalRecordCount", all.size(), "TotalRecordCount", all.size(), "page", page, "perpage", perPage));
        if (!Json.b(c.r.json(), "no_filter")) {
            out.add("extra", cat.filters(all, f, sort));
        }
        return out;
    }

    /** One product: the detail page (fetch_filters_for_detail: extra = [features]) or a gallery list of one. */
    private JsonElement findOne(Ctx c, String id) {
        JsonObject p = cat.product(id);
        if (p == null) {
            return fail("PRE001", "Ürün bulunamadı.");
        }
        JsonObject out = ok(Json.list(List.of(cat.productJson(p, c.currency))));
        if (Json.b(c.r.json(), "fetch_filters_for_detail")) {
            out.add("extra", Json.list(List.of(cat.features(p))));
        } else {
            out.add("summary", o("totalRecordCount", 1, "TotalRecordCount", 1));
            if (!Json.b(c.r.json(), "no_filter")) {
                out.add("extra", cat.filters(List.of(p), Map.of(), "0"));
            }
        }
        return out;
    }

    private JsonElement categories(Ctx c, String parent) {
        String key = parent.isEmpty() ? "0" : parent;
        if (!key.equals("0") && !cat.categories.containsKey(key)) {
            return fail("CAE001", "Kategori bulunamadı.");
        }
        return ok(cat.categoryTree(key, num(c.r.p("depth"), 1)));
    }

    private JsonElement comments(Ctx c) {
        Map<String, String> f = fFilter(c.r.p("f"));
        String productId = f.getOrDefault("ProductId", c.r.p("ProductId"));
        String status = f.getOrDefault("Status", "");
        List<JsonObject> list = cat.comments.stream()
                .filter(x -> productId.isEmpty() || s(x, "product_id").equals(productId))
                .filter(x -> status.isEmpty() || (s(x, "status").isEmpty() ? "2" : s(x, "status")).equals(status))
                .collect(Collectors.toList());
        Comparator<JsonObject> order = c.r.p("orderby").toLowerCase(Locale.ROOT).startsWith("rate")
                ? Comparator.comparingDouble(x -> d(x, "rate", 0)) : Comparator.comparingDouble(x -> d(x, "date", 0));
        list.sort(c.r.p("orderby").toLowerCase(Locale.ROOT).endsWith("asc") ? order : order.reversed());
        JsonArray data = new JsonArray();
        list.stream().skip(num(c.r.p("start"), 0)).limit(num(c.r.p("limit"), 10)).forEach(x -> data.add(o(
                "id", s(x, "id"), "productId", s(x, "product_id"), "Title", s(x, "title"), "Comment", s(x, "comment"),
                "Rate", d(x, "rate", 0), "CustomerName", s(x, "customer_name"), "IsNameDisplayed", s(x, "is_name_displayed"),
                "Date", (long) d(x, "date", 0) * 1000)));
        JsonObject out = ok(data);
        out.add("summary", o("TotalRecordCount", list.size()));
        return out;
    }

    private JsonElement addComment(Ctx c) {
        JsonObject in = Json.first(c.r.p("data"));
        JsonObject err = loginError(c, s(in, "CustomerId"));
        if (err != null) {
            return err;
        }
        if (cat.product(s(in, "ProductId")) == null) {
            return fail("PRE001", "Ürün bulunamadı.");
        }
        double rate = d(in, "Rate", 0);
        if (rate < 1 || rate > 5) {
            return fail("COM001", "Lütfen ürüne 1 ile 5 arasında puan verin.", "Rate");
        }
        if (s(in, "Comment").trim().isEmpty()) {
            return fail("COM002", "Yorum boş olamaz.", "Comment");
        }
        cat.comments.add(o("id", store.nextId(), "product_id", s(in, "ProductId"), "customer_id", c.id(),
                "customer_name", s(c.customer, "name") + " " + s(c.customer, "surname").charAt(0) + ".",
                "is_name_displayed", Json.b(in, "IsNameDisplayed") ? "1" : "0", "title", s(in, "Title"),
                "comment", s(in, "Comment"), "rate", rate, "date", Store.now(), "status", "2"));
        return ok(null, "Yorumunuz için teşekkürler.");
    }

    private JsonElement searchWords(String word) {
        JsonObject groups = cat.suggestions(word);
        JsonArray data = new JsonArray();
        for (String k : new String[]{"products", "categories", "brands"}) {
            data.addAll(a(groups, k));
        }
        return o("success", true, "data", data);
    }

    // ------------------------------------------------------------------ cart

    private JsonElement getCart(Ctx c, String customerId) {
        JsonObject err = loginError(c, customerId);
        return err != null ? err : ok(store.cartJson(c.id(), c.currency));
    }

    private static String variantId(JsonObject item) {
        String v = s(item, "variant_id");
        return v.equals("null") || v.equals("0") || v.equals("-1") ? "" : v;
    }

    private JsonElement addToCart(Ctx c) {
        JsonArray items = Json.array(c.r.p("data"));
        if (items.size() == 0) {
            return fail("CRE001", "Sepete eklenecek ürün yok.");
        }
        JsonObject err = loginError(c, s(items.get(0).getAsJsonObject(), "customer_id"));
        if (err != null) {
            return err;
        }
        if (Json.b(Json.obj(cat.data, "settings"), "location_based_shipping") && !store.locations.containsKey(c.key)) {
            return fail("CRE007", "setLocation Çalıştırılmalı.");
        }
        Store.Cart cart = store.cart(c.id());
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = cat.product(s(item, "product_id"));
            if (p == null) {
                return fail("CRE002", "Ürün bulunamadı.");
            }
            String variantId = variantId(item);
            if (a(p, "variants").size() > 0 && cat.variant(p, variantId) == null) {
                return fail("CRE003", "Lütfen bir seçenek seçin.");
            }
            int index = (int) d(item, "cart_index", -1);
            boolean personalised = item.has("personalization");
            JsonObject line = cart.lines.stream().filter(l -> index >= 0 ? d(l, "cart_index", -2) == index
                    : !personalised && s(l, "product_id").equals(s(p, "id")) && s(l, "variant_id").equals(variantId)).findFirst().orElse(null);
            double count = d(item, "count", 1);
            double newCount = index >= 0 || line == null ? count : d(line, "count", 0) + count;
            if (newCount <= 0) {
                cart.lines.remove(line);
                continue;
            }
            double min = d(p, "min_order_count", 1);
            if (newCount < min) {
                return fail("CRE004", "Bu üründen en az " + (int) min + " adet alabilirsiniz.");
            }
            double stock = cat.stock(p, variantId);
            if (newCount > stock) {
                return fail("CRE005", stock <= 0 ? "Ürün stokta yok." : "Bu üründen stokta yalnızca " + (int) stock + " adet var.");
            }
            if (line == null) {
                line = o("cart_index", cart.nextIndex++, "personalization", new JsonArray(), "personalization_id", s(p, "id"),
                        "gift_notes", "", "order_notes", "", "is_gift_package_active", false);
                cart.lines.add(line);
            }
            line.addProperty("product_id", s(p, "id"));
            line.addProperty("variant_id", variantId);
            line.addProperty("count", newCount);
            for (String k : new String[]{"gift_notes", "order_notes", "is_gift_package_active"}) {
                if (item.has(k)) {
                    line.add(k, item.get(k));
                }
            }
            if (personalised) {
                line.add("personalization", personalisation(p, Json.obj(item, "personalization")));
            }
        }
        return ok(o("cart_total_count", cart.count()), "Ürün sepetinize eklendi.");
    }

    /** The product's personalisation fields with the values the app sent ({form_id, data: [{id|index|name, value}]}). */
    private JsonArray personalisation(JsonObject p, JsonObject form) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a(p, "personalization")) {
            JsonObject field = e.getAsJsonObject().deepCopy();
            for (JsonElement v : a(form, "data")) {
                JsonObject value = v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
                if ((value.has("id") && s(value, "id").equals(s(field, "id"))) || (value.has("index") && s(value, "index").equals(s(field, "index")))
                        || (value.has("name") && s(value, "name").equals(s(field, "name")))) {
                    field.addProperty("value", s(value, "value"));
                }
            }
            out.add(field);
        }
        return out;
    }

    private JsonElement removeItems(Ctx c) {
        JsonArray items = Json.array(c.r.p("data"));
        JsonObject err = loginError(c, items.size() > 0 ? s(items.get(0).getAsJsonObject(), "customer_id") : "");
        if (err != null) {
            return err;
        }
        Store.Cart cart = store.cart(c.id());
        int removed = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            int index = (int) d(item, "cart_index", -1);
            String variantId = variantId(item);
            int before = cart.lines.size();
            cart.lines.removeIf(l -> index >= 0 ? d(l, "cart_index", -2) == index
                    : s(l, "product_id").equals(s(item, "product_id")) && s(l, "variant_id").equals(variantId));
            removed += before - cart.lines.size();
        }
        if (removed == 0) {
            return fail("CRE006", "Ürün sepetinizde bulunamadı.");
        }
        return ok(o("cart_total_count", cart.count()), "Ürün sepetinizden çıkarıldı.");
    }

    private JsonElement removeAll(Ctx c, String customerId) {
        JsonObject err = loginError(c, customerId);
        if (err != null) {
            return err;
        }
        store.carts.remove(c.id());
        return ok(o("cart_total_count", 0), "Sepetiniz boşaltıldı.");
    }

    private JsonElement setCoupon(Ctx c) {
        JsonObject in = Json.first(c.r.p("data"));
        JsonObject err = loginError(c, s(in, "customer_id"));
        if (err != null) {
            return err;
        }
        Store.Cart cart = store.cart(c.id());
        String code = s(in, "code").trim();
        if (code.isEmpty()) {
            cart.coupon = "";
            return ok(store.cartJson(c.id(), c.currency), "Kupon kaldırıldı.");
        }
        String problem = store.couponProblem(c.id(), code, store.priceCart(cart, c.currency), c.currency);
        if (problem != null) {
            return fail("CPE001", problem, store.cartJson(c.id(), c.currency));
        }
        cart.coupon = s(store.coupon(code), "Code");
        return ok(store.cartJson(c.id(), c.currency), "Kupon uygulandı.");
    }

    private JsonElement selectCampaign(Ctx c) {
        JsonObject in = Json.first(c.r.p("data"));
        JsonObject err = loginError(c, s(in, "customer_id"));
        if (err != null) {
            return err;
        }
        Store.Cart cart = store.cart(c.id());
        String group = s(in, "campaign_group_id");
        String id = s(in, "campaign_id");
        if (id.isEmpty() || id.equals("0")) {
            cart.campaigns.remove(group);
            return ok(store.cartJson(c.id(), c.currency), "Kampanya kaldırıldı.");
        }
        JsonObject campaign = store.campaign(id);
        if (campaign == null || (!group.isEmpty() && !s(campaign, "group").equals(group))) {
            return fail("CME001", "Kampanya bulunamadı.", store.cartJson(c.id(), c.currency));
        }
        cart.campaigns.put(s(campaign, "group"), id);
        return ok(store.cartJson(c.id(), c.currency), "Kampanya seçildi.");
    }

    // ------------------------------------------------------------------ favourites

    private JsonElement addFavourite(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        JsonObject p = cat.product(c.r.p("ProductId"));
        if (p == null) {
            return fail("PRE001", "Ürün bulunamadı.");
        }
        Map<String, Long> mine = store.favourites.computeIfAbsent(c.id(), k -> new LinkedHashMap<>());
        boolean had = mine.putIfAbsent(s(p, "id"), Store.now()) != null;
        return ok(cat.productJson(p, c.currency), had ? "Ürün zaten favorilerinizde." : "Ürün favorilerinize eklendi.");
    }

    private JsonElement deleteFavourite(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        Map<String, Long> mine = store.favourites.computeIfAbsent(c.id(), k -> new LinkedHashMap<>());
        JsonObject p = cat.product(c.r.p("ProductId"));
        if (p == null || mine.remove(s(p, "id")) == null) {
            return fail("FAE001", "Ürün favorilerinizde değil.");
        }
        return ok(cat.productJson(p, c.currency), "Ürün favorilerinizden çıkarıldı.");
    }

    private JsonElement favourites(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        List<Map.Entry<String, Long>> mine = new ArrayList<>(store.favourites.getOrDefault(c.id(), new LinkedHashMap<>()).entrySet());
        JsonArray data = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject p = cat.productJson(cat.product(mine.get(i).getKey()), c.currency);
            p.addProperty("favorite_time", mine.get(i).getValue());
            p.addProperty("favoriteActive", true);
            data.add(p);
        }
        return ok(data);
    }

    // ------------------------------------------------------------------ addresses

    private JsonElement addresses(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        List<JsonObject> mine = store.addresses(c.id());
        return mine.isEmpty() ? fail("AUI011", "Kayıtlı adresiniz bulunmuyor.") : ok(Json.list(mine));
    }

    private JsonElement setAddress(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        JsonObject in = Json.first(c.r.p("data"));
        Map<String, String> values = new HashMap<>();
        for (String k : new String[]{"title", "fullname", "address", "post_code", "mobile_phone", "identity_number"}) {
            values.put(k, s(in, k));
        }
        values.put("country", s(in, "country_code"));
        values.put("city", s(in, "city_code"));
        values.put("town", s(in, "town_code").isEmpty() ? s(in, "town") : s(in, "town_code"));
        values.put("district", s(in, "district_code").isEmpty() ? s(in, "district") : s(in, "district_code"));
        for (JsonElement e : a(cat.data, "address_fields")) {
            JsonObject field = e.getAsJsonObject();
            String name = s(field, "field_name");
            String value = values.getOrDefault(name, "").trim();
            if (value.isEmpty() && s(field, "required_mobile").equals("1")) {
                return fail("AUE001", s(field, "title") + " alanı zorunludur.", name);
            }
            if (!value.isEmpty() && (value.length() < d(field, "min_char_len", 0) || value.length() > d(field, "max_char_len", 1000))) {
                return fail("AUE003", s(field, "title") + " alanının uzunluğu uygun değil.", name);
            }
        }
        String id = s(in, "address_id").isEmpty() ? s(in, "id") : s(in, "address_id");
        List<JsonObject> mine = store.addresses(c.id());
        JsonObject address = mine.stream().filter(x -> s(x, "id").equals(id)).findFirst().orElse(null);
        if (!id.isEmpty() && address == null) {
            return fail("AUE002", "Adres bulunamadı.");
        }
        if (address == null) {
            address = o("id", store.nextId());
            mine.add(address);
        }
        JsonObject stored = o("id", s(address, "id"), "customer_id", c.id(), "title", s(in, "title"), "fullname", s(in, "fullname"),
                "address", s(in, "address"), "post_code", s(in, "post_code"), "country_code", s(in, "country_code"),
                "city_code", s(in, "city_code"), "town_code", s(in, "town_code"),
                "country", cat.regionTitle(s(in, "country_code")), "city", cat.regionTitle(s(in, "city_code")),
                "town", s(in, "town_code").isEmpty() ? s(in, "town") : cat.regionTitle(s(in, "town_code")),
                "district_code", s(in, "district_code"),
                "district", s(in, "district_code").isEmpty() ? s(in, "district") : cat.regionTitle(s(in, "district_code")),
                "province", cat.regionTitle(s(in, "city_code")), "mobile_phone", s(in, "mobile_phone"), "home_phone", s(in, "home_phone"),
                "company", s(in, "company"), "tax_office", s(in, "tax_office"), "tax_number", s(in, "tax_number"),
                "nationality", s(in, "nationality").isEmpty() ? "0" : s(in, "nationality"), "identity_number", s(in, "identity_number"),
                "is_company_active", s(in, "is_company_active").isEmpty() ? "0" : s(in, "is_company_active"), "status", "1",
                "partner", "", "partnerparams", "", "has_e_invoice", s(in, "has_e_invoice").isEmpty() ? "0" : s(in, "has_e_invoice"));
        address.entrySet().clear();
        for (Map.Entry<String, JsonElement> x : stored.entrySet()) {
            address.add(x.getKey(), x.getValue());
        }
        return ok(Json.list(List.of(address)), id.isEmpty() ? "Adresiniz kaydedildi." : "Adresiniz güncellendi.");
    }

    private JsonElement deleteAddress(Ctx c, String id) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        return store.addresses(c.id()).removeIf(x -> s(x, "id").equals(id)) ? ok(null, "Adresiniz silindi.") : fail("AUE002", "Adres bulunamadı.");
    }

    // ------------------------------------------------------------------ alarms

    private JsonElement addAlarm(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        Backend.Req r = c.r;
        String type = r.p("AlarmType");
        JsonObject p = cat.product(r.p("ProductId"));
        if (p == null) {
            return fail("PRE001", "Ürün bulunamadı.");
        }
        String variantId = r.p("SubProductId");
        if (!type.equals("Price") && !type.equals("Stock")) {
            return fail("ALE001", "Alarm türü geçersiz.");
        }
        String currency = r.p("Currency").isEmpty() ? c.currency : cat.currency(r.p("Currency"));
        double current = r.p("VatIncluded").equals("0") ? cat.price(p, currency) : cat.grossPrice(p, currency);
        double alarmPrice = d(r.json(), "AlarmPrice", 0);
        if (type.equals("Price") && (alarmPrice <= 0 || alarmPrice >= current)) {
            return fail("ALE002", "Alarm fiyatı güncel fiyattan düşük olmalı.");
        }
        if (type.equals("Stock") && cat.stock(p, variantId) > 0) {
            return fail("ALE003", "Ürün zaten stokta.");
        }
        int days = num(r.p("AlarmDay"), type.equals("Stock") ? 180 : 30);
        if (days < 1) {
            return fail("ALE004", "Alarm süresi en az 1 gün olmalı.");
        }
        store.alarms.removeIf(x -> s(x, "customerId").equals(c.id()) && s(x, "alarmType").equals(type)
                && s(x, "productId").equals(s(p, "id")) && s(x, "subProductId").equals(variantId));
        store.alarms.add(o("alarmId", store.nextId(), "customerId", c.id(), "alarmType", type, "productId", s(p, "id"),
                "subProductId", variantId, "recordTime", Store.now(), "alarmDay", days, "alarmPrice", alarmPrice,
                "priceAtRecord", current, "currency", currency, "vatIncluded", !r.p("VatIncluded").equals("0"),
                "stockLimit", d(r.json(), "StockLimit", 1)));
        return ok(null, type.equals("Price") ? "Fiyat alarmı kuruldu." : "Stok alarmı kuruldu.");
    }

    private JsonElement alarms(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        Backend.Req r = c.r;
        long now = Store.now();
        List<JsonObject> mine = store.alarms.stream()
                .filter(x -> s(x, "customerId").equals(c.id()))
                .filter(x -> r.p("AlarmType").isEmpty() || s(x, "alarmType").equals(r.p("AlarmType")))
                .filter(x -> !Json.b(r.json(), "OnlyCurrentTime") || d(x, "recordTime", 0) + d(x, "alarmDay", 0) * 86400 >= now)
                .sorted(Comparator.comparingDouble(x -> d(x, "recordTime", 0)))
                .collect(Collectors.toList());
        if (r.p("orderby").toUpperCase(Locale.ROOT).endsWith("DESC")) {
            java.util.Collections.reverse(mine);
        }
        JsonArray data = new JsonArray();
        for (JsonObject x : mine) {
            JsonObject p = cat.product(s(x, "productId"));
            double current = Json.b(x, "vatIncluded") ? cat.grossPrice(p, s(x, "currency")) : cat.price(p, s(x, "currency"));
            double remaining = Math.ceil((d(x, "recordTime", 0) + d(x, "alarmDay", 0) * 86400 - now) / 86400.0);
            JsonObject item = x.deepCopy();
            item.addProperty("currentPrice", current);
            item.addProperty("remainingDay", (int) Math.max(0, remaining));
            item.addProperty("isTriggered", s(x, "alarmType").equals("Price") ? current <= d(x, "alarmPrice", 0)
                    : cat.stock(p, s(x, "subProductId")) >= d(x, "stockLimit", 1));
            if (Json.b(r.json(), "FetchProductData")) {
                item.add("productData", cat.productJson(p, s(x, "currency")));
            }
            // answered under the names the app's AlarmItem reads: AlarmId, RecordTime, ProductData, ...
            JsonObject named = new JsonObject();
            item.entrySet().forEach(e -> named.add(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue()));
            data.add(named);
        }
        return ok(data);
    }

    private JsonElement deleteAlarm(Ctx c, String id) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        return store.alarms.removeIf(x -> s(x, "alarmId").equals(id) && s(x, "customerId").equals(c.id()))
                ? ok(null, "Alarm silindi.") : fail("ALE005", "Alarm bulunamadı.");
    }

    // ------------------------------------------------------------------ orders and returns

    /** The checkout address for the signed-in customer: the payment page below, opened in the app's web view. */
    private JsonElement loginRedirect(Ctx c) {
        JsonObject err = loginError(c, c.r.p("customerId"));
        if (err != null) {
            return err;
        }
        String mobileToken = c.r.p("MobileToken").isEmpty() ? c.r.p("mobile_token") : c.r.p("MobileToken");
        return ok(Json.list(List.of(o("loginRedirectUrl", "https://demo-shop.example/payment?MobileToken=" + mobileToken,
                "mobileRedirectVersion", 1))));
    }

    /**
     * The payment page: GET shows the cart total and a pay button; POST places the order from the
     * cart (Store.checkout) and hands the order code to the app's mobileApp.sendOrderNumber.
     */
    String paymentPage(Backend.Req r) {
        JsonObject session = store.mobileTokens.get(r.p("MobileToken"));
        if (session == null) {
            return "<html><body>Oturum geçersiz.</body></html>";
        }
        String customerId = s(session, "customer_id");
        if (r.method.equals("POST")) {
            String code = s(store.checkout(customerId, "Kredi Kartı"), "OrderCode");
            return "<html><body>Siparişiniz alındı: " + code + "<script>window.mobileApp.sendOrderNumber('" + code + "');</script></body></html>";
        }
        JsonObject cart = store.cartJson(customerId, "TRY");
        return "<html><body>Ödenecek tutar: " + s(cart, "price_general") + " TL<form method=\"post\" action=\"/payment?MobileToken="
                + r.p("MobileToken") + "\"><button type=\"submit\">Öde</button></form></body></html>";
    }

    private JsonElement orders(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        Backend.Req r = c.r;
        List<String> statuses = r.p("OrderStatusId").isEmpty() ? List.of() : List.of(r.p("OrderStatusId").split("\\s*,\\s*"));
        double start = d(r.json(), "OrderDateTimeStart", 0);
        double end = d(r.json(), "OrderDateTimeEnd", Double.MAX_VALUE);
        String archive = r.p("Archive").equals("1") ? "1" : "0";
        List<JsonObject> mine = store.orders.stream()
                .filter(x -> s(x, "CustomerId").equals(c.id()))
                .filter(x -> statuses.isEmpty() || statuses.contains(s(x, "OrderStatusId")))
                .filter(x -> d(x, "OrderDateTimeStamp", 0) >= start && d(x, "OrderDateTimeStamp", 0) <= end)
                .filter(x -> r.p("OrderCode").isEmpty() || s(x, "OrderCode").equals(r.p("OrderCode")))
                .filter(x -> s(x, "Archive").equals(archive))
                .sorted(Comparator.comparingDouble((JsonObject x) -> d(x, "OrderDateTimeStamp", 0)).reversed())
                .collect(Collectors.toList());
        JsonArray data = new JsonArray();
        mine.forEach(x -> data.add(x.deepCopy()));
        return ok(data);
    }

    private JsonObject ownOrder(Ctx c, String idOrCode) {
        JsonObject order = store.order(idOrCode);
        return order != null && s(order, "CustomerId").equals(c.id()) ? order : null;
    }

    /** order2/updateOrderStatusAs/{status}: the cancel request, data=[{OrderCode, CargoCode, CargoTrackingCode}]. */
    private JsonElement cancelOrder(Ctx c, String status) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        JsonObject in = Json.first(c.r.p("data"));
        JsonObject order = ownOrder(c, s(in, "OrderCode").isEmpty() ? s(in, "OrderId") : s(in, "OrderCode"));
        if (order == null) {
            return fail("ORE001", "Sipariş bulunamadı.");
        }
        if (!a(cat.data, "cancellable_statuses").contains(new JsonPrimitive(s(order, "OrderStatusId")))) {
            return fail("ORE002", "Bu sipariş artık iptal edilemez.");
        }
        store.setOrderStatus(s(order, "OrderCode"), status);
        return ok(null, "Sipariş iptal talebiniz alındı.");
    }

    private JsonElement orderReturn(Ctx c, String orderId) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        JsonObject order = ownOrder(c, orderId);
        if (order == null) {
            return fail("ORE001", "Sipariş bulunamadı.");
        }
        boolean returnable = a(cat.data, "returnable_statuses").contains(new JsonPrimitive(s(order, "OrderStatusId")));
        JsonArray products = new JsonArray();
        for (JsonElement e : a(order, "OrderDetails")) {
            JsonObject line = e.getAsJsonObject();
            int returned = store.returned(order, s(line, "OrderProductId"));
            int left = (int) d(line, "Quantity", 0) - returned;
            products.add(o("ProductId", s(line, "OrderProductId"), "ProductName", s(line, "ProductName"), "Count", s(line, "Quantity"),
                    "Note", "", "Reason", "", "ReasonId", "", "ReturnProductId", s(line, "OrderProductId"),
                    "IsReturnable", returnable && left > 0, "ReturnableProductCount", Math.max(0, left), "ReturnCount", returned,
                    "ReturnStatus", returned > 0 ? "İade talebi alındı" : ""));
        }
        JsonObject customer = c.customer;
        return ok(o("OrderId", s(order, "OrderId"), "OrderNumber", s(order, "OrderCode"), "CustomerId", c.id(),
                "Email", s(customer, "email"), "FirstName", s(customer, "name"), "LastName", s(customer, "surname"),
                "Description", "", "Products", products, "ReasonList", a(cat.data, "return_reasons")));
    }

    private JsonElement setOrderReturn(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        JsonObject in = Json.first(c.r.p("data"));
        JsonObject order = ownOrder(c, s(in, "OrderId"));
        if (order == null) {
            return fail("ORE001", "Sipariş bulunamadı.");
        }
        if (!a(cat.data, "returnable_statuses").contains(new JsonPrimitive(s(order, "OrderStatusId")))) {
            return fail("ORE003", "Bu sipariş için iade talebi oluşturulamaz.");
        }
        JsonArray products = a(in, "Products");
        if (products.size() == 0) {
            return fail("ORE004", "İade edilecek ürün seçin.");
        }
        for (JsonElement e : products) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement l : a(order, "OrderDetails")) {
                if (s(l.getAsJsonObject(), "OrderProductId").equals(s(item, "ProductId"))) {
                    line = l.getAsJsonObject();
                }
            }
            if (line == null) {
                return fail("ORE005", "Ürün bu siparişte yok.");
            }
            int count = (int) d(item, "Count", 0);
            if (count < 1 || count > d(line, "Quantity", 0) - store.returned(order, s(item, "ProductId"))) {
                return fail("ORE006", s(line, "ProductName") + " için iade adedi uygun değil.");
            }
            String reason = s(item, "ReasonId").isEmpty() ? s(in, "ReasonId") : s(item, "ReasonId");
            boolean reasonOk = false;
            for (JsonElement x : a(cat.data, "return_reasons")) {
                reasonOk |= s(x.getAsJsonObject(), "Id").equals(reason) && s(x.getAsJsonObject(), "IsActive").equals("1");
            }
            if (!reasonOk) {
                return fail("ORE007", "İade nedeni seçin.");
            }
        }
        JsonObject record = in.deepCopy();
        record.addProperty("ReturnId", store.nextId());
        record.addProperty("CustomerId", c.id());
        record.addProperty("CreatedAt", Store.now());
        store.returns.add(record);
        store.setOrderStatus(s(order, "OrderCode"), "8");
        return ok(null, "İade talebiniz alındı.");
    }

    // ------------------------------------------------------------------ content, coupons, branches

    private JsonElement content(String id) {
        JsonObject page = cat.content(id);
        return page == null ? fail("COE001", "İçerik bulunamadı.") : ok(o("id", s(page, "id"), "title", s(page, "title"), "content", s(page, "content")));
    }

    private JsonElement settingByKey(String key) {
        JsonObject settings = Json.obj(cat.data, "site_settings");
        return settings.has(key) ? ok(o("key", key, "value", s(settings, key))) : fail("SEE001", "Ayar bulunamadı.");
    }

    private JsonElement coupons(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        String today = LocalDate.now().toString();
        JsonArray list = new JsonArray();
        for (JsonElement e : a(cat.data, "coupons")) {
            JsonObject coupon = e.getAsJsonObject().deepCopy();
            long uses = store.couponUses(c.id(), s(coupon, "Code"));
            coupon.addProperty("UsageCount", String.valueOf(uses));
            coupon.addProperty("IsUsed", uses >= d(coupon, "MaxUsageCount", 1) ? 1 : 0);
            coupon.addProperty("IsTimeOver", today.compareTo(s(coupon, "FinishDate")) > 0 ? 1 : 0);
            coupon.addProperty("ApplicationArea", "");
            list.add(coupon);
        }
        return ok(o("CouponList", list, "Currency", "TRY"));
    }

    private JsonElement branchOffices(Ctx c) {
        Map<String, String> f = fFilter(c.r.p("f"));
        boolean onlyActive = Json.b(c.r.json(), "IsActive");
        JsonArray data = new JsonArray();
        for (JsonElement e : a(cat.data, "branch_offices")) {
            JsonObject b = e.getAsJsonObject();
            if ((!onlyActive || Json.b(b, "isActive")) && (!f.containsKey("CountryCode") || s(b, "countryCode").equalsIgnoreCase(f.get("CountryCode")))
                    && data.size() < num(c.r.p("limit"), 100)) {
                JsonObject item = b.deepCopy();
                item.addProperty("distance", 0.0);
                data.add(item);
            }
        }
        return ok(data);
    }

    // ------------------------------------------------------------------ delivery area and time

    private JsonArray deliveryDays(String key) {
        JsonObject delivery = Json.obj(cat.data, "delivery");
        JsonObject mine = store.locations.getOrDefault(key, new JsonObject());
        JsonArray days = new JsonArray();
        for (int i = 1; i <= d(delivery, "days", 5); i++) {
            LocalDate date = LocalDate.now().plusDays(i);
            String day = date.format(DAY);
            boolean open = !a(delivery, "closed_weekdays").contains(new JsonPrimitive(date.getDayOfWeek().getValue()));
            JsonArray items = new JsonArray();
            for (JsonElement e : a(delivery, "slots")) {
                JsonObject slot = e.getAsJsonObject();
                long taken = store.locations.entrySet().stream().filter(x -> !x.getKey().equals(key)
                        && s(x.getValue(), "Date").equals(day) && s(x.getValue(), "OperationId").equals(s(slot, "Id"))).count();
                items.add(o("Id", (int) d(slot, "Id", 0), "ServiceNo", (int) d(slot, "ServiceNo", 0), "TimeStart", s(slot, "TimeStart"),
                        "TimeEnd", s(slot, "TimeEnd"), "Status", open && taken < d(slot, "capacity", 1),
                        "IsSelected", s(mine, "Date").equals(day) && s(mine, "OperationId").equals(s(slot, "Id"))));
            }
            days.add(o("Date", day, "DayOfWeek", date.getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("tr")),
                    "Time", date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), "Status", open, "Items", items));
        }
        return days;
    }

    private JsonElement setLocation(Ctx c) {
        Backend.Req r = c.r;
        String town = r.p("TownCode").isEmpty() ? r.p("town_code") : r.p("TownCode");
        String city = r.p("CityCode").isEmpty() ? r.p("city_code") : r.p("CityCode");
        if (!a(Json.obj(cat.data, "delivery"), "towns").contains(new JsonPrimitive(town))) {
            return fail("CRE008", "Bu bölgeye teslimat yapılamıyor.");
        }
        store.locations.put(c.key, o("CountryCode", r.p("CountryCode").isEmpty() ? r.p("country_code") : r.p("CountryCode"),
                "CityCode", city, "TownCode", town, "DistrictCode", r.p("DistrictCode").isEmpty() ? r.p("district_code") : r.p("DistrictCode"),
                "Date", "", "OperationId", ""));
        return ok(deliveryDays(c.key), "Teslimat bölgeniz kaydedildi.");
    }

    private JsonElement deliveryTimes(Ctx c) {
        return store.locations.containsKey(c.key) ? ok(deliveryDays(c.key)) : fail("CRE007", "setLocation Çalıştırılmalı.");
    }

    private JsonElement setDeliveryTime(Ctx c) {
        if (!store.locations.containsKey(c.key)) {
            return fail("CRE007", "setLocation Çalıştırılmalı.");
        }
        Backend.Req r = c.r;
        String date = r.p("Date").isEmpty() ? r.p("date") : r.p("Date");
        String slot = r.p("OperationId").isEmpty() ? (r.p("Id").isEmpty() ? r.p("operation_id") : r.p("Id")) : r.p("OperationId");
        for (JsonElement e : deliveryDays(c.key)) {
            JsonObject day = e.getAsJsonObject();
            for (JsonElement i : a(day, "Items")) {
                if (s(day, "Date").equals(date) && s(i.getAsJsonObject(), "Id").equals(slot)) {
                    if (!Json.b(i.getAsJsonObject(), "Status")) {
                        return fail("CRE009", "Bu teslimat saati dolu.");
                    }
                    store.locations.get(c.key).addProperty("Date", date);
                    store.locations.get(c.key).addProperty("OperationId", slot);
                    return ok(null, "Teslimat zamanı seçildi.");
                }
            }
        }
        return fail("CRE010", "Teslimat zamanı bulunamadı.");
    }

    // ------------------------------------------------------------------ Hopi

    private JsonElement hopiSignin(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        if (c.r.p("HopiToken").isEmpty() || c.r.p("BearerToken").isEmpty()) {
            return fail("HOE001", "Hopi oturumu açılamadı.");
        }
        JsonObject account = store.hopi.computeIfAbsent(c.id(), k -> o("birdId", "B" + k, "balance", d(cat.data, "hopi_balance", 0), "koiCode", "K" + k));
        account.addProperty("signedIn", true);
        account.addProperty("signedInAt", Store.now());
        Store.Cart cart = store.cart(c.id());
        double priceCart = store.priceCart(cart, "TRY");
        JsonArray campaigns = new JsonArray();
        for (JsonElement e : a(cat.data, "hopi_campaigns")) {
            JsonObject h = e.getAsJsonObject();
            campaigns.add(o("id", s(h, "id"), "code", s(h, "code"), "name", s(h, "name"), "description", s(h, "description"),
                    "start_date", "", "finish_date", "", "status", "1", "_appropriate", priceCart >= d(h, "min_total", 0),
                    "_benefit", o("id", s(h, "id"), "campaign_id", s(h, "id"), "campaign_code", s(h, "code"), "type", "percent",
                            "promotion_value", s(h, "rate"), "promotion_max_value", ""),
                    "checked", s(h, "id").equals(cart.hopiCampaign)));
        }
        return ok(o("cartPrice", priceCart, "summary", o("status", 1, "otherCampaign", 0, "customer", o(
                "birdId", s(account, "birdId"), "coinBalance", d(account, "balance", 0), "signedIn", (long) d(account, "signedInAt", 0),
                "koiCode", s(account, "koiCode"))), "campaigns", campaigns));
    }

    private JsonElement hopiSetCampaign(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        JsonObject account = store.hopi.get(c.id());
        if (account == null || !Json.b(account, "signedIn")) {
            return fail("HOE002", "Önce Hopi ile bağlanın.");
        }
        JsonObject h = store.hopiCampaign(c.r.p("Campaign"));
        Store.Cart cart = store.cart(c.id());
        double priceCart = store.priceCart(cart, "TRY");
        if (h == null || priceCart < d(h, "min_total", 0)) {
            return fail("HOE003", "Bu Hopi kampanyası sepetinize uygun değil.");
        }
        double coin = d(c.r.json(), "Coin", 0);
        if (coin < 0 || coin > d(account, "balance", 0) || coin > priceCart) {
            return fail("HOE004", "Yetersiz Paracık.");
        }
        cart.hopiCampaign = s(h, "id");
        cart.hopiCoin = coin;
        return ok(null, "Hopi kampanyası seçildi.");
    }

    private JsonElement hopiRemoveCampaign(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        Store.Cart cart = store.cart(c.id());
        if (cart.hopiCampaign.isEmpty()) {
            return fail("HOE005", "Seçili Hopi kampanyası yok.");
        }
        cart.hopiCampaign = "";
        cart.hopiCoin = 0;
        return ok(null, "Hopi kampanyası kaldırıldı.");
    }

    // ------------------------------------------------------------------ customers

    private static String digits(String phone) {
        String d = phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private JsonObject findCustomer(String email, String phone) {
        for (JsonObject x : store.customers.values()) {
            if ((!email.isEmpty() && s(x, "email").equalsIgnoreCase(email.trim()))
                    || (!phone.isEmpty() && !digits(phone).isEmpty() && digits(s(x, "mobile_phone")).equals(digits(phone)))) {
                return x;
            }
        }
        return null;
    }

    private JsonElement loggedIn(JsonObject customer, String text) {
        return ok(Json.list(List.of(store.loginJson(customer, store.newMobileToken(s(customer, "id"))))), text);
    }

    private JsonElement customerLogin(Ctx c) {
        JsonObject customer = findCustomer(c.r.p("email"), c.r.p("phone"));
        if (customer == null || !s(customer, "password").equals(c.r.p("password"))) {
            return fail("CUE001", "E-posta/telefon veya şifre hatalı.");
        }
        return loggedIn(customer, "Giriş başarılı.");
    }

    private JsonElement socialLogin(Ctx c, String idKey) {
        JsonObject in = Json.first(c.r.p("data"));
        if (s(in, "id").isEmpty()) {
            return fail("CUE005", "Sosyal hesap bilgisi eksik.");
        }
        JsonObject customer = store.customers.values().stream().filter(x -> s(x, idKey).equals(s(in, "id"))).findFirst()
                .orElse(findCustomer(s(in, "email"), ""));
        if (customer == null) {
            String[] name = s(in, "name").trim().split("\\s+(?=\\S+$)");
            customer = o("id", store.nextId(), "name", name[0], "surname", name.length > 1 ? name[1] : "", "email", s(in, "email"),
                    "password", "", "customer_group_id", "1", "sms_notify", "0", "mail_notify", "0", "kvkk", 0, "kvkk_approval_time", 0,
                    "picture_url", s(in, "picture_url"));
            store.customers.put(s(customer, "id"), customer);
        }
        customer.addProperty(idKey, s(in, "id"));
        return loggedIn(customer, "Giriş başarılı.");
    }

    private JsonElement forgotPassword(Ctx c) {
        JsonObject customer = findCustomer(c.r.p("email"), c.r.p("phone"));
        if (customer == null) {
            return fail("CUE003", "Bu bilgilerle kayıtlı üye bulunamadı.");
        }
        store.passwordResets.add(s(customer, "email"));
        return ok(null, "Şifre yenileme bağlantısı " + s(customer, "email") + " adresine gönderildi.");
    }

    private JsonElement addCustomer(Ctx c) {
        JsonObject in = Json.first(c.r.p("data"));
        for (String k : new String[]{"Name", "Surname", "Email", "Password"}) {
            if (s(in, k).trim().isEmpty()) {
                return fail("CUE006", k + " alanı zorunludur.", k);
            }
        }
        if (!s(in, "Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("CUE007", "E-posta adresi geçersiz.", "Email");
        }
        if (s(in, "Password").length() < 6) {
            return fail("CUE008", "Şifre en az 6 karakter olmalı.", "Password");
        }
        if (in.has("PasswordAgain") && !s(in, "PasswordAgain").equals(s(in, "Password"))) {
            return fail("CUE010", "Şifreler aynı değil.", "PasswordAgain");
        }
        if (findCustomer(s(in, "Email"), "") != null) {
            return fail("CUE002", "Bu e-posta adresiyle kayıtlı bir üye var.", "Email");
        }
        String mobile = s(in, "Mobile");
        if (Json.b(c.r.json(), "CheckMembershipWithPhone") && !mobile.isEmpty() && findCustomer("", mobile) != null) {
            return fail("CUE004", "Bu telefon numarasıyla kayıtlı bir üye var.", "Mobile");
        }
        JsonObject customer = o("id", store.nextId(), "created", Store.now(), "password", s(in, "Password"), "customer_group_id",
                s(in, "CompanyName").isEmpty() ? "1" : "2", "kvkk", Json.b(in, "Kvkk") ? 1 : 0,
                "kvkk_approval_time", Json.b(in, "Kvkk") ? Store.now() : 0, "sms_notify", Json.b(in, "IsSms") ? "1" : "0",
                "mail_notify", Json.b(in, "IsEmail") ? "1" : "0");
        applyCustomerFields(customer, in);
        store.customers.put(s(customer, "id"), customer);
        return loggedIn(customer, "Üyeliğiniz oluşturuldu.");
    }

    /** Copies the form's capitalised keys (CustomerModel) onto the stored customer. */
    private static void applyCustomerFields(JsonObject customer, JsonObject in) {
        String[][] keys = {{"Name", "name"}, {"Surname", "surname"}, {"Email", "email"}, {"Gender", "gender"}, {"Birthdate", "birthdate"},
                {"Mobile", "mobile_phone"}, {"Phone", "home_phone"}, {"OfficePhone", "office_phone"}, {"CompanyName", "company"},
                {"TaxOffice", "tax_office"}, {"TaxNo", "tax_number"}, {"IdentityNo", "identity_number"}, {"CityCode", "city_code"},
                {"TownCode", "town_code"}, {"Country", "country_code"}, {"Address", "address"}, {"Postcode", "post_code"}};
        for (String[] k : keys) {
            if (in.has(k[0])) {
                customer.addProperty(k[1], s(in, k[0]));
            }
        }
    }

    private JsonElement customerFields(String type) {
        String t = type.toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : a(cat.data, "customer_fields")) {
            JsonObject field = e.getAsJsonObject().deepCopy();
            boolean register = Json.b(field, "Register");
            boolean dealer = Json.b(field, "Dealer");
            field.remove("Register");
            field.remove("Dealer");
            if ((!register || !t.contains("update")) && (!dealer || t.contains("dealer"))) {
                out.add(field);
            }
        }
        return ok(out);
    }

    private JsonElement getCustomer(Ctx c) {
        JsonObject err = loginError(c, "");
        return err != null ? err : ok(Json.list(List.of(store.infoJson(c.customer))));
    }

    private JsonElement updateCustomer(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        JsonObject in = Json.first(c.r.p("data"));
        JsonObject customer = c.customer;
        if (in.has("Email")) {
            JsonObject other = findCustomer(s(in, "Email"), "");
            if (other != null && other != customer) {
                return fail("CUE002", "Bu e-posta adresiyle kayıtlı bir üye var.", "Email");
            }
        }
        if (!s(in, "Password").isEmpty()) {
            if (in.has("OldPassword") && !s(in, "OldPassword").equals(s(customer, "password"))) {
                return fail("MOB003", "Eski şifre yanlış.", "OldPassword");
            }
            if (s(in, "Password").length() < 6) {
                return fail("CUE008", "Şifre en az 6 karakter olmalı.", "Password");
            }
            if (in.has("PasswordAgain") && !s(in, "PasswordAgain").equals(s(in, "Password"))) {
                return fail("CUE010", "Şifreler aynı değil.", "PasswordAgain");
            }
            customer.addProperty("password", s(in, "Password"));
        }
        applyCustomerFields(customer, in);
        if (in.has("Kvkk")) {
            boolean approved = Json.b(in, "Kvkk");
            customer.addProperty("kvkk", approved ? 1 : 0);
            customer.addProperty("kvkk_approval_time", approved ? Store.now() : 0);
        }
        return ok(Json.list(List.of(store.infoJson(customer))), "Bilgileriniz güncellendi.");
    }

    private JsonElement deleteCustomer(Ctx c) {
        JsonObject err = loginError(c, "");
        if (err != null) {
            return err;
        }
        if (!c.r.p("Password").isEmpty() && !c.r.p("Password").equals(s(c.customer, "password"))) {
            return fail("CUE001", "Şifre hatalı.", "Password");
        }
        store.deleteCustomer(c.id());
        return ok(null, "Üyeliğiniz silindi.");
    }

    // ------------------------------------------------------------------ personalisation image upload

    private JsonElement upload(String productId, Backend.Req r) {
        JsonObject p = cat.product(productId);
        Backend.Part file = r.files.get("file0");
        if (p == null || a(p, "personalization").size() == 0) {
            return o("status", 0, "statusText", "Bu ürün kişiselleştirilemez.", "images", new JsonArray());
        }
        if (file == null || file.data.length == 0) {
            return o("status", 0, "statusText", "Dosya bulunamadı.", "images", new JsonArray());
        }
        if (!file.type.startsWith("image/")) {
            return o("status", 0, "statusText", "Yalnızca resim yüklenebilir.", "images", new JsonArray());
        }
        String path = "/uploads/personalization/" + productId + "/" + store.nextId() + "-" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        store.uploads.put(path, file.data);
        return o("status", 1, "statusText", "Yüklendi.", "images", Json.strings("https://shop-demo.example" + path), "url", r.p("url"));
    }
}
