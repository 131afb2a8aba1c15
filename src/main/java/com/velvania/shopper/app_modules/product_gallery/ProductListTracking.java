/*
 * Writes product list tracking values into a Bundle under keys named after the parameters. The
 * public method forwards to the private one.
 */
package com.velvania.shopper.app_modules.product_gallery;

import android.os.Bundle;

import java.util.HashMap;

public final class ProductListTracking {

  public static final void fillTrackingBundle(Bundle bundle, String action_type, String action_id, String header, String hierarchy, String previous_page, HashMap multi_type, String product_list_type) {
    putTrackingFields(bundle, action_type, action_id, header, hierarchy, previous_page, multi_type, product_list_type);
  }


  private static final void putTrackingFields(
      Bundle bundle, String action_type, String action_id, String header, String hierarchy,
      String previous_page, HashMap<String, Object> multi_type,
      String product_list_type
  ) {
    // A null action_type, action_id, header, multi_type or product_list_type is skipped. Any value
    // already in the bundle under that key stays.
    if (action_type != null) {
      bundle.putString("action_type", action_type);
    }
    if (action_id != null) {
      bundle.putString("action_id", action_id);
    }
    if (header != null) {
      bundle.putString("header", header);
    }
    // hierarchy and previous_page are written even when null. A null stores a null mapping under
    // the key.
    bundle.putString("hierarchy", hierarchy);
    bundle.putString("previous_page", previous_page);
    if (multi_type != null) {
      // putSerializable accepts the map because HashMap implements Serializable.
      bundle.putSerializable("multi_type", multi_type);
    }
    if (product_list_type != null) {
      bundle.putString("product_list_type", product_list_type);
    }
  }
}
