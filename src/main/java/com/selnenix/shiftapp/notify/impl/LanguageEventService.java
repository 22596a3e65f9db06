package com.selnenix.shiftapp.notify.impl;

import com.selnenix.shiftapp.notify.EventService;

/**
 * Lazily created singleton that tells the open screens the app language has changed; the data is
 * the new language's name.
 */
public class LanguageEventService extends EventService<String> {

    private static LanguageEventService instance;

    private LanguageEventService() {
    }

    public static LanguageEventService getInstance() {
        if (instance == null) {
            instance = new LanguageEventService();
        }
        return instance;
    }
}
