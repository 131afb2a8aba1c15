/*
 * Bindable customer record with name, surname and email, each starting as an empty string. Each
 * setter rejects null, stores the value and then fires a property-change notification with that
 * property's id.
 */
package com.velvania.shopper.model;

import androidx.databinding.BaseObservable;
import kotlin.jvm.internal.Intrinsics;

public final class Customer extends BaseObservable {
    private String Name = "";
    private String Surname = "";
    private String Email = "";

    public Customer() {

    }

    public final String getEmail() {
        return this.Email;
    }

    public final String getName() {
        return this.Name;
    }

    public final String getSurname() {
        return this.Surname;
    }

    public final void setEmail(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.Email = value;
        // The notification comes after the assignment, so bound observers that read the getter see
        // the new value.
        this.notifyPropertyChanged(7);
    }

    public final void setName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.Name = value;
        this.notifyPropertyChanged(15);
    }

    public final void setSurname(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.Surname = value;
        this.notifyPropertyChanged(26);
    }

    @Override
    public String toString() {
        // The parts are joined with labels and no trailing separator, so an empty field still
        // leaves its label in the output.
        return "Name -> " + this.Name + "" + " Surname -> " + this.Surname + "" + " Email -> " + this.Email;
    }
}
