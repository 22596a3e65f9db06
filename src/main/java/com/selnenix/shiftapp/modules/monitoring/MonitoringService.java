/*
 * Runs a foreground Android service that samples the device location for each ride stored through
 * SPManager, within that ride's scheduled time windows, and sends the coordinates to the backend.
 * Static entry points (startMonitoring, handleMonitoringTasks, stopMonitoring) write or remove
 * MonitoringData in storage and then start the service. onStartCommand calls scheduleMonitoring,
 * either directly or after autologin and a profile fetch; scheduleMonitoring sends battery and GPS
 * state and starts a 5-second check loop. Each tick, the loop starts a repeating per-ride runnable
 * once the ride's first interval has begun, cancels it and drops the interval when it ends, and
 * stops the ride when no intervals remain. The fused provider and the GPS provider both write into
 * the shared currentLocation field, which the per-ride runnables read; coordinates taken while
 * offline are buffered, and the loop flushes them when the network returns.
 */
package com.selnenix.shiftapp.modules.monitoring;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.core.listeners.ISendBatteryLevelListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.core.notifications.ShiftNotificationHandlerUpdateDataByPush;
import com.selnenix.shiftapp.general.GCM.NotificationId;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.Environment;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.login.listener.IAutoLoginListener;
import com.selnenix.shiftapp.modules.login.listener.IUserProfileListener;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringData;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringInterval;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringTask;
import com.selnenix.shiftapp.modules.monitoring.receivers.BatteryLevelReceiver;
import com.selnenix.shiftapp.modules.monitoring.receivers.GPSStateReceiver;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.utils.NetworkUtils;
import com.selnenix.shiftapp.utils.Utils;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class MonitoringService extends Service {

	private static final String TAG = "MonitoringService";
	
	/**
	 * Set by the constructor and set back to null only when the last ride is stopped. Static
	 * methods reach the running service through it, so it can be null while ride data is still
	 * stored.
	 */
	private static MonitoringService instance;

	/**
	 * Cached on first use by getNotificationManager and shared by all static notification helpers.
	 */
	private static NotificationManager notificationManager = null;
	private static BatteryLevelReceiver batteryLevelReceiver = null;
	private static GPSStateReceiver gpsStateReceiver = null;

	public FusedLocationProviderClient fusedLocationClient;
	public LocationManager locationManager;
	/**
	 * Latest fix from either provider; whichever callback fires last wins. It is cleared when the
	 * fused provider reports unavailability, when the GPS provider is disabled, when updates stop,
	 * or when a SecurityException blocks the request. A per-ride runnable that finds it null logs
	 * an error instead of sending a point.
	 */
	public Location currentLocation;

	/**
	 * Period of the check loop in milliseconds (5 s).
	 */
	private static final int CHECK_INTERVAL = 5 * 1000;
	/**
	 * Offline buffer lifetime in milliseconds (5 min); once it is exceeded, the loop discards
	 * buffered coordinates.
	 */
	private static final int NO_INTERNET_INTERVAL = 5 * 60 * 1000;
	/**
	 * Default accuracy limit in metres, compared with Location.getAccuracy. It is used when the
	 * active environment gives no positive value.
	 */
	private static final int MAX_LOCATION_ACCURACY = 100;
	private static final String CHANEL_NAME = "LOCATION_BACKGROUND_SERVICE";

	private LocationCallback locationCallback;
	private LocationListener locationListener;
	/**
	 * Time of the first loop tick that found no network. It is reset to null when the network is
	 * back or when the buffer is discarded.
	 */
	private Date noInternetStartDate = null;

	private Handler checkHandler;
	private Runnable checkRunnable;
	public Handler monitoringHandler;
	/**
	 * Maps rideId to the repeating runnable currently posted for that ride. Having a key means the
	 * ride's current interval is active, which stops the loop from scheduling the ride a second
	 * time.
	 */
	private final Map<Long, Runnable> monitoringRunnable = new ConcurrentHashMap<>();

	/**
	 * Coordinates collected while offline, in capture order, waiting for
	 * flushMonitoringCoordinates.
	 */
	private final List<MonitoringCoordinate> savedMonitoringCoordinates = Collections.synchronizedList(new ArrayList<MonitoringCoordinate>());

	public MonitoringService() {
		// The platform creates the service, so the static reference exists from construction,
		// before onCreate runs.
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, "onCreate");

		// Called here and again in onStartCommand. A service started with startForegroundService
		// must enter the foreground promptly, or the system stops it.
		startForeground();

		// Both handlers use the main looper, as do the location callbacks registered later. The
		// loop, the per-ride runnables and the writes to currentLocation therefore all run on one
		// thread.
		this.checkHandler = new Handler(this.getMainLooper());
		this.monitoringHandler = new Handler(this.getMainLooper());

		this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		this.locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		this.locationCallback = new LocationCallback() {
			@Override
			public void onLocationAvailability(LocationAvailability locationAvailability) {
				super.onLocationAvailability(locationAvailability);

				ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, String.format("onLocationAvailability -> is Fused location available: %s", locationAvailability.isLocationAvailable()));

				// A stale fix is dropped when the fused provider says no location is available, so
				// runnables stop sending it.
				if (!locationAvailability.isLocationAvailable()) {
					MonitoringService.this.currentLocation = null;
				}
			}

			@Override
	        public void onLocationResult(LocationResult locationResult) {
	            super.onLocationResult(locationResult);
	            // getLastLocation is the newest fix in the delivered batch.
	            MonitoringService.this.currentLocation = locationResult.getLastLocation();
	        }
	    };

	    this.locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				MonitoringService.this.currentLocation = location;
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, String.format("onStatusChanged -> LocationManager provider: %s", provider));
			}

			@Override
			public void onProviderEnabled(String provider) {
				ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, String.format("onProviderEnabled -> LocationManager provider: %s enable", provider));
			}

			@Override
			public void onProviderDisabled(String provider) {
				ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, String.format("onProviderEnabled -> LocationManager provider: %s disabled", provider));
				// Disabling the GPS provider clears the shared fix, even if the fused provider may
				// still deliver new ones.
				MonitoringService.this.currentLocation = null;
			}
		};
	}

	@Override
	public IBinder onBind(Intent intent) {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, "onBind");

		// Binding is not supported; the service is only driven through start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.MONITORING_SERVICE_STARTED);

		ShiftApplication.get(this).getBackendManager().logToServer(TAG, "onStartCommand");

		startForeground();

		// With no stored rides, the service stays started but starts no loop and requests no
		// location.
		if (MonitoringService.getMonitoring(this).isEmpty()) {
			return START_STICKY;
		}

		// With the app open, the session is taken as valid and scheduling runs directly. Otherwise
		// autologin and a profile fetch must both succeed before scheduling; a failure is only
		// logged, and nothing runs until the next start command.
		if (ShiftApplication.get(this).isAppOpened()) {
			// refresh monitoring
			ShiftApplication.get(this).getBackendManager().logToServer(TAG, "onStartCommand -> Application Opened");
			if (MonitoringService.instance != null) {
				MonitoringService.instance.scheduleMonitoring();
			}
		} else {
			// refresh token and refresh monitoring
			ShiftApplication.get(this).getBackendManager().logToServer(TAG, "onStartCommand -> refreshToken");
			MonitoringService.instance.autologin(() -> MonitoringService.instance.scheduleMonitoring());
		}

		// START_STICKY asks the system to recreate the service after it is killed. The restart
		// re-enters here and reads the stored rides again, so monitoring resumes from storage.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, "onDestroy");

	}

	public static MonitoringService getInstance() {
		return instance;
	}

	/**
	 * Builds the ongoing service notification. The channel id stays empty below O, where channels
	 * do not exist. The notification plays the default sound unless the active role is Driver.
	 */
	private void startForeground() {
		String id = "";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			id = createNotificationChannel();
		}

		Context context = ShiftApplication.get(ShiftApplication.getAppContext()).getActivityContext();

		boolean isDriverRole = SPManager.getInstance(context).getActiveRoleType() == RoleType.Driver;

		Uri uri = null;

		if (!isDriverRole) {
			uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}

		Notification notification = new NotificationCompat.Builder(this, id)
				.setSound(uri)
				.setOngoing(true)
				.setSmallIcon(R.drawable.ic_notification_new)
				.setContentText(this.getString(R.string.app_name))
				.setContentTitle(this.getString(R.string.app_name) + " Service")
				.build();

		// A fixed id, so repeated calls update the same ongoing notification instead of adding new
		// ones.
		startForeground(1131, notification);
	}

	/**
	 * Creates the silent (IMPORTANCE_NONE) channel for the ongoing notification. Creating a
	 * channel that already exists does not change its importance, so calling this on every start
	 * keeps the first settings. If the manager is null, the id is still returned without a
	 * channel.
	 */
	private String createNotificationChannel() {
		String channelId = "monitoring_channel";

		try {
			NotificationChannel chan = new NotificationChannel(channelId, CHANEL_NAME, NotificationManager.IMPORTANCE_NONE);
			chan.setLightColor(Color.BLUE);
			chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Objects.requireNonNull(manager);
			manager.createNotificationChannel(chan);
		}catch (NullPointerException e) {
			e.printStackTrace();
		}

		return channelId;
	}

	/**
	 * Guarded by checkRunnable, so repeated calls to scheduleMonitoring never run two loops at
	 * once.
	 */
	private void startLoop() {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, String.format("startLoop -> checkRunnable == null: %s", this.checkRunnable == null));

		if (this.checkRunnable == null) {
			this.checkRunnable = new Runnable() {
				@Override
				public void run() {
					// Reposting first keeps ticks about 5 s apart, measured from the start of each
					// tick.
					MonitoringService.this.checkHandler.postDelayed(this, MonitoringService.CHECK_INTERVAL);

					Date currentDate = new Date();
					Map<Long, MonitoringData> monitoring = MonitoringService.getMonitoring(MonitoringService.this);

					for (Map.Entry<Long, MonitoringData> entry : monitoring.entrySet()) {
						long rideId = entry.getKey();

						MonitoringData monitoringData = entry.getValue();

						// Only the first interval of a ride is examined, so intervals are expected
						// in time order. Example: with 10:00–10:30 and 11:00–11:30, the first tick
						// after 10:00 starts location updates and the runnable. At 10:30 the
						// runnable is cancelled and the interval dropped, and at 11:00 the second
						// interval starts the same way. Location updates stay on between
						// intervals.
						if (monitoringData.getIntervals().size() > 0) {
							long startTime = monitoringData.getIntervals().get(0).getStartDateTime().getTime();

							if (startTime <= currentDate.getTime() && !MonitoringService.this.monitoringRunnable.containsKey(rideId)) {
								// start scheduled interval
								MonitoringService.this.startUpdatingLocation();
								MonitoringService.this.scheduleMonitoringInterval(rideId, monitoringData);
							}

							// This runs in the same tick as the start check. An interval that
							// started and ended before any tick is scheduled and cancelled before
							// its runnable can run, so it sends no point.
							if (currentDate.getTime() >= monitoringData.getIntervals().get(0).getEndDateTime().getTime()) {
								// stop scheduled interval
								MonitoringService.this.invalidateMonitoring(rideId);
								monitoringData.getIntervals().remove(0);

								// Saves into a freshly read map, so a ride stopped earlier in this
								// tick stays removed and the dropped interval stays dropped after
								// a restart.
								Map<Long, MonitoringData> stored = MonitoringService.getMonitoring(MonitoringService.this);
								stored.put(rideId, monitoringData);
								SPManager.getInstance(MonitoringService.this).saveMonitoring(stored);
							}
						}

						// An empty list stops the ride. stopMonitoring tells the backend and
						// removes the ride from storage, and when no rides remain it stops the
						// loop, location updates and the service.
						if (monitoringData.getIntervals().isEmpty()) {
							// stop monitoring
							MonitoringService.this.stopMonitoring(rideId);
						}
					}

					// Online: the offline timer resets and buffered points are sent. Offline: the
					// timer starts at the first offline tick and the buffer is cleared once more
					// than 5 minutes have passed. Example: offline from 10:00:00, the tick at
					// 10:05:00 keeps the buffer (equal, not greater), and the tick at 10:05:05
					// clears it and resets the timer.
					if (NetworkUtils.getInstance().isNetworkAvailable(MonitoringService.this)) {
						// send all saved monitoring coordinates
						MonitoringService.this.noInternetStartDate = null;
						MonitoringService.this.flushMonitoringCoordinates();
					} else {
						if (MonitoringService.this.noInternetStartDate == null) {
							MonitoringService.this.noInternetStartDate = currentDate;
						}

						if (MonitoringService.this.noInternetStartDate.getTime() + NO_INTERNET_INTERVAL < currentDate.getTime()) {
							MonitoringService.this.noInternetStartDate = null;
							MonitoringService.this.savedMonitoringCoordinates.clear();
						}
					}
				}
			};

			this.checkHandler.post(this.checkRunnable);
		}
	}

	/**
	 * Clearing the field lets a later startLoop build and post a fresh loop.
	 */
	private void stopLoop() {
		this.checkHandler.removeCallbacks(this.checkRunnable);
		this.checkRunnable = null;
	}

	/**
	 * Starts the service, using a foreground start on O and later, then registers the battery and
	 * GPS receivers. The receivers are registered even when the start throws; the exception is
	 * only logged.
	 */
	public static void setup(Context context) {
		ShiftApplication.get(context).getBackendManager().logToServer(TAG, "setup");

		try {
			Intent start = new Intent(context, MonitoringService.class);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				ContextCompat.startForegroundService(context, start);
			} else {
				context.startService(start);
			}

		} catch (Exception ex) {
			ShiftApplication.get(context).getBackendManager().logToServer(TAG, String.format("setup -> Foreground service not allowed, battery optimisation not ignored: %s", ex.getMessage()));
		}

		// register batter level and gps state broadcast receiver
		registerBatteryLevelReceiver(context);
		registerGPSStateReceiver(context);
	}

	/**
	 * Logs whether a service instance exists, then asks the backend for tasks;
	 * handleMonitoringTasks receives the result asynchronously.
	 */
	public static void fetchMonitoringTasks(Context context) {

		boolean isServiceOn = MonitoringService.instance != null;
		ShiftApplication.get(context).getBackendManager().logToServer(TAG, String.format("fetchMonitoringTasks -> start: isInstancePresent: %s", isServiceOn));

		MonitoringService.getMonitoringTasks(context);
	}

	private static void getMonitoringTasks(Context context) {
		ShiftApplication.get(context).getBackendManager().getMonitoringTasks(monitoringTasks -> handleMonitoringTasks(context, monitoringTasks));
	}

	/**
	 * Stores the fetched tasks that have not ended yet and schedules their monitoring.
	 */
	public static void handleMonitoringTasks(Context context, List<MonitoringTask> monitoringTasks) {
		// A null or empty result is only logged, and rides already stored stay untouched. The last
		// interval is read by index, so each task is expected to carry at least one interval.
		if (monitoringTasks != null && !monitoringTasks.isEmpty()) {
			for (MonitoringTask task : monitoringTasks) {
				MonitoringData data = new MonitoringData(task.getPushData());
				List<MonitoringInterval> intervalList = data.getIntervals();
				Date lastIntervalDateTime = intervalList.get(intervalList.size() - 1).getEndDateTime();

				// Check last interval end date to be in the future
				if ((new Date()).before(lastIntervalDateTime)) {
					// Replaces any stored entry for the same ride and cancels its running
					// runnable.
					MonitoringService.saveMonitoringData(context, data.getRideId(), data);
				}
			}
			// Checks all stored rides, not only this batch, so earlier rides also trigger a start.
			if (!MonitoringService.getMonitoring(context).isEmpty()) {
				// schedule monitoring
				MonitoringService.setup(context);
			}
		} else {
			ShiftApplication.get(context).getBackendManager().logToServer(TAG, "getMonitoringTasks -> no active tasks");
		}
	}

	/**
	 * Stores the ride and starts or refreshes the service; the resulting onStartCommand
	 * reschedules from storage.
	 */
	public static void startMonitoring(Context context, MonitoringData monitoringData) {

		boolean isServiceOn = MonitoringService.instance != null;
		ShiftApplication.get(context).getBackendManager().logToServer(TAG, String.format(
				"startMonitoring -> start: isInstancePresent: %s, rideId: %s memberId: %s roleId: %s",
				isServiceOn,
				monitoringData.getRideId(),
				monitoringData.getMemberId(),
				monitoringData.getRoleType().getValue()
		));

		MonitoringService.saveMonitoringData(context, monitoringData.getRideId(), monitoringData);
		MonitoringService.setup(context);
	}

	public static void stopMonitoring(Context context, long rideId) {
		// When the service is running, its instance handles the stop. When it is not, the backend
		// is told and the stored data for the ride is removed here.
		if (MonitoringService.isServiceRunning(context)) {
			if (MonitoringService.instance != null) {
				MonitoringService.instance.stopMonitoring(rideId);
			}
		} else {
			ShiftApplication.get(context).getBackendManager().stopMonitoring(rideId);
			MonitoringService.cleanMonitoring(context, rideId, null);
		}
	}

	/**
	 * Tells the backend and removes the ride. When none remain, this tears down location updates,
	 * the loop, the service and the static instance.
	 */
	private void stopMonitoring(long rideId) {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, String.format("stopMonitoring -> rideId: %s", rideId));
		this.sendStopMonitoring(rideId);
		// The completion runs synchronously after the ride is removed from storage, so the
		// emptiness check already sees the updated map.
		cleanMonitoring(this, rideId, () -> {
			if (MonitoringService.getMonitoring(this).isEmpty()) {
				this.stopUpdatingLocation();
				this.stopLoop();

				this.stopSelf();

				MonitoringService.instance = null;
			}
		});
	}

	/**
	 * Read-modify-write of the stored map: the ride is removed and the whole map saved, even when
	 * the ride was absent. If the service exists, the ride's runnable is also cancelled. The
	 * completion runs on the caller's thread before this returns.
	 */
	private static void cleanMonitoring(Context context, long rideId, iOnComplete completion) {
		ShiftApplication.get(context).getBackendManager().logToServer(TAG, String.format("cleanMonitoring -> rideId: %s", rideId));
		Map<Long, MonitoringData> monitoring = MonitoringService.getMonitoring(context);

		monitoring.remove(rideId);

		SPManager.getInstance(context).saveMonitoring(monitoring);

		if (MonitoringService.instance != null) {
			MonitoringService.instance.invalidateMonitoring(rideId);
		}

		if (completion != null) {
			completion.onComplete();
		}
	}

	/**
	 * Cleans first so that any runnable already posted for this ride is cancelled, then re-reads
	 * storage and puts the new data. Example: a new push for ride 42 while its interval runs
	 * cancels the old runnable; the next tick finds no key for 42 and schedules a runnable with
	 * the new interval length.
	 */
	private static void saveMonitoringData(Context context, long rideId, MonitoringData monitoringData) {
		ShiftApplication.get(context).getBackendManager().logToServer(TAG, String.format("saveMonitoringData -> rideId: %s", rideId));
		MonitoringService.cleanMonitoring(context, rideId, () -> {
			Map<Long, MonitoringData> monitoring = MonitoringService.getMonitoring(context);

			monitoring.put(rideId, monitoringData);

			SPManager.getInstance(context).saveMonitoring(monitoring);
		});
	}

	/**
	 * The result is ignored on both paths.
	 */
	public void sendGpsState() {
		ShiftApplication.get(this).getBackendManager().sendGpsState(new ISendGpsStateListener() {
			@Override
			public void onGpsStateSentSuccess() {
			}

			@Override
			public void onGpsStateSentFailed() {
			}
		});
	}

	private void sendDeviceConfiguration() {
		this.sendBatteryLevel();
	}

	/**
	 * GPS state is sent after the battery call whether it succeeds or fails, so the two requests
	 * always go one after the other.
	 */
	private void sendBatteryLevel() {
		ShiftApplication.get(this).getBackendManager().sendBatteryLevel(new ISendBatteryLevelListener() {
			@Override
			public void onBatteryLevelSentSuccess() {
				MonitoringService.this.sendGpsState();
			}

			@Override
			public void onBatteryLevelSentFailed() {
				MonitoringService.this.sendGpsState();
			}
		});
	}

	private void sendStopMonitoring(long rideId) {
		ShiftApplication.get(this).getBackendManager().stopMonitoring(rideId);
	}

	/**
	 * Detects the service by comparing class names in the list returned by
	 * ActivityManager.getRunningServices.
	 */
	private static boolean isServiceRunning(Context context) {

		ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

		if (manager != null) {
			for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (MonitoringService.class.getName().equals(runningServiceInfo.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Every call reads storage again. Callers modify the returned map and save it back through
	 * SPManager.
	 */
	public static Map<Long, MonitoringData> getMonitoring(Context context) {
		return SPManager.getInstance(context).getMonitoring();
	}

	@SuppressWarnings("SameParameterValue")
	private void autologin(iPerformAuthorization completion) {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, "autologin");

		IdentityService.getInstance().autologin(new IAutoLoginListener() {
			@Override
			public void onAutoLoginSuccess() {
				ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, "autologin -> onAutoLoginSuccess");
				IdentityService.getInstance().getUserProfile(new IUserProfileListener() {
					@Override
					public void onUserProfileFetchSuccess() {
						ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, "autologin -> onUserProfileFetchSuccess");
						completion.onAuthorizationSuccessful();
					}

					@Override
					public void onUserProfileFetchFailed() {
						ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, LogLevel.Error,"autologin -> onUserProfileFetchFailed");
					}
				});
			}

			@Override
			public void onAutoLoginFailed() {
				ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, LogLevel.Error, "autologin -> onAutoLoginFailed");
			}
		});
	}

	private void flushMonitoringCoordinates() {
		// Each buffered point is handed to the backend, then the buffer is emptied in one step.
		for (MonitoringCoordinate monitoringCoordinate : this.savedMonitoringCoordinates) {
			this.sendMonitoringCoordinate(monitoringCoordinate);
		}
		this.savedMonitoringCoordinates.clear();
	}

	private void scheduleMonitoring() {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, "scheduleMonitoring");

		// A missing background permission only posts a prompt; device state is still sent and the
		// loop still starts.
		if (!GpsUtils.getInstance().isBackgroundLocationPermissionGranted(this.getApplicationContext())) {
			this.allowPermissionNotification();
		}

		this.sendDeviceConfiguration();

		this.startLoop();
	}

	@SuppressLint("UnspecifiedImmutableFlag")
	private void allowPermissionNotification() {
		int id = NotificationId.getID(this);

		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse("package:" + getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		PendingIntent allowPermissionIntent;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			allowPermissionIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			allowPermissionIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		String notificationText = this.getResources().getString(R.string.notification_to_allow_permission);
		NotificationCompat.Builder notification = MonitoringService.createNotification(this, notificationText, allowPermissionIntent);

		NotificationManager notificationManager = MonitoringService.getNotificationManager(this);
		notificationManager.notify(id, notification.build());
	}

	/**
	 * On O and later, the notification uses a separate alert channel with default importance,
	 * distinct from the silent foreground channel. Below O the channel id has no effect. Tapping
	 * runs the given intent and dismisses the notification.
	 */
	private static NotificationCompat.Builder createNotification(Context context, String notificationText, PendingIntent pendingIntent) {
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		String channelId = "monitoring_channel";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			channelId = "monitoring_alert_channel";
			NotificationChannel chan = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			MonitoringService.getNotificationManager(context).createNotificationChannel(chan);
		}

		NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
				.setSmallIcon(R.drawable.ic_notification_new)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(notificationText)
				.setAutoCancel(true)
				.setSound(uri)
				.setChannelId(channelId)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText))
				.setContentIntent(pendingIntent);

		return notification;
	}

	/**
	 * Fetches the system service once and reuses it for later calls.
	 */
	private static NotificationManager getNotificationManager(Context context) {
		if (MonitoringService.notificationManager == null) {
			MonitoringService.notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		}

		return MonitoringService.notificationManager;
	}

	@SuppressLint("UnspecifiedImmutableFlag")
	private static void scheduleNotification(Context context, String notificationText) {
		Intent defaultIntentForPendingIntent = ShiftNotificationHandlerUpdateDataByPush.getInstance().getDefaultIntentForPendingIntent(context);
		defaultIntentForPendingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		int id = NotificationId.getID(context);

		PendingIntent stopMonitoringIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			stopMonitoringIntent = PendingIntent.getActivity(context, id, defaultIntentForPendingIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			stopMonitoringIntent = PendingIntent.getActivity(context, id, defaultIntentForPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		NotificationCompat.Builder notification = MonitoringService.createNotification(context, notificationText, stopMonitoringIntent);

		NotificationManager notificationManager = MonitoringService.getNotificationManager(context);

		notificationManager.notify(id, notification.build());
	}

	/**
	 * Posts a runnable that runs at once and then repeats. Each run reads its delay in
	 * milliseconds from the ride's current first interval. The runnable is recorded in
	 * monitoringRunnable so invalidateMonitoring can cancel it.
	 */
	private void scheduleMonitoringInterval(long rideId, MonitoringData monitoringData) {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, String.format("scheduleMonitoringInterval -> rideId: %s", rideId));

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				MonitoringService.this.monitoringHandler.postDelayed(this, monitoringData.getIntervals().get(0).getInterval());

				Environment env = EnvironmentsHelper.getInstance(MonitoringService.this).getActiveEnvironment();
				// A positive limit from the active environment overrides the 100 m default.
				// Example: with an environment limit of 50, a fix with 80 m accuracy is skipped;
				// with a limit of 0, the default applies and the same fix is sent.
				float max_location_accuracy = MAX_LOCATION_ACCURACY;
				if(env.getMaxLocationAccuracy() > 0){
					max_location_accuracy = env.getMaxLocationAccuracy();
				}

				Location location = MonitoringService.this.currentLocation;
				if (location != null) {
					ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, String.format("monitoring -> lat: %s lng: %s accuracy: %s", location.getLatitude(), location.getLongitude(), location.getAccuracy()));

					// Fixes coarser than the limit are skipped without a log entry.
					if (location.getAccuracy() <= max_location_accuracy) {
						String deviceId = Utils.getDeviceId(MonitoringService.this);

						MonitoringCoordinate monitoringCoordinate = new MonitoringCoordinate(rideId, monitoringData.getMemberId(), monitoringData.getRoleType(), deviceId, location.getLatitude(), location.getLongitude());

						MonitoringService.this.pushMonitoringCoordinate(monitoringCoordinate);
					}
				} else {
					ShiftApplication.get(MonitoringService.this).getBackendManager().logToServer(TAG, LogLevel.Error, String.format("monitoring -> no coordinates for rideId: %s", rideId));
				}
			}
		};

		this.monitoringHandler.post(runnable);

		this.monitoringRunnable.put(rideId, runnable);
	}

	/**
	 * Does nothing for a ride with no recorded runnable.
	 */
	private void invalidateMonitoring(long rideId) {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, String.format("invalidateMonitoring -> rideId: %s", rideId));

		if (this.monitoringRunnable.containsKey(rideId)) {
			Runnable runnable = this.monitoringRunnable.get(rideId);

			this.monitoringHandler.removeCallbacks(runnable);
			this.monitoringRunnable.remove(rideId);
		}
	}

	/**
	 * Network availability is checked at capture time. Offline points wait in the buffer until the
	 * loop flushes them or discards them after 5 minutes.
	 */
	public void pushMonitoringCoordinate(MonitoringCoordinate monitoringCoordinate) {
		if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
			this.sendMonitoringCoordinate(monitoringCoordinate);
		} else {
			this.savedMonitoringCoordinates.add(monitoringCoordinate);
		}
	}

	private void sendMonitoringCoordinate(MonitoringCoordinate monitoringCoordinate) {
		ShiftApplication.get(this).getBackendManager().sendMonitoringCoordinate(monitoringCoordinate);
	}

	/**
	 * True when location is enabled in the app settings and at least one of the fine or coarse
	 * location permissions is granted.
	 */
	private boolean checkIsUserLocationAvailable() {
		return SPManager.getInstance(this).getIsLocationOn() && !(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED);
	}

	private void startUpdatingLocation() {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, "startUpdatingLocation");

		// With location turned off in the app settings, updates are removed and the fix is
		// cleared, so runnables log missing coordinates instead of sending.
		if (!SPManager.getInstance(this).getIsLocationOn()) {
			ShiftApplication.get(this).getBackendManager().logToServer(TAG, "startUpdatingLocation -> location isn't allowed in settings");
			this.stopUpdatingLocation();
			return;
		}

		// Runs each time an interval starts. Registering the same callback and listener again
		// replaces the earlier request rather than adding one. If the fused request succeeds and
		// the GPS request throws, fused updates stay active.
		try {
			// Start fused location provider
			this.requestLocationFused();

			// Start location manager
			this.requestLocationManager();
		} catch (SecurityException e) {
			this.currentLocation = null;
			ShiftApplication.get(this).getBackendManager().logToServer(TAG, "startUpdatingLocation -> location permission is not granted " + e);
			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.MONITORING_PERMISSION_NOT_GRANTED_TO_START_MONITORING);
		}
	}

	/**
	 * Removes both registrations and clears the shared fix; it can be called even when nothing was
	 * registered.
	 */
	private void stopUpdatingLocation() {
		ShiftApplication.get(this).getBackendManager().logToServer(TAG, "stopUpdatingLocation");
		this.currentLocation = null;
		try {
			this.fusedLocationClient.removeLocationUpdates(locationCallback);
			this.locationManager.removeUpdates(this.locationListener);
		} catch (SecurityException e) {
			ShiftApplication.get(this).getBackendManager().logToServer(TAG, "stopUpdatingLocation -> location permission is not granted " + e);
			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.MONITORING_PERMISSION_NOT_GRANTED_TO_START_MONITORING);
		}
	}

	/**
	 * High-accuracy fused updates every 5 s, matching the loop period, delivered on the main
	 * looper.
	 */
	private void requestLocationFused() {
		LocationRequest locationRequest = new LocationRequest();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(5 * 1000); // 5 seconds
		locationRequest.setFastestInterval(5 * 1000); // 5 seconds

		this.fusedLocationClient.requestLocationUpdates(locationRequest, this.locationCallback, Looper.getMainLooper());
	}

	private void requestLocationManager() {
		// A minimum distance of 0 makes GPS updates depend on time only.
		this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5 * 1000L, 0.0f, this.locationListener);
	}

	private static void registerBatteryLevelReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registered on the application context, so it outlives the service. It is registered
		// once per process.
		if (MonitoringService.batteryLevelReceiver == null) {
			MonitoringService.batteryLevelReceiver = new BatteryLevelReceiver();
			context.getApplicationContext().registerReceiver(MonitoringService.batteryLevelReceiver, intentFilter);
		}
	}

	private static void registerGPSStateReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
		if (MonitoringService.gpsStateReceiver == null) {
			MonitoringService.gpsStateReceiver = new GPSStateReceiver();
			context.getApplicationContext().registerReceiver(MonitoringService.gpsStateReceiver, intentFilter);
		}
	}

	/**
	 * Completion that cleanMonitoring runs synchronously once the ride has been removed.
	 */
	public interface iOnComplete {
		void onComplete();
	}

	/**
	 * Callback that autologin invokes only after the user profile has been fetched successfully.
	 */
	public interface iPerformAuthorization {
		void onAuthorizationSuccessful();
	}
}
