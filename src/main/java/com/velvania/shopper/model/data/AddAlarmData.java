/*
 * Holds the values for one price alarm request: product and sub-product ids, current and alarm
 * prices, currency, VAT flag and alarm day. Each field is read and written through plain accessors
 * and printed by toString.
 */
package com.velvania.shopper.model.data;

import java.io.Serializable;

public final class AddAlarmData implements Serializable {

    /**
     * Numeric fields start at zero and string fields at an empty string, so a fresh instance
     * prints no nulls from toString until a setter stores one.
     */
    private int AlarmDay;
    private double AlarmPrice;
    private double CurrentPrice;
    private String ProductId = "";
    private String Currency = "";
    private String VatIncluded = "";
    private String SubProductId = "";

    public final int getAlarmDay() {

        return AlarmDay;
    }

    public final double getAlarmPrice() {

        return AlarmPrice;
    }

    public final String getCurrency() {

        return Currency;
    }

    public final double getCurrentPrice() {

        return CurrentPrice;
    }

    public final String getProductId() {

        return ProductId;
    }

    public final String getSubProductId() {

        return SubProductId;
    }

    public final String getVatIncluded() {

        return VatIncluded;
    }

    public final void setAlarmDay(int alarmDay) {

        AlarmDay = alarmDay;
    }

    public final void setAlarmPrice(double alarmPrice) {

        AlarmPrice = alarmPrice;
    }

    public final void setCurrency(String currency) {

        Currency = currency;
    }

    public final void setCurrentPrice(double currentPrice) {

        CurrentPrice = currentPrice;
    }

    public final void setProductId(String productId) {

        ProductId = productId;
    }

    public final void setSubProductId(String subProductId) {

        SubProductId = subProductId;
    }

    public final void setVatIncluded(String vatIncluded) {

        VatIncluded = vatIncluded;
    }

    /**
     * Builds a one-line label of every field in a fixed order, e.g. Product Id -> 42 CurrentPrice
     * -> 10.0 Currency -> ..., with doubles printed in default Java formatting.
     */
    @Override
    public String toString() {

        return "Product Id -> " + ProductId + " CurrentPrice -> " + CurrentPrice + " Currency -> " + Currency +
                " VatIncluded -> " + VatIncluded + " AlarmPrice -> " + AlarmPrice + " AlarmDay -> " + AlarmDay +
                " SubProductId -> " + SubProductId;
    }
}
