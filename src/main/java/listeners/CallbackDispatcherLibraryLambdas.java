package listeners;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import com.google.firebase.FirebaseCommonRegistrar;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import common.TransportContext;
import common.TransportContextFactory;
import components.InstanceInfo;
import dates.CalendarMonth;
import encoding.Encoding;
import encoding.Transformer;
import errors.DatabaseTimeoutException;
import functional.Mapper;
import io.quarara.b1_2;
import io.quarara.c1_2;
import io.quarara.k_2;
import io.quarara.n_2;
import io.quarara.t_2;
import json.JsonEncoder;
import persistence.FoodFocusListener;
import priority.Priorities;
import reports.ReportPayload;
import selection.SelectionCallback;
import serialization.ReportJsonTransform;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lambdas that R8 merged into CallbackDispatcher apart from the app's: calendar, transport and
 * Crashlytics mappings, Cobrowse callbacks and the Firebase instance id (library code using internal
 * members), and a copy of ManagerCreateChangeActivity's capacity test, which that activity runs
 * itself. The libraries and the activity run their own copies, so this file is left out of the
 * build.
 */
final class CallbackDispatcherLibraryLambdas implements Mapper, FoodFocusListener.Function, InstanceInfo.Provider, ReportJsonTransform.ObjectParser, Transformer, SelectionCallback, k_2, c1_2 {
    public final int kind;

    CallbackDispatcherLibraryLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object transform(Object object) {
        int kind = this.kind;
        boolean hasRows = true;
        switch (kind) {
            case 0: {
                return ((CalendarMonth) object).calendar;
            }
            case 1: {
                return ((Calendar) object).getTimeInMillis();
            }
            case 2: {
                Throwable cause = (Throwable) object;
                Encoding encoding = FoodFocusListener.DEFAULT_ENCODING;
                // This branch always throws, with the open failure as the cause, and never
                // returns.
                throw new DatabaseTimeoutException("Timed out while trying to open db.", cause);
            }
            case 3: {
                Cursor cursor = (Cursor) object;
                Encoding encoding = FoodFocusListener.DEFAULT_ENCODING;
                ArrayList arrayList = new ArrayList();
                // Column 0 (_id) is never read. Indices 1 to 3 depend on the SELECT order in
                // MultiCallbackHandler kind 2.
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContextFactory.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(Priorities.fromValue(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Null extras stay null rather than becoming an empty array; stored text is
                    // decoded with the default Base64 flags.
                    builder.extras = extras == null ? null : Base64.decode(extras, 0);
                    arrayList.add(builder.build());
                }
                return arrayList;
            }
            case 4: {
                Cursor cursor = (Cursor) object;
                Encoding encoding = FoodFocusListener.DEFAULT_ENCODING;
                // Any positive row count yields true; zero rows yield false.
                return cursor.getCount() <= 0 ? false : hasRows;
            }
            default: {
                ReportPayload report = (ReportPayload) object;
                JsonEncoder encoder = ReportJsonTransform.JSON_ENCODER;
                StringWriter writer = new StringWriter();
                // An IOException is swallowed, so the returned bytes hold whatever was written
                // before the failure, possibly nothing.
                try {
                    encoder.encode(writer, report);
                }
                catch (IOException iOException) {}
                // Output is UTF-8 regardless of the platform default charset.
                return writer.toString().getBytes(Charset.forName("UTF-8"));
            }
        }
    }

    @Override
    public final void b(final Error error, final Object o) {
        n_2 instance = n_2.k;
        // Only a non-null error is logged; a successful push and the second argument are ignored.
        if (error != null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Push failed: ");
            sb.append(error.getMessage());
            Log.w("QuararaIO", sb.toString());
        }
    }

    @Override
    public final boolean test(final Object o) {
        AccessibilityNodeInfo info = (AccessibilityNodeInfo) o;
        b1_2 reference = t_2.d;
        // A node counts only when it is both visible to the user and clickable.
        return info.isVisibleToUser() && info.isClickable();
    }

    @Override
    public final String getInstanceId(final Context context) {
        return FirebaseCommonRegistrar.a(context);
    }

    @Override
    public final boolean apply(final Object o) {
        return ManagerCreateChangeActivity.isVehicleSubceedsCapacityError((CompositeServerError) o);
    }

    @Override
    public final Object read(final JsonReader jsonReader) {
        return ReportJsonTransform.parseEntry(jsonReader);
    }
}
