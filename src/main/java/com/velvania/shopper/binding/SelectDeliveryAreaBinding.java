/*
 * Holds the city, district and town spinners, the district title and the submit button of the
 * delivery area screen as public final fields, fixed once at construction.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the delivery area selection screen: city, town and district pickers and the
 * submit button. It declares no variables.
 */
public abstract class SelectDeliveryAreaBinding extends ViewDataBinding {

    @NonNull
    public final Spinner selectCitySpinner;
    @NonNull
    public final Spinner selectDistrictSpinner;
    @NonNull
    public final TextView selectDistrictTitle;
    @NonNull
    public final Spinner selectTownSpinner;
    @NonNull
    public final Button submitButton;

    /**
     * The spinners come in the order city, district, town, not in the city, town, district order
     * of the screen. All three are Spinners, so passing them in screen order compiles but swaps
     * district and town.
     */
    protected SelectDeliveryAreaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Spinner selectCitySpinner
        , Spinner selectDistrictSpinner
        , TextView selectDistrictTitle
        , Spinner selectTownSpinner
        , Button submitButton
    ) {
        // The superclass is set up before the five views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.selectCitySpinner = selectCitySpinner;
        this.selectDistrictSpinner = selectDistrictSpinner;
        this.selectDistrictTitle = selectDistrictTitle;
        this.selectTownSpinner = selectTownSpinner;
        this.submitButton = submitButton;
    }
}
