package com.selnenix.shiftapp.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Gson adapter that reads the server's dates, written in ServerDateFormat
 * ("yyyy-MM-dd'T'HH:mm:ss"); anything after the seconds, such as fractions, is ignored.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        String dateAsString = element.getAsString();
        Date date = DateTimeUtils.convertStringToDate(dateAsString, Common.DateFormatKinds.ServerDateFormat);
        if (date == null) {
            throw new JsonParseException("Unparseable date: " + dateAsString);
        }
        return date;
    }
}
