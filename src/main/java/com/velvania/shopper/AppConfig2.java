/*
 * Holds app-wide settings behind one INSTANCE whose setters and getters read and write static
 * fields, so every caller sees the same tab id, exchange rate, shipping threshold and guest,
 * feature, review and customer flags. The tag position getters read a tag record from
 * AppSettings.instance on each call and turn its detail or list position string into a TagPosition
 * through TagPosition.Companion.getTypeByValue, passing a fixed fallback string when the record or
 * position is null. getDefaultParams builds request parameters from AppPreferences, while
 * getLanguageName and isVersionSupported read further values from AppSettings. No getter caches
 * anything, so results follow whatever AppSettings and AppPreferences hold at the moment of the
 * call.
 */
package com.velvania.shopper;

import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.LanguageItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.enum_.TagPosition;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import com.galnorel.bkmkitap.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Only the private constructor exists, so INSTANCE is the one object, and because the instance
 * methods act on static fields, the state lives in the class rather than in that object.
 */
public final class AppConfig2 {

    /**
     * Tag for the two parameter log lines in getDefaultParams; the country-code line there logs
     * under its own tag.
     */
    private final static String LOG_TAG = "Config";

    /**
     * Reads a static flag that starts true, so an update counts as required until
     * setUpdateRequired(false) has run.
     */
    public final boolean isUpdateRequired() {
        return updateRequired;
    }

    public final void setUpdateRequired(boolean updateRequired) {
        // Writes the static field, so the change is visible through INSTANCE everywhere at once.
        AppConfig2.updateRequired = updateRequired;
    }

    private static boolean updateRequired = true;
    /**
     * Starts at the home tab's id; FragmentNavigator.pushFragment$default reads it through
     * getSelectedTabId when the tab argument is defaulted, so changing it moves later defaulted
     * pushes to that tab.
     */
    private static int selectedTabId = R.id.home;
    /**
     * Declared after the static fields above, which are initialized first in text order; INSTANCE
     * itself carries no state.
     */
    public static final AppConfig2 INSTANCE = new AppConfig2();

    static {
        new ArrayList<>();
    }

    private AppConfig2() {

    }

    /**
     * Any int is stored without checking that a tab with this id exists.
     */
    public final void setSelectedTabId(int selectedTabId) {
        AppConfig2.selectedTabId = selectedTabId;
    }

    /**
     * Stored as given, with no check for zero, negative or NaN values, and getExchangeRate returns
     * it unchanged.
     */
    public final void setExchangeRate(double exchangeRate) {
        AppConfig2.exchangeRate = exchangeRate;
    }

    public final void setShippingThreshold(double shippingThreshold) {
        AppConfig2.shippingThreshold = shippingThreshold;
    }

    public final void setGuest(boolean isGuest) {
        AppConfig2.isGuest = isGuest;
    }

    public final void setFeatureEnabled(boolean isFeatureEnabled) {
        AppConfig2.featureEnabled = isFeatureEnabled;
    }

    public final void setSortOrder(int sortOrder) {
        AppConfig2.sortOrder = sortOrder;
    }

    public final void setReviewEnabled(boolean isReviewEnabled) {
        AppConfig2.reviewEnabled = isReviewEnabled;
    }

    public final void setHasCustomer(boolean hasCustomer) {
        AppConfig2.hasCustomer = hasCustomer;
    }

    /**
     * Both doubles stay 0.0 until their setters run, so anything read before setup sees zero.
     */
    private static double exchangeRate;
    private static double shippingThreshold;
    /**
     * Returned unchanged by getDefaultToken; getDefaultParams does not use it and takes the token
     * from AppPreferences.
     */
    private static final String defaultToken = "YOUR_API_TOKEN";
    private static final int requestCode = 24134;
    private static String lastSearchQuery = "";
    /**
     * These flags start false and sortOrder starts at 0 until the matching setters run.
     */
    private static boolean isGuest;
    private static boolean featureEnabled;
    private static int sortOrder;
    private static boolean reviewEnabled;
    private static boolean hasCustomer;

    //TagPositions
    public final TagPosition getShareTagPosition() {
        // Share, detail and list getters all follow one shape: a null tag record and a null
        // position both lead to the same fallback call with an empty string.
        InitModel.Settings.Tags.Share shareTagData = AppSettings.instance.getShareTagData();
        if (shareTagData != null) {
            String positionDetail = shareTagData.getPositionDetail();
            if (positionDetail != null) {
                return TagPosition.Companion.getTypeByValue(positionDetail);
            } else {
                return TagPosition.Companion.getTypeByValue("");
            }
        } else {
            return TagPosition.Companion.getTypeByValue("");
        }
    }

    public final TagPosition getStockAlarmTagPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Unlike the other position getters except the price alarm one, a missing stock-alarm
        // record or detail position falls back to "hide" instead of an empty string.
        InitModel.Settings.Tags.StockAlarm stockAlarmTagData = AppSettings.instance.getStockAlarmTagData();
        if (stockAlarmTagData != null) {
            String positionDetail = stockAlarmTagData.getPositionDetail();
            if (positionDetail != null) {
                return companion.getTypeByValue(positionDetail);
            } else {
                return companion.getTypeByValue("hide");
            }
        } else {
            return companion.getTypeByValue("hide");
        }
    }

    public final TagPosition getStockOutDetailPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Reads the same StockOut record as getStockOutListPosition, but takes its detail position
        // instead of its list position.
        InitModel.Settings.Tags.StockOut stockOutTagData = AppSettings.instance.getStockOutTagData();
        if (stockOutTagData != null) {
            String positionDetail = stockOutTagData.getPositionDetail();
            if (positionDetail != null) {
                return companion.getTypeByValue(positionDetail);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getStockOutListPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // List counterpart of getStockOutDetailPosition: same StockOut record, read through
        // getPositionList.
        InitModel.Settings.Tags.StockOut stockOutTagData = AppSettings.instance.getStockOutTagData();
        if (stockOutTagData != null) {
            String positionList = stockOutTagData.getPositionList();
            if (positionList != null) {
                return companion.getTypeByValue(positionList);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    /**
     * Walks four links (the tag record, its Translation, the entry chosen by getLocaleValue, and
     * that entry's text); a null at any of them returns "", so callers never receive null.
     */
    public final String getStockOutText() {
        InitModel.Settings.Tags.StockOut stockOutTagData = AppSettings.instance.getStockOutTagData();
        if (stockOutTagData != null) {
            Translation<InitModel.Settings.Tags.StockOut.TranslationData> translation = stockOutTagData.getTranslation();
            if (translation != null) {
                // ExtensionKt.getLocaleValue picks the translation entry; when it returns null,
                // the text is taken as empty.
                InitModel.Settings.Tags.StockOut.TranslationData translationData = ExtensionKt.getLocaleValue(translation);
                if (translationData != null) {
                    String text = translationData.getText();
                    return text != null ? text : "";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public final TagPosition getStockDetailPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Stock detail and list positions come from one Stock record read fresh on each call, so
        // two calls can disagree if AppSettings changes in between.
        InitModel.Settings.Tags.Stock stockTagData = AppSettings.instance.getStockTagData();
        if (stockTagData != null) {
            String positionDetail = stockTagData.getPositionDetail();
            if (positionDetail != null) {
                return companion.getTypeByValue(positionDetail);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getStockListPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        InitModel.Settings.Tags.Stock stockTagData = AppSettings.instance.getStockTagData();
        if (stockTagData != null) {
            String positionList = stockTagData.getPositionList();
            if (positionList != null) {
                return companion.getTypeByValue(positionList);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getFavoriteDetailPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Favorite detail and list positions both fall back to an empty string when the Favorite
        // record or its position is missing.
        InitModel.Settings.Tags.Favorite favoriteTagData = AppSettings.instance.getFavoriteTagData();
        if (favoriteTagData != null) {
            String positionDetail = favoriteTagData.getPositionDetail();
            if (positionDetail != null) {
                return companion.getTypeByValue(positionDetail);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getFavoriteListPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        InitModel.Settings.Tags.Favorite favoriteTagData = AppSettings.instance.getFavoriteTagData();
        if (favoriteTagData != null) {
            String positionList = favoriteTagData.getPositionList();
            if (positionList != null) {
                return companion.getTypeByValue(positionList);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getFreeShippingListPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Only the list position of the free-shipping tag is read in this class.
        InitModel.Settings.Tags.FreeShipping freeShippingTagData = AppSettings.instance.getFreeShippingTagData();
        if (freeShippingTagData != null) {
            String positionList = freeShippingTagData.getPositionList();
            if (positionList != null) {
                return companion.getTypeByValue(positionList);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final boolean isFeatureEnabled() {
        return featureEnabled;
    }

    /**
     * Builds a new map on every call, so callers may add or change entries without affecting later
     * calls; it has five keys (token, language, currency, country_code, MobileToken), each read
     * from AppPreferences at call time, and HashMap stores a null getter result as a null value.
     */
    public final HashMap<String, Object> getDefaultParams() {
        // Logs the country code's value under the "CountryCode" tag before the map is built.
        Logger.INSTANCE.d("CountryCode", "countryGeoCode : " + AppPreferences.INSTANCE.getCountryCode());
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppPreferences.INSTANCE.getToken());
        params.put("language", AppPreferences.INSTANCE.getLanguage());
        params.put("currency", AppPreferences.INSTANCE.getCurrency());
        params.put("country_code", AppPreferences.INSTANCE.getCountryCode());
        params.put("MobileToken", AppPreferences.INSTANCE.getMobileToken());

        // Logs the parameter names only, not their values.
        Logger.INSTANCE.d(LOG_TAG, "default params : " + params.keySet() + "Local : " + AppPreferences.INSTANCE.getLanguage());
        // Fixed text only; no customer id is read here.
        Logger.INSTANCE.d(LOG_TAG,"Customer_id : [hidden]");
        return params;
    }

    /**
     * Searches AppSettings' language list by id and returns that item's name, or "" when no item
     * matches or the matching item has no name.
     */
    public final String getLanguageName(String key) {
        List<LanguageItem> langList = AppSettings.instance.getLanguageList();
        LanguageItem languageItem = null;
        // Stops at the first match, so with duplicate ids the earlier item wins: for [{id "en",
        // name "English"}, {id "en", name "Other"}] the key "en" yields "English".
        for (LanguageItem item : langList) {
            // Objects.equals treats null as a value, so a null key matches an item whose id is
            // null rather than failing.
            if (Objects.equals(item.getId(), key)) {
                languageItem = item;
                break;
            }
        }
        // For [{id "tr"}, {id "en", name null}] and key "en", the item is found but its name is
        // null, so "" is returned.
        if (languageItem != null && languageItem.getName() != null) {
            return languageItem.getName();
        }
        return "";
    }

    public final int getSelectedTabId() {
        return selectedTabId;
    }

    public final double getExchangeRate() {
        return exchangeRate;
    }

    public final double getShippingThreshold() {
        return shippingThreshold;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final String getLastSearchQuery() {
                return lastSearchQuery;
    }

    public final String getDefaultToken() {
        return defaultToken;
    }

    public final boolean isGuest() {
        return isGuest;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public final boolean hasCustomer() {
        return hasCustomer;
    }

    public final boolean isVersionSupported() {
        // Unboxes the site version read from AppSettings on each call.
        Integer siteVersion = AppSettings.instance.getSiteVersion();
        // A missing site version throws NullPointerException rather than returning false, so
        // callers need site settings loaded before asking.
        if (siteVersion == null) {
            throw new NullPointerException();
        }
        // The bound is inclusive: a version equal to the constant passes, and one below it fails.
        return siteVersion >= 22658;
    }

    //TagPositions
    public final TagPosition getNewDetailPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // New-tag detail and list getters read one New record and fall back to an empty string
        // when it or the position is null.
        InitModel.Settings.Tags.New newTagData = AppSettings.instance.getNewTagData();
        if (newTagData != null) {
            String positionDetail = newTagData.getPositionDetail();
            if (positionDetail != null) {
                return companion.getTypeByValue(positionDetail);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getNewListPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        InitModel.Settings.Tags.New newTagData = AppSettings.instance.getNewTagData();
        if (newTagData != null) {
            String positionList = newTagData.getPositionList();
            if (positionList != null) {
                return companion.getTypeByValue(positionList);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getOpportunityListPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Only the list position of the Opportunity tag is read in this class.
        InitModel.Settings.Tags.Opportunity opportunityTagData = AppSettings.instance.getOpportunityTagData();
        if (opportunityTagData != null) {
            String positionList = opportunityTagData.getPositionList();
            if (positionList != null) {
                return companion.getTypeByValue(positionList);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getPriceAlarmDetailPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Like the stock alarm getter, falls back to "hide" rather than an empty string when the
        // PriceAlarm record or its detail position is missing.
        InitModel.Settings.Tags.PriceAlarm priceAlarmTagData = AppSettings.instance.getPriceAlarmTagData();
        if (priceAlarmTagData != null) {
            String positionDetail = priceAlarmTagData.getPositionDetail();
            if (positionDetail != null) {
                return companion.getTypeByValue(positionDetail);
            } else {
                return companion.getTypeByValue("hide");
            }
        } else {
            return companion.getTypeByValue("hide");
        }
    }

    public final TagPosition getCustomTag1DetailPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Reads the S1 tag record from getS1TagData; detail and list positions fall back to an
        // empty string.
        InitModel.Settings.Tags.S1 customTag1 = AppSettings.instance.getS1TagData();
        if (customTag1 != null) {
            String positionDetail = customTag1.getPositionDetail();
            if (positionDetail != null) {
                return companion.getTypeByValue(positionDetail);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getCustomTag1ListPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Same S1 record as the detail getter above, read through getPositionList.
        InitModel.Settings.Tags.S1 customTag1 = AppSettings.instance.getS1TagData();
        if (customTag1 != null) {
            String positionList = customTag1.getPositionList();
            if (positionList != null) {
                return companion.getTypeByValue(positionList);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getCustomTag2DetailPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Reads the S2 tag record from getS2TagData with the same empty-string fallback as S1.
        InitModel.Settings.Tags.S2 customTag2 = AppSettings.instance.getS2TagData();
        if (customTag2 != null) {
            String positionDetail = customTag2.getPositionDetail();
            if (positionDetail != null) {
                return companion.getTypeByValue(positionDetail);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }

    public final TagPosition getCustomTag2ListPosition() {
        TagPosition.Companion  companion = TagPosition.Companion;
        // Same S2 record as the detail getter above, read through getPositionList.
        InitModel.Settings.Tags.S2 customTag2 = AppSettings.instance.getS2TagData();
        if (customTag2 != null) {
            String positionList = customTag2.getPositionList();
            if (positionList != null) {
                return companion.getTypeByValue(positionList);
            } else {
                return companion.getTypeByValue("");
            }
        } else {
            return companion.getTypeByValue("");
        }
    }
}
