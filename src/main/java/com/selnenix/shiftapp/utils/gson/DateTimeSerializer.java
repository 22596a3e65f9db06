package com.selnenix.shiftapp.utils.gson;

import hirondelle.date4j.DateTime;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that writes DateTime as its toString text and reads it back with the string
 * constructor. Both must keep using the same format for a round trip to work.
 */
public class DateTimeSerializer implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {
    @Override
    public synchronized DateTime deserialize(JsonElement element, Type type, JsonDeserializationContext context){
        String dateAsString = element.getAsString();
        DateTime time = new DateTime(dateAsString);
        return time;

    }

    @Override
    public JsonElement serialize(DateTime dateRangeBuilder, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(dateRangeBuilder.toString());
    }

}
