package com.selnenix.shiftapp.utils.gson;

import bd.DateRangeBuilder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that writes DateRangeBuilder as its toString text and reads it back with the string
 * constructor. Both must keep using the same format for a round trip to work.
 */
public class DateTimeSerializer implements JsonDeserializer<DateRangeBuilder>, JsonSerializer<DateRangeBuilder> {
    @Override
    public synchronized DateRangeBuilder deserialize(JsonElement element, Type type, JsonDeserializationContext context){
        String dateAsString = element.getAsString();
        DateRangeBuilder time = new DateRangeBuilder(dateAsString);
        return time;

    }

    @Override
    public JsonElement serialize(DateRangeBuilder dateRangeBuilder, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(dateRangeBuilder.toString());
    }

}
