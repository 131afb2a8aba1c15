package com.velvania.shopper.model

/**
 * Body of the GeoIP info request. Nothing reads its content yet, so it declares no fields.
 */
class GeoIpItem
