package app.calendar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch.DayPicker;
import app.dispatch.DaySelectionListener;

import async.CommentViewHolderProvider;
import async.CompletionListener;
import async.ResultMapper;
import async.TaskProducer;
import async.TaskResults;
import async.TouchFlags;

import calendarkit.SelectedDay;

import callbacks.TaskDispatcher;

import client.HttpSender;

import codec.EncodeFailedException;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.here.sdk.core.Point2D;
import com.here.sdk.gestures.TapListener;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationDatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchCoordinatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideListArmyListener;
import com.selnenix.shiftapp.model.entities.SeenUpdates;
import com.selnenix.shiftapp.model.request.army.SearchArmyRideListResponse;
import com.selnenix.shiftapp.model.response.find_person.FindPersonResponse;
import com.selnenix.shiftapp.model.response.reservation.FavoriteAddress;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.display_settings.filter_type.idf.IdfDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side.ScSideDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.listener.IFetchAccompanyPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.monitoring.MonitoringService;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationCalendarTabPickupFragment;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDates;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.UpdatesFragment;

import configs.ConfigSnapshot;

import encoding.RequestEncoder;

import executors.BackgroundExecutors;

import formats.EncodingType;

import functions.ValueCallback;

import handlers.EventCallback;
import handlers.EventConsumer;

import http.RequestData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import listeners.DateHolder;

import logging.StyleableAttrs;

import net.FoodEditorActionListener;
import net.NoSoldiersFocusListener;

import operators.FlatMapOperation;
import operators.MapFunction;

import parcel.FoodEditorActionListener2;
import parcel.ResultRelay;

import payload.LogBatch;
import payload.LogResult;

import reactive.ResultSubject;

import signalr.ConnectionHandler;
import signalr.MessageReceiver;
import signalr.RequestSender;

import state.DateRangeBuilder;

import store.FoodFocusListener;

import transport.BackendClient;

// One callback object for many interfaces; kind selects which call a method forwards to target.
public final class ListenerDispatcher implements CompletionListener, ResultMapper, TaskProducer, TouchFlags, EventCallback, MessageReceiver, EventConsumer, FoodEditorActionListener.ErrorCallback, OnItemClickListener, SwipeRefreshLayout.f, IFetchAccompanyPoliciesListener, IMonitoringTaskListener, Observer, DaySelectionListener, TapListener, ValueCallback {
    /**
     * Selects which branch each interface method takes. Any kind a method doesn't list falls to
     * that method's default branch, which casts target to the default's type, so a kind that
     * doesn't match target fails with a ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 stores the target TextView into the given SelectedDay. Kind 1 wraps the Calendar in a
     * new SelectedDay for the picker's listener. Kinds 10 to 14 hand fetch results to their
     * listeners, and every other kind goes to the reservation list listener.
     */
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                ((SelectedDay) value).view = (TextView) target;
                break;
            case 1:
                ((DayPicker) target).listener.onSelected(new SelectedDay((Calendar) value));
                break;
            case 10:
                ((IFetchRideListArmyListener) target).onFetchRideListArmyFinished((SearchArmyRideListResponse) value);
                break;
            case 11:
                ((IFetchBranchesListener) target).onFetchBranchesFinished((List) value);
                break;
            case 12:
                ((IFetchCoordinatesListener) target).onFetchCoordinatesFinished((List) value);
                break;
            case 13:
                ((IFetchArmyReservationDatesListener) target).onFetchArmyReservationDatesFinished((ArmyReservationDates) value);
                break;
            case 14:
                ((IFetchFindPersonListener) target).onFetchFindPersonFinished((FindPersonResponse) value);
                break;
            default:
                ((IFetchReservationListListener) target).onFetchReservationListFinished((ReservationListResponse) value);
                break;
        }
    }

    @Override
    public Object apply(Object value) throws IOException {
        switch (kind) {
            case 2:
                BackendClient backend = (BackendClient) target;
                BackendClient.Request r = (BackendClient.Request) value;
                StyleableAttrs.debug(r.url, "CctTransportBackend", "Making request to: %s");
                HttpURLConnection urlConnection = (HttpURLConnection) r.url.openConnection();
                // The connect timeout is fixed at 30000 ms (30 s). The read timeout comes from the
                // backend.
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(backend.readTimeout);
                urlConnection.setDoOutput(true);
                // Redirects are not followed here. A 301, 302 or 307 goes back to the caller with
                // its Location URL so the caller chooses where to resend.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                urlConnection.setRequestProperty("Content-Encoding", "gzip");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept-Encoding", "gzip");
                String str = r.apiKey;
                // The API key header is sent only when the request has one.
                if (str != null) {
                    urlConnection.setRequestProperty("X-Goog-Api-Key", str);
                }
                // The request body is gzip-compressed JSON, matching the Content-Encoding header
                // set above. Both streams close at the end of this block, ending the gzip data
                // before the response code is read.
                try (OutputStream outputStream = urlConnection.getOutputStream();
                     GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                    RequestEncoder jsonToImageBase64 = backend.encoder;
                    LogBatch param = r.body;
                    jsonToImageBase64.encode(new BufferedWriter(new OutputStreamWriter(gzipOutputStream)), param);
                } catch (ConnectException | UnknownHostException e) {
                    Log.e(StyleableAttrs.tag("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
                    return new BackendClient.Response(500, null, 0L);
                } catch (EncodeFailedException | IOException e) {
                    Log.e(StyleableAttrs.tag("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
                    return new BackendClient.Response(400, null, 0L);
                }
                // getResponseCode can throw IOException, which propagates out of apply.
                int responseCode = urlConnection.getResponseCode();
                String str2 = "Status Code: " + responseCode;
                Log.i(StyleableAttrs.tag("CctTransportBackend"), str2);
                String str3 = "Content-Type: " + urlConnection.getHeaderField("Content-Type");
                Log.i(StyleableAttrs.tag("CctTransportBackend"), str3);
                String str4 = "Content-Encoding: " + urlConnection.getHeaderField("Content-Encoding");
                Log.i(StyleableAttrs.tag("CctTransportBackend"), str4);
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    String headerField = urlConnection.getHeaderField("Location");
                    return new BackendClient.Response(responseCode, new URL(headerField), 0L);
                }
                // Any other non-200 code comes back with no redirect URL and a wait of 0.
                if (responseCode != 200) {
                    return new BackendClient.Response(responseCode, null, 0L);
                }
                // The body is unzipped only when the server reports gzip. Sending Accept-Encoding
                // does not force a compressed reply.
                try (InputStream inputStream = urlConnection.getInputStream();
                     InputStream uncompressedInputStream = "gzip".equals(urlConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                    // Only the parsed wait time is kept from the 200 response body.
                    return new BackendClient.Response(responseCode, null, LogResult.parse(new BufferedReader(new InputStreamReader(uncompressedInputStream))).waitMillis);
                }
            default:
                // Builds a DELETE request from the sender's url and a copy of its headers, then
                // sends it. The returned subject is fed by the sender's completion, flat-mapped
                // through a TaskDispatcher of kind 1.
                RequestSender requestSender = (RequestSender) target;
                RequestData request = new RequestData(2);
                Map<String, String> headers = requestSender.headers;
                Object obj = request.headers;
                ((Map) obj).putAll(headers);
                HttpSender builder = requestSender.client;
                String text = requestSender.url;
                request.url = text;
                request.method = "DELETE";
                builder.send(request);
                ResultSubject result = new ResultSubject();
                ResultSubject act = requestSender.completion;
                TaskDispatcher getFun = new TaskDispatcher(1, requestSender);
                MapFunction onSuccess = new MapFunction(getFun);
                new FlatMapOperation(act, onSuccess).subscribe(result);
                return result;
        }
    }

    @Override
    public void onMessage(String message) {
        ((ConnectionHandler) target).receiver.onReceive(message);
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Kinds 17, 18, 19 and 24 route to their own handler. Any other kind treats target as an
        // ArmyReservationsFragment.
        switch (kind) {
            case 17:
                IdfDisplaySettings.onBaseRemoved((IdfDisplaySettings) target, (FilterDataValue) item, position);
                return;
            case 18:
                ScSideDisplaySettings.onFilterValueSelected((ScSideDisplaySettings) target, (FilterDataValue) item, position);
                return;
            case 19:
                SectionFoodPlanActivity.onCalendarDayChosen((SectionFoodPlanActivity) target, (Integer) item, position);
                break;
            case 24:
                SelectAddressActivity.onFavoriteAddressSelected((SelectAddressActivity) target, (FavoriteAddress) item, position);
                break;
            default:
                ArmyReservationsFragment.onReservationChanged((ArmyReservationsFragment) target, (ArmyReservation) item, position);
        }
    }


    /**
     * Starts a transaction on the target database and always returns null. Each call must be
     * matched by an endTransaction on the same database.
     */
    public Object beginDbTransaction() {
        EncodingType encoding = FoodFocusListener.defaultEncoding;
        ((SQLiteDatabase) target).beginTransaction();
        return null;
    }


    @Override
    public void onFailure(Exception exc) {
        RemoteConfigManager.b((RemoteConfigManager) target, exc);
    }

    /**
     * Completes the target's pending completion with a null result, whatever the finished task
     * holds.
     */
    @Override
    public void onComplete(CommentViewHolderProvider task) {
        ResultRelay.Pending vh = (ResultRelay.Pending) target;
        int i = FoodEditorActionListener2.flags;
        vh.completion.setResult(null);
    }

    /**
     * Releases one count of the target latch each time a task finishes and returns null. A waiter
     * blocks until every expected task has called this.
     */
    @Override
    public Object then(CommentViewHolderProvider task) {
        CountDownLatch latch = (CountDownLatch) target;
        ExecutorService executorService = BackgroundExecutors.executor;
        latch.countDown();
        return null;
    }

    /**
     * Always returns an already completed result holding the target response. The incoming state
     * does not change it.
     */
    @Override
    public CommentViewHolderProvider then(Object state) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) target;
        ConfigSnapshot snapshot = (ConfigSnapshot) state;
        int[] durations = com.google.firebase.remoteconfig.internal.a_2.j;
        return TaskResults.completed(response);
    }

    @Override
    public void onDaySelected(DateHolder holder) {
        ((HugimReservationCalendarTabPickupFragment) target).daySelected(holder);
    }

    /**
     * Kind 20 reloads the food plan sections. Any other kind reloads the reservations list.
     */
    @Override
    public void c() {
        switch (kind) {
            case 20:
                FoodPlansFragment.reloadSections((FoodPlansFragment) target);
                return;
            default:
                ReservationsFragment.reloadReservations((ReservationsFragment) target);
        }
    }

    @Override
    public boolean matches(Object other) {
        return UpdatesFragment.isSameUpdate((RouteAudit) target, (SeenUpdates) other);
    }

    @Override
    public void onChanged(Object event) {
        ArmyReservationActivity.onDateSelected((ArmyReservationActivity) target, (DateRangeBuilder) event);
    }

    @Override
    public void onErrorResponse(NoSoldiersFocusListener t) {
        EnvironmentsHelper.notifyEnvironmentsLoaded((EnvironmentsHelper.EnvironmentsListener) target, t);
    }


    @Override
    public void onFetchAccompanyPoliciesFinished() {
        ((IUserInfoFinishExecutor) target).onExecute();
    }

    @Override
    public void onGetMonitoringTasksSuccess(List tasks) {
        MonitoringService.handleMonitoringTasks((Context) target, tasks);
    }

    @Override
    public void onTap(Point2D point) {
        MapDetailsFragment.handleMapTap((MapDetailsFragment) target, point);
    }


}
