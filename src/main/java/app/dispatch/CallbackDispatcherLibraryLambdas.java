package app.dispatch;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.here.sdk.mapview.MapView;
import com.here.sdk.mapview.MapViewInternalHsdk;
import app.callbacks.ResultCallbackDispatcher;
import app.callbacks.TaskHolder;
import app.callbacks.CommandRunner;
import common.LogText;
import common.Item;
import logging.StyleableAttrs;
import hub.HubException;
import provider.ValueProvider;
import actions.ActionHolder.ResultCallback;
import savedstate.SaveStateHolder;
import bundles.BundleSaver;
import calendar.CalendarBinder;
import calendar.CalendarFactory;
import calendar.CalendarMonth;
import reports.CrashReport;
import signalr.CancelableInvocation;
import signalr.CloseMessage;
import signalr.CompletionMessage;
import signalr.ErrorHolder;
import signalr.GsonProvider;
import signalr.HubConnection;
import signalr.HubMessage;
import signalr.InvocationHandler;
import signalr.InvocationMessage;
import signalr.JsonMessageParser;
import signalr.LogMessage;
import signalr.MessageReceiver;
import signalr.MessageType;
import signalr.PingMessage;
import signalr.SingleArgAction;
import signalr.StreamItemMessage;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Library lambdas (calendar month binding, SignalR message handling, component and crash report
 * tasks, saved state, map scene configuration) that R8 merged into CallbackDispatcher, kept here
 * apart from the app's. They use the libraries' internal members, which the published libraries do
 * not expose, so this file is left out of the build; the libraries run their own copies of them.
 */
final class CallbackDispatcherLibraryLambdas implements ResultCallback, BundleSaver, MessageReceiver, MapViewInternalHsdk.SetValidSceneConfigurationCallback, Continuation {
    public final int kind;
    public final Object target;

    CallbackDispatcherLibraryLambdas(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                FavoriteItemClickListener listener = (FavoriteItemClickListener) this.target;
                CalendarMonth monthBinding = (CalendarMonth) value;

                CalendarBinder.bind(monthBinding.data, CalendarFactory.create(), (TextView) monthBinding.titleView, listener.listener);
                return;
            }
        }
    }

    @Override
    public final void onMessage(String legacySignalRConstants) {
        HubMessage[] messages;
        HubConnection connection = (HubConnection) this.target;

        // Every incoming batch, pings included, pushes the timeout deadline forward. With
        // timeoutMillis 30000 and a receive at 1000 ms, the deadline becomes 31000 ms.
        connection.timeoutDeadline.set(System.currentTimeMillis() + connection.timeoutMillis);

        String remaining = legacySignalRConstants;
        if (!connection.handshakeComplete) {
            // The handshake response ends with the first record separator
            int responseLength = legacySignalRConstants.indexOf("\u001e") + 1;
            String handshakeResponse = legacySignalRConstants.substring(0, responseLength - 1);

            // The handshake listener is told about each failure before the exception is thrown, so
            // anything waiting on the handshake sees the failure too.
            ErrorHolder handshakeMessage = null;
            try {
                handshakeMessage = GsonProvider.gson.fromJson(handshakeResponse, ErrorHolder.class);
            } catch (RuntimeException e) {
                RuntimeException exception = new RuntimeException("An invalid handshake response was received from the server.", e);
                connection.handshakeListener.onError(exception);
                throw exception;
            }

            // A non-null message in the handshake reply means the server refused the handshake.
            if (handshakeMessage.message != null) {
                String errorMessage = LogText.create("Error in handshake ").append(handshakeMessage.message).toString();
                connection.logger.error(errorMessage);
                RuntimeException exception2 = new RuntimeException(errorMessage);
                connection.handshakeListener.onError(exception2);
                throw exception2;
            }

            // This is set only after a reply without an error, so every later batch skips the
            // handshake branch.
            connection.handshakeComplete = true;
            connection.handshakeListener.onComplete();
            String remaining2 = legacySignalRConstants.substring(responseLength);
            remaining = remaining2;
            // The batch carried only the handshake reply, so there are no frames to parse.
            if (remaining2.length() == 0) {
                return;
            }
        }

        HubConnection.InvocationRegistry invocationRegistry = connection.invocations;
        JsonMessageParser messageParser = connection.messageParser;
        if (remaining.length() == 0) {
            messages = new HubMessage[0];
        } else if (remaining.substring(remaining.length() - 1).equals("\u001e")) {
            String[] split = remaining.split("\u001e");
            ArrayList arrayList = new ArrayList();
            try {
                for (String frame : split) {
                    JsonReader reader = new JsonReader(new StringReader(frame));
                    reader.beginObject();
                    String target = null;
                    String invocationId = null;
                    String error = null;
                    MessageType type = null;
                    JsonArray arguments = null;
                    JsonElement item = null;
                    Exception exception3 = null;
                    List<Object> arguments2 = null;
                    do {
                        boolean argumentsNext = false;
                        // Fields may arrive in any order. Once the target is known, the arguments
                        // are streamed with its parameter types. Before that, they are kept as a
                        // raw array and converted after the object is read.
                        switch (reader.nextName()) {
                            case "arguments":
                                if (target != null) {
                                    argumentsNext = true;
                                    break;
                                } else {
                                    arguments = (JsonArray) messageParser.parser.parse((JsonReader) reader);
                                    break;
                                }
                            case "error":
                                error = reader.nextString();
                                break;
                            case "headers":
                                // A frame with headers aborts the whole batch, not just that
                                // frame.
                                throw new RuntimeException("Headers not implemented yet.");
                            case "invocationId":
                                invocationId = reader.nextString();
                                break;
                            case "item":
                            case "result":
                                if (invocationId != null) {
                                    invocationRegistry.take(invocationId);
                                }
                                item = messageParser.parser.parse((JsonReader) reader);
                                break;
                            case "target":
                                target = reader.nextString();
                                break;
                            case "type":
                                // Wire type numbers are 1-based while ordinals are 0-based. Type 1
                                // maps to ordinal 0 (invocation), 6 to ping and 7 to close.
                                type = MessageType.values()[reader.nextInt() - 1];
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                        if (!argumentsNext) {
                            continue;
                        }
                        // This records whether the argument parser got far enough to open the
                        // array. The recovery below must open it itself only when it did not.
                        boolean parameterTypesFound = false;
                        try {
                            List parameterTypes2 = invocationRegistry.getParameterTypes(target);
                            parameterTypesFound = true;
                            arguments2 = messageParser.parseArgumentStream(reader, parameterTypes2);
                        } catch (Exception e2) {
                            // The array is only opened by the parser once the parameter types are known
                            if (!parameterTypesFound) {
                                reader.beginArray();
                            }
                            // The remaining elements are skipped so the reader stays aligned with
                            // the enclosing object. The error is kept and becomes a LogMessage
                            // instead of aborting the batch.
                            while (reader.hasNext()) {
                                reader.skipValue();
                            }
                            JsonToken token = reader.peek();
                            exception3 = e2;
                            if (token == JsonToken.END_ARRAY) {
                                reader.endArray();
                            }
                        }
                    } while (reader.hasNext());
                    reader.endObject();
                    reader.close();
                    switch (type.ordinal()) {
                        case 0: {
                            // invocation
                            if (arguments != null) {
                                try {
                                    // Arguments seen before the target are converted here, now
                                    // that the target's parameter types can be looked up.
                                    arguments2 = messageParser.parseArgumentArray(arguments, invocationRegistry.getParameterTypes(target));
                                } catch (Exception e3) {
                                    exception3 = e3;
                                }
                            }
                            // A parse error takes precedence: the invocation is turned into a
                            // LogMessage and never reaches a handler.
                            if (exception3 != null) {
                                arrayList.add(new LogMessage(invocationId, target, exception3));
                            } else if (arguments2 == null) {
                                // An invocation without arguments is still delivered, with an
                                // empty argument array.
                                arrayList.add(new InvocationMessage(invocationId, target, new Object[0], null));
                            } else {
                                arrayList.add(new InvocationMessage(invocationId, target, arguments2.toArray(), null));
                            }
                            break;
                        }
                        case 1: {
                            // stream item
                            Object item2;
                            if (item != null) {
                                invocationRegistry.take(invocationId);
                                item2 = messageParser.gson.fromJson((JsonElement) item, (Type) Object.class);
                            } else {
                                item2 = null;
                            }
                            arrayList.add(new StreamItemMessage(item2, invocationId));
                            break;
                        }
                        case 2: {
                            // completion
                            Object object;
                            if (item != null) {
                                invocationRegistry.take(invocationId);
                                object = messageParser.gson.fromJson((JsonElement) item, (Type) Object.class);
                            } else {
                                object = null;
                            }
                            arrayList.add(new CompletionMessage(object, invocationId, error));
                            break;
                        }
                        case 3:
                        case 4:
                            throw new UnsupportedOperationException(String.format("The message type %s is not supported yet.", type));
                        case 5:
                            // ping
                            arrayList.add(PingMessage.INSTANCE);
                            break;
                        case 6:
                            // close
                            if (error != null) {
                                arrayList.add(new CloseMessage(error));
                            } else {
                                arrayList.add(new CloseMessage());
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Every frame is parsed before any is dispatched, so an exception in one frame
                // means none of the batch is handled.
                messages = (HubMessage[]) arrayList.toArray(new HubMessage[arrayList.size()]);
            } catch (IOException e4) {
                throw new RuntimeException("Error reading JSON.", e4);
            }
        } else {
            throw new RuntimeException("Message is incomplete.");
        }
        // Messages are handled in the order they appeared in the batch.
        for (HubMessage hubMessage : messages) {
            connection.logger.debug(hubMessage.getType(), "Received message of type {}.");
            switch (hubMessage.getType().ordinal()) {
                case 0: {
                    InvocationMessage invocationMessage = (InvocationMessage) hubMessage;
                    List<InvocationHandler> handlers = connection.handlerRegistry.getHandlers(invocationMessage.target);
                    // An invocation for a target with no registered handlers is only logged, not
                    // treated as an error.
                    if (handlers == null) {
                        connection.logger.notice(invocationMessage.target, "Failed to find handler for '{}' method.");
                    } else {
                        for (InvocationHandler handler : handlers) {
                            ResultCallbackDispatcher rcd = handler.dispatcher;
                            Object[] args = invocationMessage.arguments;
                            ((SingleArgAction) rcd.item).invoke(((Class) rcd.listener).cast(args[0]));
                        }
                    }
                    break;
                }
                case 1: {
                    StreamItemMessage streamItemMessage = (StreamItemMessage) hubMessage;
                    if (connection.invocations.take(streamItemMessage.invocationId) == null) {
                        connection.logger.notice(streamItemMessage.invocationId, "Dropped unsolicited Completion message for invocation '{}'.");
                    } else if (streamItemMessage.item != null) {
                        throw null;
                    }
                    break;
                }
                case 2: {
                    CompletionMessage completionMessage = (CompletionMessage) hubMessage;
                    HubConnection.InvocationRegistry invocationRegistry2 = connection.invocations;
                    String str = completionMessage.invocationId;
                    // The pending entry is removed under the registry lock, so only one caller can
                    // take a given invocation id.
                    invocationRegistry2.lock.lock();
                    CancelableInvocation cancelableInvocation;
                    try {
                        cancelableInvocation = invocationRegistry2.pending.remove(str);
                    } finally {
                        invocationRegistry2.lock.unlock();
                    }
                    if (cancelableInvocation != null) {
                        if (completionMessage.errorMessage != null) {
                            new HubException(completionMessage.errorMessage);
                            throw null;
                        }
                        Object obj = completionMessage.result;
                        obj.getClass();
                        throw null;
                    }
                    // A completion whose id is not pending is logged and dropped.
                    connection.logger.notice(completionMessage.invocationId, "Dropped unsolicited Completion message for invocation '{}'.");
                    break;
                }
                case 3:
                case 4:
                    // An unsupported type is logged and then thrown, which stops handling of the
                    // rest of the batch.
                    connection.logger.warn(hubMessage.getType(), "This client does not support {} messages.");
                    throw new UnsupportedOperationException(String.format("The message type %s is not supported yet.", hubMessage.getType()));
                case 6:
                    connection.logger.info("Close message received from server.");
                    // The server's close error, which may be null, is passed through to close.
                    connection.close(((CloseMessage) hubMessage).error);
                    break;
                case 7: {
                    // These messages come from frames whose arguments failed to parse. They are
                    // logged rather than dispatched.
                    LogMessage logMessage = (LogMessage) hubMessage;
                    connection.logger.log(logMessage.invocationId, logMessage.target, logMessage.exception);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 1: {
                return ((ValueProvider) this.target).get();
            }
            case 2: {
                ((CommandRunner) this.target).runner.run();
                return null;
            }
            default: {
                TaskHolder activityEvent = (TaskHolder) this.target;
                for (Item item : activityEvent.source.getItems()) {
                    activityEvent.scheduler.schedule(item, 1);
                }
                return null;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        if (task.isSuccessful()) {
            CrashReport e = (CrashReport) task.getResult();
            StyleableAttrs dataTransportCrashReport = StyleableAttrs.logger;
            dataTransportCrashReport.info(LogText.create("Crashlytics report successfully enqueued to DataTransport: ").append(e.getId()).toString());
            File bytesForLog = e.getFile();
            // The report file is deleted only after a successful enqueue. A failed delete is
            // logged, but the result stays true.
            if (bytesForLog.delete()) {
                dataTransportCrashReport.info(LogText.create("Deleted report file: ").append(bytesForLog.getPath()).toString());
            } else {
                dataTransportCrashReport.error(LogText.create("Crashlytics could not delete report file: ").append(bytesForLog.getPath()).toString(), null);
            }
            return true;
        }
        // When enqueuing fails, the report file is left in place.
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        ((SaveStateHolder) this.target).delegate.onSaveInstanceState(bundle);
    }

    @Override
    public final void onSceneConfigurationSet(boolean i) {
        // The target for this callback must be a WeakReference.
        MapView.b((WeakReference) this.target, i);
    }
}
