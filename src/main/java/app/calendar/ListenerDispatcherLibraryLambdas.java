package app.calendar;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.dispatch.DayPicker;
import async.CommentViewHolderProvider;
import async.CompletionListener;
import async.ResultMapper;
import async.TaskProducer;
import async.TaskResults;
import calendarkit.SelectedDay;
import callbacks.TaskDispatcher;
import client.HttpSender;
import codec.EncodeFailedException;
import com.google.firebase.perf.config.RemoteConfigManager;
import configs.ConfigSnapshot;
import encoding.RequestEncoder;
import executors.BackgroundExecutors;
import formats.EncodingType;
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
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import logging.StyleableAttrs;
import net.FoodEditorActionListener;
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
import store.FoodFocusListener;
import transport.BackendClient;

/**
 * Library lambdas (transport CCT upload, SignalR requests and messages, transport event store,
 * Firebase Performance and Remote Config, task completion) that R8 merged into ListenerDispatcher,
 * kept here apart from the app's. They use the libraries' internal members, which the published
 * libraries do not expose, so this file is left out of the build; the libraries run their own
 * copies of them.
 */
final class ListenerDispatcherLibraryLambdas implements CompletionListener, ResultMapper, TaskProducer, MessageReceiver, FoodEditorActionListener.ErrorCallback {
    public final int kind;
    public final Object target;

    ListenerDispatcherLibraryLambdas(int kind, Object target) {
        this.kind = kind;
        this.target = target;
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

    public void accept(Object value) {
        // Kind 1 of ListenerDispatcher.accept: the calendar's picked day handed on as a SelectedDay.
        ((DayPicker) target).listener.onSelected(new SelectedDay((Calendar) value));
    }
}
