/*
 * Carries one product personalization field as a serializable bean mapped by Gson: its kind,
 * current value, constraints and any price it adds, plus an optional list of choices. Every
 * accessor only reads or writes a field, and no method here checks value against required, min,
 * max or regex. The nested option type holds an id and a name for each choice.
 */
package com.velvania.shopper.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class PersonalizationItem implements Serializable {
    private List<OptionsBean> options;
    private String id;
    /**
     * These string fields start as empty strings rather than null. When Gson builds the object
     * through the implicit no-argument constructor, keys missing from the JSON keep that empty
     * default, while id, price_description, is_vat_included and defaultX stay null.
     */
    private String index = "";
    private String name = "";
    private String value = "";
    private String type = "";
    private String price_description;
    /**
     * A missing price reads as 0.0.
     */
    private double price;
    private String is_vat_included;
    /**
     * The JSON key is default, a Java keyword, so the field takes another name and this annotation
     * maps the key onto it.
     */
    @SerializedName(value = "default")
    private String defaultX;
    /**
     * Constraint values are kept as raw strings; nothing here parses them into numbers or
     * booleans.
     */
    private String required = "";
    private String min = "";
    private String max = "";
    private String regex = "";
    /**
     * Plain flags with setters, defaulting to false.
     */
    private boolean isDataIncluded;
    private boolean isPriceIncluded;

    public final String getDefaultX() {
        return this.defaultX;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIndex() {
        return this.index;
    }

    public final String getMax() {
        return this.max;
    }

    public final String getMin() {
        return this.min;
    }

    public final String getName() {
        return this.name;
    }

    public final List<OptionsBean> getOptions() {
        return this.options;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getPrice_description() {
        return this.price_description;
    }

    public final String getRegex() {
        return this.regex;
    }

    public final String getRequired() {
        return this.required;
    }

    public final String getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isDataIncluded() {
        return this.isDataIncluded;
    }

    public final boolean isPriceIncluded() {
        return this.isPriceIncluded;
    }

    public final String is_vat_included() {
        return this.is_vat_included;
    }

    public final void setDataIncluded(boolean isDataIncluded) {
        this.isDataIncluded = isDataIncluded;
    }

    public final void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIndex(String index) {
        this.index = index;
    }

    public final void setMax(String max) {
        this.max = max;
    }

    public final void setMin(String min) {
        this.min = min;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setPriceIncluded(boolean isPriceIncluded) {
        this.isPriceIncluded = isPriceIncluded;
    }

    public final void setPrice_description(String price_description) {
        this.price_description = price_description;
    }

    public final void setRegex(String regex) {
        this.regex = regex;
    }

    public final void setRequired(String required) {
        this.required = required;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void set_vat_included(String is_vat_included) {
        this.is_vat_included = is_vat_included;
    }

    /**
     * Serializable as well, since the outer object holds a list of these and Java serialization
     * needs every element of that list to be serializable.
     */
    public static final class OptionsBean implements Serializable {
        private String id;
        private String name;

        public final String getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }
}
