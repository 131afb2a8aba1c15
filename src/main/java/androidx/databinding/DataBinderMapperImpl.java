/*
 * Registers the app's LayoutBinderMapper once, in the package-private constructor, so every lookup
 * the merged mapper makes goes to that single mapper.
 */
package androidx.databinding;

/**
 * Stand-in for the mapper class the data-binding compiler generates per app. DataBindingUtil loads
 * this class by name; it hands every inflate and bind request to the app's LayoutBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velvania.shopper.LayoutBinderMapper());
    }
}
