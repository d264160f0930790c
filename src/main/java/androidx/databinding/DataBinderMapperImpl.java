/*
 * Root data-binding mapper that registers the com.qualanix.notarize mapper at construction, so
 * lookups through MergedDataBinderMapper reach it.
 */
package androidx.databinding;

// Stand-in for the generated root mapper that DataBindingUtil instantiates.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.qualanix.notarize.DataBinderMapperImpl());
    }
}
