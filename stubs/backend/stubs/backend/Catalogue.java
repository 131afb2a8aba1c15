// Stand-in for the app's backend: the catalogue read from stubs/backend/catalogue.json (categories,
// brands, products with variants and stock, comments, regions, content) and the product queries.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stubs.backend.Json.a;
import static stubs.backend.Json.d;
import static stubs.backend.Json.o;
import static stubs.backend.Json.round2;
import static stubs.backend.Json.s;

/**
 * Reads one UTF-8 JSON file once through load, indexes products, categories and brands by id in
 * file order, and answers every query from those maps, so takeStock's in-place edits to the loaded
 * objects show up in all later stock reads. Prices divide by the currency's rate, and the gross
 * price adds VAT; both the price filter and sorts 1 and 2 use the gross price. A typical listing
 * runs find, then sort, then filters over the same result list. Products count as new within 90
 * days of the newest added date in the file. Region lookups step down through cities, towns and
 * districts.
 */
public final class Catalogue {
    final JsonObject data;
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> brands = new LinkedHashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    private final LocalDate newestAdded;

    private Catalogue(JsonObject data) {
        this.data = data;
        a(data, "products").forEach(e -> products.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        a(data, "categories").forEach(e -> categories.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        a(data, "brands").forEach(e -> brands.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        a(data, "comments").forEach(e -> comments.add(e.getAsJsonObject()));
        newestAdded = products.values().stream().map(p -> LocalDate.parse(s(p, "added"))).max(Comparator.naturalOrder()).orElse(LocalDate.now());
    }

    static Catalogue load(Path file) {
        try {
            return new Catalogue(Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.toAbsolutePath(), e);
        }
    }

    public JsonObject product(String id) {
        return products.get(id);
    }

    public Map<String, JsonObject> products() {
        return products;
    }

    public List<JsonObject> comments() {
        return comments;
    }

    // ------------------------------------------------------------------ money and stock

    /** The requested currency when the catalogue knows it, else the default one. */
    String currency(String requested) {
        for (JsonElement e : a(data, "currencies")) {
            if (s(e.getAsJsonObject(), "id").equalsIgnoreCase(requested)) {
                return s(e.getAsJsonObject(), "id");
            }
        }
        return "TRY";
    }

    double rate(String currency) {
        for (JsonElement e : a(data, "currencies")) {
            if (s(e.getAsJsonObject(), "id").equals(currency)) {
                return d(e.getAsJsonObject(), "rate", 1);
            }
        }
        return 1;
    }

    /** Net price of a product in the given currency. */
    double price(JsonObject p, String currency) {
        return round2(d(p, "price", 0) / rate(currency));
    }

    /** Price with VAT, as the cart and the price filter count it. */
    double grossPrice(JsonObject p, String currency) {
        return round2(price(p, currency) * (100 + d(p, "vat", 0)) / 100);
    }

    JsonObject variant(JsonObject p, String variantId) {
        for (JsonElement e : a(p, "variants")) {
            if (s(e.getAsJsonObject(), "id").equals(variantId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stock of one variant, or of the product; a product with variants sums them. */
    double stock(JsonObject p, String variantId) {
        JsonObject v = variant(p, variantId);
        if (v != null) {
            return d(v, "stock", 0);
        }
        JsonArray variants = a(p, "variants");
        if (variants.size() > 0) {
            double sum = 0;
            for (JsonElement e : variants) {
                sum += d(e.getAsJsonObject(), "stock", 0);
            }
            return sum;
        }
        return d(p, "stock", 0);
    }

    void takeStock(JsonObject p, String variantId, double count) {
        JsonObject holder = variant(p, variantId) != null ? variant(p, variantId) : p;
        holder.addProperty("stock", d(holder, "stock", 0) - count);
    }

    boolean isNew(JsonObject p) {
        return !LocalDate.parse(s(p, "added")).isBefore(newestAdded.minusDays(90));
    }

    int discountPercent(JsonObject p) {
        double before = d(p, "price_not_discounted", 0);
        return before <= 0 ? 0 : (int) Math.round((before - d(p, "price", 0)) / before * 100);
    }

    // ------------------------------------------------------------------ rendering

    String image(String file, String size) {
        return s(data, "image_base") + size + "/" + file;
    }

    JsonObject imageItem(String file, String variantId) {
        return o("small", image(file, "small"), "medium", image(file, "medium"), "big", image(file, "big"),
                "variant_id", variantId, "variant_type_id", "", "title", "");
    }

    String url(String slug) {
        return s(data, "site_base") + slug;
    }

    /** The other products of the product's category: the detail page's similar products (product_ids). */
    private String similarIds(JsonObject p) {
        return products.values().stream().filter(x -> x != p && s(x, "category_id").equals(s(p, "category_id")))
                .map(x -> s(x, "id")).collect(Collectors.joining(","));
    }

    String categoryName(String id) {
        return categories.containsKey(id) ? s(categories.get(id), "name") : "";
    }

    /** A product as the app's ProductItem reads it, priced in the requested currency. */
    JsonObject productJson(JsonObject p, String currency) {
        String id = s(p, "id");
        double price = price(p, currency);
        double before = round2(d(p, "price_not_discounted", 0) / rate(currency));
        double stock = stock(p, "");
        boolean hasVariant = a(p, "variants").size() > 0;
        boolean personalised = a(p, "personalization").size() > 0;
        int discount = discountPercent(p);
        JsonArray images = new JsonArray();
        a(p, "images").forEach(f -> images.add(imageItem(f.getAsString(), "")));
        for (JsonElement e : a(p, "variants")) {
            JsonObject v = e.getAsJsonObject();
            if (!s(v, "image").isEmpty()) {
                images.add(imageItem(s(v, "image"), s(v, "id")));
            }
        }
        List<JsonObject> productComments = comments.stream().filter(c -> s(c, "product_id").equals(id)).collect(Collectors.toList());
        double rank = productComments.stream().mapToDouble(c -> d(c, "rate", 0)).average().orElse(0);
        JsonArray titles = a(p, "variant_titles");
        JsonObject brand = brands.getOrDefault(s(p, "brand_id"), new JsonObject());
        double gross = grossPrice(p, currency);
        JsonObject json = o(
                "id", id, "title", s(p, "title"), "brand", s(brand, "name"), "brand_id", s(p, "brand_id"),
                "category_id", s(p, "category_id"), "category_name", categoryName(s(p, "category_id")),
                "url", url("urun/" + id), "barcode", s(p, "barcode"), "product_code", s(p, "product_code"), "model", "",
                "short_description", s(p, "description").replaceAll("<[^>]+>", ""), "description", s(p, "description"),
                "additional_field_1", similarIds(p),
                "image", images.size() > 0 ? images.get(0) : o(), "image_list", images, "image_ratio", 1.0,
                "price_sell", price, "price_buy", price, "price_not_discounted", before, "vat", (int) d(p, "vat", 0), "display_vat", "1",
                "discount_percent", discount, "is_discount_active", discount > 0 ? "1" : "0",
                "is_display_discounted_active", discount > 0 ? "1" : "0",
                "currency", "TRY", "target_currency", currency,
                "in_stock", stock > 0, "stock", stock, "stock_unit", s(p, "stock_unit").isEmpty() ? "Adet" : s(p, "stock_unit"),
                "stock_unit_id", "1", "stock_increment", d(p, "stock_increment", 1), "min_order_count", d(p, "min_order_count", 1),
                "max_order_count", stock, "is_display_product", Json.b(p, "shown_without_price") ? "1" : "0",
                "deal", s(p, "deal_end_date").isEmpty() ? 0 : 1, "deal_end_date", s(p, "deal_end_date"),
                "comment_count", productComments.size(), "comment_rank", round2(rank),
                "has_variant", hasVariant ? "1" : "0", "variants", variantTree(p), "variant_id", "", "variant_name", "",
                "variant_feature1_selected", "", "variant_feature2_selected", "",
                "variant_feature1_title", titles.size() > 0 ? titles.get(0).getAsString() : "",
                "variant_feature2_title", titles.size() > 1 ? titles.get(1).getAsString() : "",
                "is_personalization_active", personalised, "personalization", a(p, "personalization"),
                "is_new_product", isNew(p) ? "1" : "0", "s1", s(p, "s1"), "s2", s(p, "s2"), "numeric1", s(p, "numeric1").isEmpty() ? "0" : s(p, "numeric1"), "can_add_cart_in_list", !hasVariant && !personalised && stock > 0,
                "payment_options", Json.list(List.of(o("title", "Kredi Kartı", "price", gross), o("title", "Havale/EFT", "price", round2(gross * 0.97)))),
                "credit_card_installments", Json.list(List.of(o("title", "Kredi Kartı", "image_url", image("card.png", "small"),
                        "installments", Json.list(List.of(installment(gross, 1, 0), installment(gross, 3, 0), installment(gross, 6, 1.05)))))));
        return json;
    }

    private JsonObject installment(double gross, int count, double interest) {
        double total = round2(interest > 0 ? gross * interest : gross);
        return o("count", count, "extra_count", 0, "amount", round2(total / count), "total", total);
    }

    /** Variants as the app's VariantItem tree: first feature, with the second feature as children. */
    JsonArray variantTree(JsonObject p) {
        Map<String, JsonObject> firsts = new LinkedHashMap<>();
        for (JsonElement e : a(p, "variants")) {
            JsonObject v = e.getAsJsonObject();
            double stock = d(v, "stock", 0);
            JsonObject first = firsts.computeIfAbsent(s(v, "v1_id"), k -> o("type", s(v, "v1"), "type_id", s(v, "v1_id"),
                    "variant_id", s(v, "id"), "type_image", s(v, "image").isEmpty() ? "" : image(s(v, "image"), "small"),
                    "in_stock", false, "stock", 0.0, "selected", false, "children", new JsonArray()));
            first.addProperty("stock", d(first, "stock", 0) + stock);
            first.addProperty("in_stock", d(first, "stock", 0) > 0);
            if (!s(v, "v2_id").isEmpty()) {
                first.getAsJsonArray("children").add(o("type", s(v, "v2"), "type_id", s(v, "v2_id"), "variant_id", s(v, "id"),
                        "type_image", "", "in_stock", stock > 0, "stock", stock, "selected", false, "children", new JsonArray()));
            }
        }
        return Json.list(firsts.values());
    }

    /** A product as a showcase option (IndexItem.OptionsBean). */
    JsonObject optionJson(JsonObject p, String currency) {
        JsonObject full = productJson(p, currency);
        JsonObject option = o("type", "product", "type_id", s(p, "id"), "name", s(p, "title"), "image", Json.obj(full, "image").get("medium"),
                "type_arr", Json.list(List.of(o("type", "product", "type_id", s(p, "id")))), "story_items", new JsonArray());
        for (String k : Arrays.asList("id", "variant_id", "url", "price_sell", "price_not_discounted", "display_vat", "is_display_product",
                "brand", "vat", "in_stock", "target_currency", "currency", "deal", "deal_end_date", "discount_percent",
                "is_new_product", "s1", "s2", "is_discount_active", "is_display_discounted_active", "image_ratio", "has_variant")) {
            option.add(k, full.get(k));
        }
        return option;
    }

    JsonObject categoryOption(JsonObject c) {
        String id = s(c, "id");
        return o("type", "category", "id", id, "type_id", id, "name", s(c, "name"), "image", image(s(c, "image"), "medium"),
                "url", url(s(c, "url")), "type_arr", Json.list(List.of(o("type", "category", "type_id", id))), "story_items", new JsonArray());
    }

    /** Children of a category ("0" or "" for the roots), with `depth` further levels below each. */
    JsonArray categoryTree(String parent, int depth) {
        String key = parent.isEmpty() ? "0" : parent;
        JsonArray out = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (!s(c, "parent_id").equals(key)) {
                continue;
            }
            String id = s(c, "id");
            boolean leaf = categories.values().stream().noneMatch(x -> s(x, "parent_id").equals(id));
            out.add(o("id", id, "parent_id", s(c, "parent_id"), "name", s(c, "name"), "url", url(s(c, "url")),
                    "image", image(s(c, "image"), "medium"), "icon_url", image(s(c, "image"), "small"),
                    "is_root", key.equals("0"), "is_leaf", leaf, "type", "category",
                    "type_arr", Json.list(List.of(o("type", "category", "type_id", id))),
                    "children", depth > 0 && !leaf ? categoryTree(id, depth - 1) : null));
        }
        return out;
    }

    Set<String> withDescendants(String categoryId) {
        Set<String> ids = new HashSet<>();
        ids.add(categoryId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : categories.values()) {
                if (ids.contains(s(c, "parent_id")) && ids.add(s(c, "id"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    // ------------------------------------------------------------------ product/find

    /**
     * Products matching the form filters: category (with sub-categories), brand ("1-2" or "1+2"),
     * search/q/keyword (title, brand, code), barcode, product_ids (comma separated), price
     * ("min-max", with VAT in the requested currency), stock=1, discounted=1, new_products=1 and
     * multi_color (first variant feature ids).
     */
    List<JsonObject> find(Map<String, String> f, String currency) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (matches(p, f, currency)) {
                out.add(p);
            }
        }
        return out;
    }

    private static Set<String> ids(String value) {
        return Arrays.stream(value.split("[-+,|]")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toSet());
    }

    private boolean matches(JsonObject p, Map<String, String> f, String currency) {
        String category = f.getOrDefault("category", "");
        if (!category.isEmpty() && !category.equals("0") && !withDescendants(category).contains(s(p, "category_id"))) {
            return false;
        }
        String brand = f.getOrDefault("brand", "");
        if (!brand.isEmpty() && !ids(brand).contains(s(p, "brand_id"))) {
            return false;
        }
        String word = f.getOrDefault("search", f.getOrDefault("q", f.getOrDefault("keyword", ""))).trim().toLowerCase(new Locale("tr"));
        if (!word.isEmpty()) {
            String text = (s(p, "title") + " " + s(brands.getOrDefault(s(p, "brand_id"), new JsonObject()), "name") + " "
                    + s(p, "product_code") + " " + categoryName(s(p, "category_id"))).toLowerCase(new Locale("tr"));
            if (!text.contains(word)) {
                return false;
            }
        }
        String barcode = f.getOrDefault("barcode", "");
        if (!barcode.isEmpty() && !barcode.equals(s(p, "barcode"))) {
            return false;
        }
        String productIds = f.getOrDefault("product_ids", "");
        if (!productIds.isEmpty() && !ids(productIds).contains(s(p, "id"))) {
            return false;
        }
        String price = f.getOrDefault("price", "");
        if (!price.isEmpty()) {
            String[] range = price.split("-");
            double gross = grossPrice(p, currency);
            try {
                if (gross < Double.parseDouble(range[0]) || (range.length > 1 && !range[1].isEmpty() && gross > Double.parseDouble(range[1]))) {
                    return false;
                }
            } catch (NumberFormatException ignored) {
                // an unreadable range filters nothing
            }
        }
        if (f.getOrDefault("stock", "").equals("1") && stock(p, "") <= 0) {
            return false;
        }
        if (f.getOrDefault("discounted", "").equals("1") && discountPercent(p) <= 0) {
            return false;
        }
        if (f.getOrDefault("new_products", "").equals("1") && !isNew(p)) {
            return false;
        }
        String colors = f.getOrDefault("multi_color", "");
        if (!colors.isEmpty()) {
            Set<String> wanted = ids(colors);
            boolean any = false;
            for (JsonElement e : a(p, "variants")) {
                any |= wanted.contains(s(e.getAsJsonObject(), "v1_id"));
            }
            return any;
        }
        return true;
    }

    /** Sort ids as listed in the data file: 1 price up, 2 price down, 3 newest, 4 name; else catalogue order. */
    void sort(List<JsonObject> list, String sortId, String currency) {
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> grossPrice(p, currency));
        switch (sortId) {
            case "1":
                list.sort(byPrice);
                break;
            case "2":
                list.sort(byPrice.reversed());
                break;
            case "3":
                list.sort(Comparator.comparing((JsonObject p) -> s(p, "added")).reversed());
                break;
            case "4":
                list.sort(Comparator.comparing(p -> s(p, "title"), java.text.Collator.getInstance(new Locale("tr"))));
                break;
            default:
                break;
        }
    }

    /** The filter groups (FilterItem) for a result list, with the current selection marked. */
    JsonArray filters(List<JsonObject> result, Map<String, String> f, String sortId) {
        JsonArray out = new JsonArray();
        List<JsonObject> sorts = new ArrayList<>();
        a(data, "sorts").forEach(e -> sorts.add(o("id", s(e.getAsJsonObject(), "id"), "name", s(e.getAsJsonObject(), "name"),
                "selected", s(e.getAsJsonObject(), "id").equals(sortId) ? "1" : "0")));
        out.add(o("id", "sort", "name", "Sıralama", "select_single", 1, "list", Json.list(sorts)));

        String category = f.getOrDefault("category", "");
        out.add(o("id", "category", "name", "Kategori", "select_single", 1, "list", categoryFilter("0", category, result)));

        Set<String> brandSel = ids(f.getOrDefault("brand", ""));
        List<JsonObject> brandItems = new ArrayList<>();
        for (JsonObject b : brands.values()) {
            long count = result.stream().filter(p -> s(p, "brand_id").equals(s(b, "id"))).count();
            if (count > 0 || brandSel.contains(s(b, "id"))) {
                brandItems.add(o("id", s(b, "id"), "name", s(b, "name"), "count", count, "selected", brandSel.contains(s(b, "id")) ? "1" : "0"));
            }
        }
        out.add(o("id", "brand", "name", "Marka", "select_single", 0, "list", Json.list(brandItems)));

        List<JsonObject> colorItems = new ArrayList<>();
        Set<String> colorSel = ids(f.getOrDefault("multi_color", ""));
        Map<String, String> colors = new LinkedHashMap<>();
        Map<String, Integer> colorCounts = new LinkedHashMap<>();
        for (JsonObject p : result) {
            Set<String> seen = new HashSet<>();
            for (JsonElement e : a(p, "variants")) {
                JsonObject v = e.getAsJsonObject();
                colors.put(s(v, "v1_id"), s(v, "v1"));
                if (seen.add(s(v, "v1_id"))) {
                    colorCounts.merge(s(v, "v1_id"), 1, Integer::sum);
                }
            }
        }
        colors.forEach((id, name) -> colorItems.add(o("id", id, "name", name, "count", colorCounts.get(id), "selected", colorSel.contains(id) ? "1" : "0")));
        if (!colorItems.isEmpty()) {
            out.add(o("id", "multi_color", "name", "Renk", "select_single", 0, "list", Json.list(colorItems)));
        }

        String price = f.getOrDefault("price", "");
        List<JsonObject> ranges = new ArrayList<>();
        a(data, "price_ranges").forEach(e -> ranges.add(o("id", e.getAsString(), "name", e.getAsString(), "selected", e.getAsString().equals(price) ? "1" : "0")));
        out.add(o("id", "price", "name", "Fiyat", "select_single", 1, "list", Json.list(ranges)));

        out.add(o("id", "stock", "name", "Stoktakiler", "select_single", 1,
                "list", Json.list(List.of(o("id", "1", "name", "Sadece stoktakiler", "selected", f.getOrDefault("stock", "").equals("1") ? "1" : "0")))));
        return out;
    }

    private JsonArray categoryFilter(String parent, String selected, List<JsonObject> result) {
        JsonArray out = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (!s(c, "parent_id").equals(parent)) {
                continue;
            }
            Set<String> tree = withDescendants(s(c, "id"));
            long count = result.stream().filter(p -> tree.contains(s(p, "category_id"))).count();
            JsonArray children = categoryFilter(s(c, "id"), selected, result);
            out.add(o("id", s(c, "id"), "name", s(c, "name"), "count", count, "selected", s(c, "id").equals(selected) ? "1" : "0",
                    "children", children.size() > 0 ? children : null));
        }
        return out;
    }

    /** Product features as the detail page's filter list (ProductDetailFilterItem: id, name). */
    JsonArray features(JsonObject p) {
        JsonArray out = new JsonArray();
        Json.obj(p, "features").entrySet().forEach(e -> out.add(o("id", e.getKey(), "name", e.getValue().getAsString())));
        return out;
    }

    // ------------------------------------------------------------------ search, links, regions, content

    /** Suggestions for a search word: products, categories and brands whose names contain it. */
    JsonObject suggestions(String word) {
        String w = word.trim().toLowerCase(new Locale("tr"));
        List<JsonObject> ps = new ArrayList<>();
        List<JsonObject> cs = new ArrayList<>();
        List<JsonObject> bs = new ArrayList<>();
        if (!w.isEmpty()) {
            products.values().stream().filter(p -> s(p, "title").toLowerCase(new Locale("tr")).contains(w)).forEach(p -> ps.add(o(
                    "id", s(p, "id"), "image", image(a(p, "images").get(0).getAsString(), "small"), "title", s(p, "title"),
                    "type", "PRODUCT", "url", url("urun/" + s(p, "id")))));
            categories.values().stream().filter(c -> s(c, "name").toLowerCase(new Locale("tr")).contains(w)).forEach(c -> cs.add(o(
                    "id", s(c, "id"), "image", image(s(c, "image"), "small"), "title", s(c, "name"), "type", "CATEGORY", "url", url(s(c, "url")))));
            brands.values().stream().filter(b -> s(b, "name").toLowerCase(new Locale("tr")).contains(w)).forEach(b -> bs.add(o(
                    "id", s(b, "id"), "image", "", "title", s(b, "name"), "type", "BRAND", "url", url(s(b, "url")))));
        }
        return o("products", Json.list(ps), "categories", Json.list(cs), "brands", Json.list(bs), "combines", new JsonArray(),
                "msg", ps.size() + cs.size() + bs.size() == 0 ? "Sonuç bulunamadı" : "");
    }

    /** What a shop URL points at: product, category, brand, content page, or an outside page. */
    JsonObject link(String link) {
        String path = link.replaceFirst("^https?://[^/]+/", "").replaceFirst("[?#].*$", "").replaceAll("/+$", "");
        if (path.startsWith("urun/") && products.containsKey(path.substring(5))) {
            return o("type", "product", "type_id", path.substring(5));
        }
        for (JsonObject c : categories.values()) {
            if (s(c, "url").equals(path)) {
                return o("type", "category", "type_id", s(c, "id"));
            }
        }
        for (JsonObject b : brands.values()) {
            if (s(b, "url").equals(path)) {
                return o("type", "brand", "type_id", s(b, "id"));
            }
        }
        for (JsonElement e : a(data, "content")) {
            if (s(e.getAsJsonObject(), "url").equals(path)) {
                return o("type", "content_html", "type_id", s(e.getAsJsonObject(), "id"));
            }
        }
        return o("type", "page", "type_id", link);
    }

    JsonObject content(String id) {
        for (JsonElement e : a(data, "content")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray countries() {
        JsonArray out = new JsonArray();
        a(data, "regions").forEach(e -> out.add(o("title", s(e.getAsJsonObject(), "title"), "code", s(e.getAsJsonObject(), "code"),
                "phone_code", s(e.getAsJsonObject(), "phone_code"))));
        return out;
    }

    /** Region children one level down: cities of a country, towns of a city, districts of a town. */
    JsonArray regionChildren(String level, String code) {
        List<JsonObject> parents = new ArrayList<>();
        for (JsonElement e : a(data, "regions")) {
            parents.add(e.getAsJsonObject());
        }
        String[] path = {"cities", "towns", "districts"};
        for (String step : path) {
            if (step.equals(level)) {
                break;
            }
            List<JsonObject> next = new ArrayList<>();
            parents.forEach(p -> a(p, step).forEach(e -> next.add(e.getAsJsonObject())));
            parents = next;
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : parents) {
            if (s(p, "code").equals(code)) {
                a(p, level).forEach(e -> out.add(o("title", s(e.getAsJsonObject(), "title"), "code", s(e.getAsJsonObject(), "code"))));
            }
        }
        return out;
    }

    /** Title of a region code at any level ("" when unknown). */
    String regionTitle(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        List<JsonObject> level = new ArrayList<>();
        a(data, "regions").forEach(e -> level.add(e.getAsJsonObject()));
        while (!level.isEmpty()) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject r : level) {
                if (s(r, "code").equals(code)) {
                    return s(r, "title");
                }
                for (String k : new String[]{"cities", "towns", "districts"}) {
                    a(r, k).forEach(e -> next.add(e.getAsJsonObject()));
                }
            }
            level.clear();
            level.addAll(next);
        }
        return "";
    }
}
