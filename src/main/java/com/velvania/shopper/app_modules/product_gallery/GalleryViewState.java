/*
 * Observable gallery display state. Offsets, column count, tag sizes and zoom each notify data
 * binding when set. listType, the text sizes and imageRatio are plain fields that notify nothing.
 * spanCount, zoom, listType and imageRatio start at 2, 1f, 2 and 1f. Every other value starts at
 * zero.
 */
package com.velvania.shopper.app_modules.product_gallery;

// Numbers passed to notifyPropertyChanged are generated binding property ids.
public final class GalleryViewState extends androidx.databinding.BaseObservable {

  /**
   * offsetX, offsetY and the three tag sizes stay at 0f until a setter is called.
   */
  private float offsetX;
  private float offsetY;
  private int spanCount = 2;
  private float tagHeight, tagWidth, tagMargin;
  private float zoom = 1f;

  public final float getOffsetX() {
    return this.offsetX;
  }

  public final float getOffsetY() {
    return this.offsetY;
  }

  public final int getSpanCount() {
    return this.spanCount;
  }

  public final float getTagHeight() {
    return tagHeight;
  }

  public final float getTagMargin() {
    return tagMargin;
  }

  public final float getTagWidth() {
    return tagWidth;
  }

  public final float getZoom() {
    return zoom;
  }

  /**
   * Each bound setter stores the value and then notifies without comparing it to the old one.
   * Bound views refresh on every call, even when the value is unchanged.
   */
  public final void setOffsetX(float f) {
    this.offsetX = f;
    notifyPropertyChanged(27);
  }

  public final void setOffsetY(float f) {
    this.offsetY = f;
    notifyPropertyChanged(3);
  }

  /**
   * No range check is made. Zero or a negative count is stored and passed to bindings as given.
   */
  public final void setSpanCount(int i) {
    this.spanCount = i;
    notifyPropertyChanged(4);
  }

  public final void setTagHeight(float f) {
    tagHeight = f;
    notifyPropertyChanged(24);
  }

  public final void setTagMargin(float f) {
    tagMargin = f;
    notifyPropertyChanged(23);
  }

  public final void setTagWidth(float f) {
    tagWidth = f;
    notifyPropertyChanged(29);
  }

  /**
   * zoom starts at 1f. No lower or upper bound is applied.
   */
  public final void setZoom(float f) {
    zoom = f;
    notifyPropertyChanged(25);
  }

  // List type (1 = one column, 2 = two columns, 3 = three) and the sizes the adapter derives from
  // it; plain values, not observed by any binding.
  private int listType = 2;
  /**
   * These start at 0f until set. Their setters send no notification, so a change after binding
   * does not refresh a bound view by itself.
   */
  private float titleTextSize, priceTextSize, oldPriceTextSize, tagTextSize, addToCartTextSize;
  private float imageRatio = 1f;

  public final int getListType() { return listType; }

  /**
   * listType is stored without validation. It does not update spanCount; the two are kept
   * separately.
   */
  public final void setListType(int i) { listType = i; }

  public final float getTitleTextSize() { return titleTextSize; }

  public final void setTitleTextSize(float f) { titleTextSize = f; }

  public final float getPriceTextSize() { return priceTextSize; }

  public final void setPriceTextSize(float f) { priceTextSize = f; }

  public final float getOldPriceTextSize() { return oldPriceTextSize; }

  public final void setOldPriceTextSize(float f) { oldPriceTextSize = f; }

  public final float getTagTextSize() { return tagTextSize; }

  public final void setTagTextSize(float f) { tagTextSize = f; }

  public final float getAddToCartTextSize() { return addToCartTextSize; }

  public final void setAddToCartTextSize(float f) { addToCartTextSize = f; }

  public final float getImageRatio() { return imageRatio; }

  public final void setImageRatio(float f) { imageRatio = f; }
}
