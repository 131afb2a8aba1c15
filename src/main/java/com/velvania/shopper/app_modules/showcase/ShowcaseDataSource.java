/*
 * Requests showcase sections and hands the resulting list of models to the given callback.
 */
package com.velvania.shopper.app_modules.showcase;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ShowcaseDataSource {
   void requestShowcases(Function1<? super ArrayList<ShowcaseSegmentifyModel>, Unit> onResult);
}
