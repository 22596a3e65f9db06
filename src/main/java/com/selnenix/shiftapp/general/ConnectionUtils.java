package com.selnenix.shiftapp.general;

import hirondelle.date4j.DateTime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.modules.monitoring.model.CoordinateSourceType;
import com.selnenix.shiftapp.utils.gson.CoordinateSourceTypeSerializer;
import com.selnenix.shiftapp.utils.gson.DateDeserializer;
import com.selnenix.shiftapp.utils.gson.DateTimeSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 *
 * JSON conversion and error trace helpers.
 */
public class ConnectionUtils {

    /**
     * Data from string.
     * @param stringData is data string to get converted to the data object.
     * @param type is the class type of the object
     * @return the object of the data, or null when parsing fails.
     * @param <T> Type generic.
     */
    public static <T> T dataFromString(String stringData, Type type) {
        T newMain = null;

        try {
            // A new Gson is built on every call, with the same adapters and date pattern as
            // objectToJson, so parsing matches what objectToJson writes.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                    .registerTypeAdapter(CoordinateSourceType.class, new CoordinateSourceTypeSerializer())
                    .setDateFormat(Common.DateFormatKinds.ServerDateFormat.getValue())
                    .create();


            // Gson returns null for null or empty input instead of throwing.
            newMain = gson.fromJson(stringData, type);
        } catch (Exception exception) {
            // Any failure, including malformed JSON or a type mismatch, is swallowed here. The
            // caller only sees null.
            exception.printStackTrace();
        }

        return newMain;
    }

    //#################################################################################
    //#**************************** Errors and logs ****************************#
    //#################################################################################

    /**
     * Static method for serialize error stack trace
     *
     * @param exception any type exception object
     * @return trace string
     */
    public static String getStackTraceOfError(final Throwable exception) {
        // Only the frames are included. The exception message and cause chain are not. Frames are
        // not separated by newlines, e.g. "     at a.B.c(B.java:10)     at a.B.d(B.java:20)".
        StringBuilder traceChain = new StringBuilder();

        for (StackTraceElement element : exception.getStackTrace()) {
            traceChain.append("     at ");
            traceChain.append(element);
        }

        return traceChain.toString();
    }

    /**
     * This method make serializing from any object to Json string
     *
     * @param object any object
     * @return json string
     */
    public static String objectToJson(Object object) {

        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                .registerTypeAdapter(CoordinateSourceType.class, new CoordinateSourceTypeSerializer())
                .setDateFormat(Common.DateFormatKinds.ServerDateFormat.getValue()).create();

        return gson.toJson(object);
    }
}
