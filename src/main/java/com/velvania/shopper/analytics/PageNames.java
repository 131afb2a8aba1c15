/*
 * Static methods return fixed literals, so repeated calls give equal strings; the private
 * constructor stops instances.
 */
package com.velvania.shopper.analytics;

/**
 * Names of the pages a product list can be reached from, passed on as its "previous page".
 */
public final class PageNames {

    private PageNames() {
    }

    public static String productList() {
        return "urun_listesi";
    }

    public static String search() {
        return "arama";
    }

    public static String quickSearch() {
        return "hizli_arama";
    }
}
