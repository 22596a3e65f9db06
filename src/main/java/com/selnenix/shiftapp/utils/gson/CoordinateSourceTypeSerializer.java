package com.selnenix.shiftapp.utils.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selnenix.shiftapp.modules.monitoring.model.CoordinateSourceType;

import java.lang.reflect.Type;

/**
 * Gson adapter that writes a CoordinateSourceType as the server's number for it (getValue), not
 * as its name.
 */
public class CoordinateSourceTypeSerializer implements JsonSerializer<CoordinateSourceType> {
    @Override
    public JsonElement serialize(CoordinateSourceType sourceType, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(sourceType.getValue());
    }
}
