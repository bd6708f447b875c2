package androidx.databinding;

/**
 * The root mapper that DataBindingUtil creates by this name (normally generated for the app
 * module). It merges the app's own mapper, which in turn lists the mappers of the modules it
 * depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new free.video.downloader.converter.music.DataBinderMapperImpl());
    }
}
