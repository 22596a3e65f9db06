package com.selnenix.shiftapp.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.enums.AppLanguage;

import java.util.Locale;

/**
 * Keeps the app language in the preferences and applies it to a context. The language is read
 * through the plain preferences store of SPManager, which can be opened before the application
 * is created. Hebrew is the default (see SPManager.getLanguage).
 */
public class LocaleHelper {

    /**
     * Applies the stored language. The context's own resources are updated too, so a caller that
     * ignores the returned context still gets the language.
     */
    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static AppLanguage getLanguage(Context context) {
        return AppLanguage.getByCode(SPManager.getInstanceForLocalHelper(context).getLanguage());
    }

    /**
     * Stores the language and applies it. Screens already open keep theirs until they are
     * recreated.
     */
    public static Context setLanguage(Context context, AppLanguage language) {
        SPManager.getInstanceForLocalHelper(context).setLanguage(language.getCode());
        return updateResources(context, language);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResources(Context context, AppLanguage language) {
        Locale locale = new Locale(language.getCode());
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        return context;
    }
}
