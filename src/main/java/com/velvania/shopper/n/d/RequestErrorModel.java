/*
 * Value object holding an error message, a function name and a callback. Equality, hashing and the
 * text form cover all three fields, and only funName has a getter.
 */
package com.velvania.shopper.n.d;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RequestErrorModel {
    private final String message;

    public final String getFunName() {
        return this.funName;
    }

    private final String funName;
    private final Function0<Unit> function;

    /**
     * Throws before assigning if any argument is null, so every field is non-null afterwards.
     */
    public RequestErrorModel(String message, String funName, Function0<Unit> function) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(funName, "funName");
        Intrinsics.checkParameterIsNotNull(function, "function");
        this.message = message;
        this.funName = funName;
        this.function = function;
    }

    /**
     * Equal when other is the same instance, or when it is a RequestErrorModel whose three fields
     * are each equal; the callback is compared by its own equals.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RequestErrorModel) {
                RequestErrorModel requestErrorModel = (RequestErrorModel) other;
                if (Intrinsics.areEqual(message, requestErrorModel.message) && Intrinsics.areEqual(funName, requestErrorModel.funName) && Intrinsics.areEqual(function, requestErrorModel.function)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the hashes as 961 times message plus 31 times funName plus function. For example,
     * hashes 1, 2 and 3 give 31*(31*1 + 2) + 3 = 1026.
     */
    public int hashCode() {
        String message = this.message;
        int i = 0;
        int hashCode = 31 * (message != null ? message.hashCode() : 0);
        String funName = this.funName;
        int hashCode2 = 31 * (hashCode + (funName != null ? funName.hashCode() : 0));
        Function0<Unit> function = this.function;
        if (function != null) {
            i = function.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "RequestErrorModel(message=" + message + ", funName=" + funName + ", function=" + function + ")";
    }
}
