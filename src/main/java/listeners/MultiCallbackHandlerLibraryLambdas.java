package listeners;

import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import common.Strings;
import dates.CalendarFactory;
import dates.CalendarMonth;
import encoding.Encoding;
import io.quarara.b0_2;
import io.quarara.k_2;
import json.JsonEncoder;
import persistence.FoodFocusListener;
import reports.ReportFile;
import serialization.ReportJsonTransform;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Lambdas that R8 merged into MultiCallbackHandler and that cannot stand beside its zip function
 * on the published libraries: the calendar month mapping, the transport context query and the
 * Crashlytics report parser (library code using internal members), a Cobrowse callback, and a copy
 * of ManagerCreateChangeActivity's route-locked test, whose apply(Object) clashes with the zip
 * function's. The libraries and that activity run their own copies, so this file is left out of
 * the build.
 */
final class MultiCallbackHandlerLibraryLambdas implements FoodFocusListener.Function, ReportJsonTransform.ObjectParser, k_2 {
    public final int kind;

    MultiCallbackHandlerLibraryLambdas(int kind) {
        this.kind = kind;
    }

    public final Object transform(Object obj) {
        switch (this.kind) {
            case 0: return ((CalendarMonth) obj).calendar;

            case 1: {
                // prepare runs on the caller's own Calendar, which the new CalendarMonth then
                // holds; no copy is made here.
                final Calendar calendar = (Calendar) obj;
                CalendarFactory.prepare(calendar);
                return new CalendarMonth(calendar);
            }

            case 2: {
                final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
                final Encoding encoding = FoodFocusListener.DEFAULT_ENCODING;
                // DISTINCT lists each transport context once, however many events point at it.
                // Column order must match CallbackDispatcher(3), which reads backend_name,
                // priority and extras by index 1 to 3.
                return (List) FoodFocusListener.useCursor(sqLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CallbackDispatcher(3));
            }

        }
        return null;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            // Kind 3 builds a ReportFile, and both fields are required. Unknown keys are skipped,
            // so extra fields do not fail the parse.
            case 3:
                final JsonEncoder encoder = ReportJsonTransform.JSON_ENCODER;
                String filename = null;
                byte[] contents = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    final String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "filename": {
                            filename = jsonReader.nextString();
                            if (filename == null) {
                                throw new NullPointerException("Null filename");
                            }
                            break;
                        }
                        case "contents": {
                            // Contents arrive as Base64 text; flag 2 is Base64.NO_WRAP.
                            contents = Base64.decode(jsonReader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            break;
                        }
                        default: {
                            jsonReader.skipValue();
                            break;
                        }
                    }
                }
                // endObject consumes the closing brace, leaving the reader after this object for
                // the caller.
                jsonReader.endObject();
                // Each absent field name is appended with a leading space, so one exception lists
                // every missing property.
                String missing = "";
                if (filename == null) {
                    missing = " filename";
                }
                String missingProperties;
                if (contents == null) {
                    missingProperties = missing + " contents";
                }
                else {
                    missingProperties = missing;
                }
                if (!missingProperties.isEmpty()) {
                    throw new IllegalStateException(Strings.concat("Missing required properties:", missingProperties));
                }
                return new ReportFile(filename, contents);

            default:
                return ReportJsonTransform.parseRecord(jsonReader);
        }
    }

    @Override
    public final boolean apply(final Object o) {
        return ManagerCreateChangeActivity.isRouteLockedError((CompositeServerError) o);
    }

    @Override
    public final void b(final Error error, final Object o) {
        int n = b0_2.r;
    }
}
