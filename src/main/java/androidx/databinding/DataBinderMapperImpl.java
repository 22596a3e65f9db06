package androidx.databinding;

/**
 * The root mapper that DataBindingUtil creates by this exact name. It holds the app's mapper,
 * whose collectDependencies adds the mappers of the libraries it uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selnenix.shiftapp.DataBinderMapperImpl());
  }
}
