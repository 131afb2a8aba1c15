// Stand-in for the app's backend: the in-memory shop state (API tokens, customers and their mobile
// tokens, carts, favourites, addresses, alarms, orders, returns, delivery choices, Hopi, uploads)
// and the cart arithmetic. Backend.reset() replaces it with a fresh one.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.backend.Json.a;
import static stubs.backend.Json.d;
import static stubs.backend.Json.o;
import static stubs.backend.Json.round2;
import static stubs.backend.Json.s;

public final class Store {
    /** One customer's cart: lines plus the coupon, campaign and Hopi choices. */
    public static final class Cart {
        /** Lines: product_id, variant_id, count, cart_index, gift_notes, order_notes, is_gift_package_active, personalization, personalization_id. */
        public final List<JsonObject> lines = new ArrayList<>();
        public String coupon = "";
        /** Selected campaign id per campaign group. */
        public final Map<String, String> campaigns = new HashMap<>();
        public String hopiCampaign = "";
        public double hopiCoin;
        int nextIndex;

        public double count() {
            return lines.stream().mapToDouble(l -> d(l, "count", 0)).sum();
        }
    }

    final Catalogue cat;
    final Map<String, String> apiTokens = new HashMap<>();
    final Map<String, JsonObject> customers = new LinkedHashMap<>();
    /** Mobile token -> {customer_id, expires (ms)}. */
    final Map<String, JsonObject> mobileTokens = new HashMap<>();
    final Map<String, Cart> carts = new HashMap<>();
    /** Customer id -> product id -> time added (s). */
    final Map<String, LinkedHashMap<String, Long>> favourites = new HashMap<>();
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    final List<JsonObject> alarms = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> returns = new ArrayList<>();
    /** Delivery choice per customer id, or per API token for guests: country/city/town/district, Date, OperationId. */
    final Map<String, JsonObject> locations = new HashMap<>();
    /** Hopi account per customer: birdId, balance, signedIn. */
    final Map<String, JsonObject> hopi = new HashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<String> passwordResets = new ArrayList<>();
    private int nextId = 1000;

    Store(Catalogue cat) {
        this.cat = cat;
        for (JsonElement e : a(cat.data, "customers")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            customers.put(s(c, "id"), c);
        }
    }

    synchronized String nextId() {
        return String.valueOf(++nextId);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ public accessors for tests

    public JsonObject customer(String id) {
        return customers.get(id);
    }

    public JsonObject customerByEmail(String email) {
        return customers.values().stream().filter(c -> s(c, "email").equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    public Cart cart(String customerId) {
        return carts.computeIfAbsent(customerId, k -> new Cart());
    }

    public List<String> favourites(String customerId) {
        return new ArrayList<>(favourites.getOrDefault(customerId, new LinkedHashMap<>()).keySet());
    }

    public List<JsonObject> addresses(String customerId) {
        return addresses.computeIfAbsent(customerId, k -> new ArrayList<>());
    }

    public List<JsonObject> alarms() {
        return alarms;
    }

    public List<JsonObject> orders() {
        return orders;
    }

    public List<JsonObject> returns() {
        return returns;
    }

    public Map<String, byte[]> uploads() {
        return uploads;
    }

    public List<String> passwordResets() {
        return passwordResets;
    }

    /** Makes a mobile token expired, so the next call that carries it gets MOB002. */
    public synchronized void expireMobileToken(String token) {
        JsonObject session = mobileTokens.get(token);
        if (session != null) {
            session.addProperty("expires", 0L);
        }
    }

    /** Moves an order to another status id (e.g. "6" delivered, so that it can be returned). */
    public synchronized void setOrderStatus(String orderCode, String statusId) {
        JsonObject order = order(orderCode);
        order.addProperty("OrderStatusId", statusId);
        order.addProperty("OrderStatus", s(Json.obj(cat.data, "order_statuses"), statusId));
        order.addProperty("OrderStatusTranslated", s(Json.obj(cat.data, "order_statuses"), statusId));
        order.addProperty("UpdateDateTimeStamp", String.valueOf(now()));
    }

    public JsonObject order(String idOrCode) {
        return orders.stream().filter(x -> s(x, "OrderCode").equals(idOrCode) || s(x, "OrderId").equals(idOrCode)).findFirst().orElse(null);
    }

    // ------------------------------------------------------------------ tokens

    String newApiToken(String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        apiTokens.put(token, user);
        return token;
    }

    String newMobileToken(String customerId) {
        String token = "m" + UUID.randomUUID().toString().replace("-", "");
        long days = (long) d(cat.data, "mobile_token_days", 30);
        mobileTokens.put(token, o("customer_id", customerId, "expires", System.currentTimeMillis() + days * 86_400_000L));
        return token;
    }

    // ------------------------------------------------------------------ customers

    /** The customer as the login calls answer it (customer/login, check, facebookCheck, googleCheck, addCustomers). */
    JsonObject loginJson(JsonObject c, String mobileToken) {
        return o("id", s(c, "id"), "name", s(c, "name"), "surname", s(c, "surname"), "email", s(c, "email"),
                "gender", s(c, "gender"), "mobile_phone", s(c, "mobile_phone"), "mobile_token", mobileToken,
                "kvkk", (int) d(c, "kvkk", 0), "kvkk_approval_time", (long) d(c, "kvkk_approval_time", 0),
                "birthdate", birthSeconds(c), "sms_notify", s(c, "sms_notify"), "mail_notify", s(c, "mail_notify"),
                "customer_group_id", s(c, "customer_group_id"), "cart_total_count", cart(s(c, "id")).count());
    }

    /** The customer as mobile/getCustomer and mobile/updateCustomer answer it. */
    JsonObject infoJson(JsonObject c) {
        return o("id", s(c, "id"), "name", s(c, "name"), "surname", s(c, "surname"), "email", s(c, "email"),
                "gender", s(c, "gender"), "mobile", s(c, "mobile_phone"), "mobile_phone", s(c, "mobile_phone"),
                "birthdate", s(c, "birthdate"), "birthdateTimeStamp", birthSeconds(c), "customerGroupId", s(c, "customer_group_id"),
                "smsNotify", s(c, "sms_notify"), "mailNotify", s(c, "mail_notify"), "kvkk", (int) d(c, "kvkk", 0),
                "kvkkApprovalTime", (long) d(c, "kvkk_approval_time", 0), "company", s(c, "company"),
                "taxOffice", s(c, "tax_office"), "taxNumber", s(c, "tax_number"), "identityNumber", s(c, "identity_number"));
    }

    private static long birthSeconds(JsonObject c) {
        try {
            return LocalDate.parse(s(c, "birthdate")).atStartOfDay(ZoneId.of("UTC")).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    void deleteCustomer(String id) {
        customers.remove(id);
        mobileTokens.values().removeIf(t -> s(t, "customer_id").equals(id));
        carts.remove(id);
        favourites.remove(id);
        addresses.remove(id);
        alarms.removeIf(x -> s(x, "customerId").equals(id));
        hopi.remove(id);
        locations.remove(id);
    }

    // ------------------------------------------------------------------ cart

    /** Why a coupon can't be used on this cart, or null when it can. */
    String couponProblem(String customerId, String code, double priceCart, String currency) {
        JsonObject coupon = coupon(code);
        if (coupon == null) {
            return "Kupon kodu geçersiz.";
        }
        String today = LocalDate.now().toString();
        if (today.compareTo(s(coupon, "StartDate")) < 0 || today.compareTo(s(coupon, "FinishDate")) > 0) {
            return "Kuponun kullanım süresi dolmuş.";
        }
        double min = d(coupon, "PriceMinLimit", 0) / cat.rate(currency);
        if (priceCart < min) {
            return "Bu kupon en az " + round2(min) + " " + currency + " tutarındaki sepetlerde geçerlidir.";
        }
        if (couponUses(customerId, code) >= d(coupon, "MaxUsageCount", 1)) {
            return "Bu kuponu daha önce kullandınız.";
        }
        return null;
    }

    JsonObject coupon(String code) {
        for (JsonElement e : a(cat.data, "coupons")) {
            if (s(e.getAsJsonObject(), "Code").equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    long couponUses(String customerId, String code) {
        return orders.stream().filter(x -> s(x, "CustomerId").equals(customerId) && s(x, "VoucherCode").equalsIgnoreCase(code)).count();
    }

    JsonObject campaign(String id) {
        for (JsonElement e : a(cat.data, "campaigns")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject hopiCampaign(String idOrCode) {
        for (JsonElement e : a(cat.data, "hopi_campaigns")) {
            JsonObject h = e.getAsJsonObject();
            if (s(h, "id").equals(idOrCode) || s(h, "code").equals(idOrCode)) {
                return h;
            }
        }
        return null;
    }

    /** Sum of line prices with VAT (and personalisation extras) in the currency. */
    double priceCart(Cart cart, String currency) {
        double sum = 0;
        for (JsonObject l : cart.lines) {
            sum += cat.grossPrice(cat.product(s(l, "product_id")), currency) * d(l, "count", 0);
        }
        return round2(sum);
    }

    /** The cart as the app's GetCartResponseItem.DataBean reads it, all figures computed now. */
    JsonObject cartJson(String customerId, String currency) {
        Cart cart = cart(customerId);
        JsonObject settings = Json.obj(cat.data, "settings");
        double rate = cat.rate(currency);
        JsonArray products = new JsonArray();
        double personalisation = 0;
        double giftPackages = 0;
        boolean stockOk = true;
        for (JsonObject l : cart.lines) {
            JsonObject p = cat.product(s(l, "product_id"));
            String variantId = s(l, "variant_id");
            JsonObject v = cat.variant(p, variantId);
            double count = d(l, "count", 0);
            double stock = cat.stock(p, variantId);
            stockOk &= count <= stock;
            double extra = 0;
            for (JsonElement e : a(l, "personalization")) {
                JsonObject field = e.getAsJsonObject();
                if (!s(field, "value").isEmpty()) {
                    extra += d(field, "price", 0) / rate;
                }
            }
            personalisation += extra * count;
            if (Json.b(l, "is_gift_package_active")) {
                giftPackages += d(settings, "gift_package_cost", 0) / rate;
            }
            JsonObject full = cat.productJson(p, currency);
            double gross = cat.grossPrice(p, currency);
            String variantName = v == null ? "" : (s(v, "v1") + (s(v, "v2").isEmpty() ? "" : " / " + s(v, "v2")));
            JsonObject line = o("id", s(p, "id"), "variant_id", variantId.isEmpty() ? 0 : Integer.parseInt(variantId), "cart_index", (int) d(l, "cart_index", 0), "count", count,
                    "title", s(p, "title"), "variant_name", variantName, "stock", stock, "in_stock", stock > 0,
                    "image", v != null && !s(v, "image").isEmpty() ? cat.imageItem(s(v, "image"), variantId) : full.get("image"),
                    "price_total", round2((gross + extra) * count), "campaign_name", "", "gift_notes", s(l, "gift_notes"),
                    "order_notes", s(l, "order_notes"), "is_gift_package_active", Json.b(l, "is_gift_package_active"),
                    "personalization", a(l, "personalization").size() > 0 ? a(l, "personalization") : a(p, "personalization"),
                    "personalization_id", s(l, "personalization_id"));
            for (String k : new String[]{"stock_unit", "stock_unit_id", "stock_increment", "min_order_count", "price_sell", "vat",
                    "display_vat", "price_not_discounted", "discount_percent", "is_display_discounted_active", "target_currency",
                    "category_id", "category_name", "brand"}) {
                line.add(k, full.get(k));
            }
            products.add(line);
        }
        double priceCart = priceCart(cart, currency);
        double priceCampaign = 0;
        boolean freeCargo = false;
        JsonArray campaignList = new JsonArray();
        for (JsonElement e : a(cat.data, "campaigns")) {
            JsonObject c = e.getAsJsonObject();
            boolean selected = s(c, "id").equals(cart.campaigns.get(s(c, "group")));
            boolean reached = priceCart >= d(c, "min_total", 0) / rate;
            if (selected && reached) {
                if (s(c, "type").equals("percent")) {
                    priceCampaign += priceCart * d(c, "value", 0) / 100;
                } else if (s(c, "type").equals("free_cargo")) {
                    freeCargo = true;
                }
            }
            campaignList.add(o("id", s(c, "id"), "group", s(c, "group"), "title", s(c, "title"), "description", s(c, "description"),
                    "selected", selected, "is_active", reached));
        }
        double priceCoupon = 0;
        if (!cart.coupon.isEmpty()) {
            if (couponProblem(customerId, cart.coupon, priceCart, currency) == null) {
                JsonObject coupon = coupon(cart.coupon);
                // PercentType "1" is an amount, any other a percentage (as the app's coupon list reads it).
                priceCoupon = s(coupon, "PercentType").equals("1") ? Math.min(priceCart, d(coupon, "PercentValue", 0) / rate)
                        : priceCart * d(coupon, "PercentValue", 0) / 100;
            } else {
                cart.coupon = "";
            }
        }
        double freeLimit = d(settings, "free_shipping_limit", 0) / rate;
        boolean cargoFree = cart.lines.isEmpty() || freeCargo || (freeLimit > 0 && priceCart >= freeLimit);
        double priceCargo = cargoFree ? 0 : d(Json.obj(cat.data, "cargo"), "price", 0) / rate;
        JsonObject hopiCampaign = hopiCampaign(cart.hopiCampaign);
        double coinBenefit = hopiCampaign == null ? 0 : priceCart * d(hopiCampaign, "rate", 0) / 100;
        double general = Math.max(0, priceCart + personalisation + giftPackages + priceCargo - priceCampaign - priceCoupon - cart.hopiCoin);
        double minCart = d(settings, "min_cart_price", 0) / rate;
        String favour = s(settings, "favor_coupon");
        boolean favourUsable = !favour.isEmpty() && coupon(favour) != null && couponUses(customerId, favour) < d(coupon(favour), "MaxUsageCount", 1);
        JsonObject hopiAccount = hopi.get(customerId);
        return o("products", products, "cart_total_count", cart.count(), "campaign_list", campaignList,
                "price_cart", round2(priceCart), "price_general", round2(general), "price_cargo", round2(priceCargo),
                "price_coupon", round2(priceCoupon), "price_campaign", round2(priceCampaign),
                "price_personalization", round2(personalisation), "price_gift_package", round2(giftPackages),
                "display_cargo", true, "is_cargo_free", cargoFree, "cargo_name", s(Json.obj(cat.data, "cargo"), "name"),
                "is_buy_button_active", !cart.lines.isEmpty() && stockOk && priceCart >= minCart,
                "min_cart_price", round2(minCart), "free_shipping_limit", round2(freeLimit),
                "remaining_for_free_shipping", round2(Math.max(0, freeLimit - priceCart)),
                "target_currency", currency, "coupon_code", cart.coupon,
                "is_favor_coupon_active", favourUsable, "favor_coupon", favourUsable ? favour : "",
                "is_discount_coupon_active", true, "is_gift_note_active", Json.b(settings, "is_gift_note_active"),
                "is_order_note_active", Json.b(settings, "is_order_note_active"),
                "gift_package_cost", round2(d(settings, "gift_package_cost", 0) / rate),
                "hopi", o("status", Json.b(settings, "hopi_active") ? 1 : 0, "customer", o(
                        "signedIn", hopiAccount != null && Json.b(hopiAccount, "signedIn") ? 1 : 0,
                        "campaignName", hopiCampaign == null ? "" : s(hopiCampaign, "name"),
                        "coinAmount", round2(cart.hopiCoin), "coinBenefitTotal", round2(coinBenefit))));
    }

    // ------------------------------------------------------------------ orders

    /**
     * Places an order from the customer's cart, the way the shop's web checkout does: stock is
     * taken, the coupon counts as used, the cart empties. Returns the order (OrderItem fields).
     */
    public synchronized JsonObject checkout(String customerId, String paymentType) {
        JsonObject c = customers.get(customerId);
        Cart cart = cart(customerId);
        if (c == null || cart.lines.isEmpty()) {
            throw new IllegalStateException("no customer or empty cart: " + customerId);
        }
        String currency = "TRY";
        JsonObject totals = cartJson(customerId, currency);
        String id = nextId();
        long time = now();
        JsonArray details = new JsonArray();
        for (JsonElement e : a(totals, "products")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = cat.product(s(line, "id"));
            JsonObject v = cat.variant(p, s(line, "variant_id"));
            details.add(o("ProductId", s(p, "id"), "OrderProductId", nextId(), "ProductCode", s(p, "product_code"),
                    "ProductName", s(p, "title"), "Quantity", String.valueOf((int) d(line, "count", 0)), "StockUnit", s(line, "stock_unit"),
                    "Vat", s(p, "vat"), "SellingCurrency", currency, "SellingCurrencyExchangeRate", 1.0,
                    "SellingPrice", cat.grossPrice(p, currency), "SellingPriceWithoutVat", cat.price(p, currency),
                    "Barcode", s(p, "barcode"), "Brand", s(line, "brand"), "SubProductId", s(line, "variant_id"),
                    "SubProductCode", s(line, "variant_id"), "Property1", v == null ? "" : s(v, "v1"), "Property2", v == null ? "" : s(v, "v2"),
                    "Personalization", a(line, "personalization").toString(), "OrderNote", s(line, "order_notes"),
                    "ImageUrl", s(Json.obj(line, "image"), "medium"), "GiftPackage", Json.b(line, "is_gift_package_active") ? "1" : "0",
                    "GiftNote", s(line, "gift_notes"), "Category", s(line, "category_name")));
            cat.takeStock(p, s(line, "variant_id"), d(line, "count", 0));
        }
        List<JsonObject> own = addresses(customerId);
        JsonObject address = own.isEmpty() ? new JsonObject() : own.get(0);
        String status = "2";
        JsonObject order = o("OrderId", id, "OrderCode", "SO" + id, "OrderDateTimeStamp", time, "UpdateDate", "", "UpdateDateTimeStamp", String.valueOf(time),
                "OrderStatusId", status, "OrderStatus", s(Json.obj(cat.data, "order_statuses"), status),
                "OrderStatusTranslated", s(Json.obj(cat.data, "order_statuses"), status),
                "OrderTotalPrice", d(totals, "price_general", 0), "OrderSubtotal", s(totals, "price_cart"),
                "DiscountTotal", round2(d(totals, "price_coupon", 0) + d(totals, "price_campaign", 0)), "TaxTotal", "",
                "Currency", currency, "SiteDefaultCurrency", "TRY", "Language", "tr", "ExchangeRate", 1.0,
                "CustomerId", customerId, "CustomerCode", customerId, "CustomerUsername", s(c, "email"),
                "CustomerGroupId", s(c, "customer_group_id"), "PaymentTypeId", "1", "PaymentType", paymentType, "Installment", "1",
                "CargoTrackingCode", "", "CargoId", "1", "CargoCode", s(Json.obj(cat.data, "cargo"), "code"),
                "Cargo", s(Json.obj(cat.data, "cargo"), "name"), "CustomerName", s(c, "name") + " " + s(c, "surname"),
                "CustomerPhone", s(c, "mobile_phone"), "ServiceChargeWithVat", 0.0, "CargoChargeWithVat", d(totals, "price_cargo", 0),
                "Application", "app_android", "DeliveryDateTimeStamp", time + 3 * 86400, "DeliveryDate", "",
                "VoucherCode", cart.coupon, "TransactionId", "T" + id,
                "DeliveryName", s(address, "fullname"), "DeliveryMobile", s(address, "mobile_phone"), "DeliveryAddress", s(address, "address"),
                "DeliveryCity", s(address, "city"), "DeliveryTown", s(address, "town"), "DeliveryNeighbourhood", s(address, "district"),
                "DeliveryCountry", s(address, "country"), "DeliveryZipcode", s(address, "post_code"),
                "InvoiceName", s(address, "fullname"), "InvoiceAddress", s(address, "address"), "InvoiceCity", s(address, "city"),
                "InvoiceTown", s(address, "town"), "Invoice_country", s(address, "country"),
                "OrderDetails", details, "Archive", "0");
        orders.add(order);
        carts.remove(customerId);
        return order;
    }

    /** Items of an order line already asked back; the app names the line's OrderProductId "ProductId". */
    int returned(JsonObject order, String orderProductId) {
        int n = 0;
        for (JsonObject r : returns) {
            if (s(r, "OrderId").equals(s(order, "OrderId"))) {
                for (JsonElement e : a(r, "Products")) {
                    if (s(e.getAsJsonObject(), "ProductId").equals(orderProductId)) {
                        n += (int) d(e.getAsJsonObject(), "Count", 0);
                    }
                }
            }
        }
        return n;
    }
}
