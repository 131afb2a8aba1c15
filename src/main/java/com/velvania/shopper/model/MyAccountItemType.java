/*
 * Names thirteen kinds of account-menu entry as plain constants carrying no data.
 */
package com.velvania.shopper.model;

public enum MyAccountItemType {
    Orders,
    Exit,
    ContactUs,
    OurStores,
    Address,
    Notifications,
    ChangePassword,
    AboutTheApp,
    PersonalInformations,
    StockAlarmList,
    PriceAlarmList,
    LastViewedProducts,
    CouponList
}
