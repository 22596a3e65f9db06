package io.quarara;

import android.os.Build;
import android.view.View;
import android.view.inspector.WindowInspector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WindowViewsFinder {
    public static List<View> getWindowViews() {
        List<View> mViews = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The platform list is returned as is; the local mViews list is only used below API
            // 29.
            return WindowInspector.getGlobalWindowViews();
        } else {
            // Before API 29 the window views are only reachable through WindowManagerGlobal.mViews
            try {
                Class<?> wmgCls = Class.forName("android.view.WindowManagerGlobal");
                Method windowManagerGlobalInstance = wmgCls.getMethod("getInstance");
                Object windowManagerGlobal = windowManagerGlobalInstance.invoke(null);
                Field mViewsField = wmgCls.getDeclaredField("mViews");
                mViewsField.setAccessible(true);
                Object windows = mViewsField.get(windowManagerGlobal);
                // The field may hold a List or a View[]; any other type leaves the empty list.
                if (windows instanceof List) {
                    mViews = (List) mViewsField.get(windowManagerGlobal);
                } else if (windows instanceof View[]) {
                    View[] viewsAsArray = (View[]) mViewsField.get(windowManagerGlobal);
                    // Arrays.asList is fixed-size, so callers cannot add or remove entries.
                    mViews = Arrays.asList(viewsAsArray);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }
        return mViews;
    }
}
