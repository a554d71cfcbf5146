package app.media.gpu.effect.filter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * A filter that runs a list of filters in order, through the library's GPUImageFilterGroup. A
 * FilterItem that only wraps a library filter joins the group as that library filter, so the
 * library can merge nested groups into one chain.
 */
public class FilterGroup extends FilterItem {

    public FilterGroup(List<? extends GPUImageFilter> filters) {
        super(new GPUImageFilterGroup(members(filters)));
    }

    private static List<GPUImageFilter> members(List<? extends GPUImageFilter> filters) {
        List<GPUImageFilter> members = new ArrayList<>();
        if (filters != null) {
            for (GPUImageFilter filter : filters) {
                GPUImageFilter wrapped = filter instanceof FilterItem ? ((FilterItem) filter).getLibraryFilter() : null;
                members.add(wrapped != null ? wrapped : filter);
            }
        }
        return members;
    }
}
