/*
 * Opens the camera, feeds its frames to a barcode detector and reads the first code found as JSON.
 * In join mode the whole JSON goes back under "value" with RESULT_CODE. Otherwise the code's
 * "rideId" must equal the ride passed in, or any ride if that was 0, and it is returned with
 * result 200; a different ride shows a non-cancelable mismatch dialog. onCreate builds the
 * detector before the camera source that needs it, and onResume hooks the camera onto both preview
 * surfaces.
 */
package com.selnenix.shiftapp.modules.ride.details.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.rides.presenter.RideListPresenter;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import java.io.IOException;

import parcel.LoginModeRunnable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a ride QR code with the camera and returns the result to the caller.
 */
public class ScanQrActivity extends BaseActivity<RideListPresenter> {

    private RelativeLayout close;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private SurfaceView surfaceView;
    /**
     * Each of the two surfaces starts the same camera source when it is created and stops it when
     * it is destroyed.
     */
    private SurfaceView surfaceView2;
    /**
     * Kept so that a new mismatch dialog is built only when none is showing.
     */
    private Dialog ensureDialog;
    /**
     * The ride the scanned code must match; 0 accepts any ride id.
     */
    private long rideId;
    private boolean isJoinRide;
    /**
     * Result code for join-mode results; the ride-id path uses 200 instead.
     */
    public static final int RESULT_CODE = 1235;

    /**
     * On close button clicked.
     */
    private void close() {
        // Wired once from onCreate; each tap posts LoginModeRunnable with 4 and this activity to
        // the UI thread.
        close.setOnClickListener(v -> runOnUiThread(new LoginModeRunnable(4, ScanQrActivity.this)));
    }

    /**
     * Detector for scan from camera.
     */
    private void initBarcodeDetector() {
        BarcodeDetector.Builder barcodeOptions = new BarcodeDetector.Builder(this);
        barcodeOptions.setBarcodeFormats(0);
        barcodeDetector = barcodeOptions.build();
        Detector.Processor<Barcode> processor = new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detection) {
                SparseArray<Barcode> barcodeSparseArray = detection.getDetectedItems();
                // Only the first detected item is used, and an empty raw value is skipped so that
                // later frames are tried instead.
                if (barcodeSparseArray.size() != 0 && !barcodeSparseArray.valueAt(0).rawValue.isEmpty()) {
                    try {
                        // Content that is not JSON throws JSONException, which is only logged
                        // below, and scanning goes on with later frames.
                        JSONObject barcodeObject = new JSONObject(barcodeSparseArray.valueAt(0).rawValue);
                        // Join mode skips the ride check and returns the full JSON text.
                        if (isJoinRide) {
                            Intent intent = new Intent();
                            intent.putExtra("value", barcodeObject.toString());
                            setResult(RESULT_CODE, intent);
                            // finish closes the scanner so the caller receives the result just
                            // set.
                            finish();
                        } else if (rideId == 0 || rideId == barcodeObject.getInt("rideId")) {
                            // Reached when no ride was required (0) or the code's rideId equals
                            // it. For example, rideId 42 with code {"rideId":42} returns 42 with
                            // result 200, while {"rideId":7} shows the mismatch dialog. A code
                            // without a rideId field throws JSONException.
                            Intent intent = new Intent();
                            intent.putExtra("rideId", barcodeObject.getInt("rideId"));
                            setResult(200, intent);
                            finish();
                        } else {
                            // Detections keep arriving while a wrong code stays in view, so this
                            // may be reached many times in a row.
                            showDialogQRNotMatch();
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged, and no result is set.
                        e.printStackTrace();
                    }
                }
            }
        };
        // Replace the detector's processor, releasing the previous one.
        barcodeDetector.setProcessor(processor);
    }

    /**
     * Builds the camera source that feeds the barcode detector.
     */
    private void initCameraSource() {
        if (barcodeDetector == null) {
            throw new IllegalArgumentException("No detector supplied.");
        }
        CameraSource.Builder source = new CameraSource.Builder(this, barcodeDetector);
        // Requested preview size in pixels; CameraSource picks the closest size the camera
        // supports.
        source.setRequestedPreviewSize(1600, 1024);
        source.setAutoFocusEnabled(true);
        cameraSource = source.build();
    }

    /**
     * New object intent for this activity.
     *
     * @param activity  context that starts this activity.
     * @param rideId    ride the scanned code has to match, or 0 to accept any ride.
     * @param joinRide  whether the scanned value is returned as is for joining a ride.
     */
    public static Intent newIntent(Context activity, long rideId, boolean joinRide) {
        Intent intent = new Intent(activity, ScanQrActivity.class);
        // These keys match what onCreate reads back, with defaults of 0 and false when they are
        // absent.
        intent.putExtra("rideId", rideId);
        intent.putExtra("joinRide", joinRide);
        return intent;
    }

    /**
     * Attaches the camera source to both preview surfaces once they are created.
     */
    private void showCamera() {
        // Runs on each onResume and registers callbacks on both surfaces.
        runOnUiThread(() -> {
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    // Without the CAMERA permission this returns, and no preview or scanning
                    // starts on this surface.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    try {
                        // A failure to start is only logged, which leaves the surface without a
                        // preview.
                        cameraSource.start(surfaceView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    // Stops the shared camera source when this surface goes away, for example when
                    // the activity leaves the screen.
                    cameraSource.stop();
                }
            });

            surfaceView2.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    // Same permission check and start as the first surface, but on the second
                    // holder.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    try {
                        cameraSource.start(surfaceView2.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    cameraSource.stop();
                }
            });
        });
    }

    private void showDialogQRNotMatch() {
        // Wrapped in runOnUiThread so it can be called from the detector callback as well as from
        // UI code, since the dialog work must run on the UI thread.
        runOnUiThread(() -> {
            // Only one mismatch dialog at a time: a new one is built when none exists or the last
            // one is no longer showing.
            if (ensureDialog == null || !ensureDialog.isShowing()) {
                ensureDialog = DialogUtils.createDialogMachWidth(null, ScanQrActivity.this);
                ensureDialog.setContentView(R.layout.base_dialog);
                ((TextView) ensureDialog.findViewById(R.id.subtitleText)).setText(getResources().getString(R.string.qr_code_not_match));
                // Not cancelable, so only the single OK button, which dismisses it, can close it.
                ensureDialog.setCancelable(false);
                ((TextView) ensureDialog.findViewById(R.id.positive_button)).setVisibility(View.GONE);
                ((TextView) ensureDialog.findViewById(R.id.negative_button)).setVisibility(View.GONE);
                ((TextView) ensureDialog.findViewById(R.id.positive_button_single)).setVisibility(View.VISIBLE);
                ((TextView) ensureDialog.findViewById(R.id.positive_button_single)).setText(getResources().getString(R.string.ok));
                ((TextView) ensureDialog.findViewById(R.id.positive_button_single)).setOnClickListener(v -> ensureDialog.dismiss());
                ensureDialog.show();
            }
        });
    }

    @Override
    public String analyticsScreenName() {
        return "Read QR code";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        // Makes the status bar transparent with dark icons and extends the layout under it, while
        // the navigation bar takes the footer color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));
        smallHeader(findViewById(R.id.l_main_header), findViewById(R.id.l_header));
        close = findViewById(R.id.close);
        surfaceView = findViewById(R.id.camera);
        surfaceView2 = findViewById(R.id.camera_2);
        // A missing rideId becomes 0, which accepts any ride.
        rideId = getIntent().getLongExtra("rideId", 0);
        isJoinRide = getIntent().getBooleanExtra("joinRide", false);
        close();
        // Order matters, because initCameraSource throws unless the detector already exists.
        initBarcodeDetector();
        initCameraSource();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera starts only when a surface reports creation, so this call just registers the
        // callbacks.
        showCamera();
    }

    // Static entry points for the runnable and listener classes of app/ui and listeners/
    /**
     * The "QR does not match" dialog work; it runs at once when called on the UI thread.
     */
    public static void runPostedAction(ScanQrActivity activity) {
        // Lets other classes raise the mismatch dialog, and the same one-at-a-time check applies.
        activity.showDialogQRNotMatch();
    }

    public static void dismissQrMismatchDialog(ScanQrActivity activity, View view) {
        // Expects ensureDialog to have been created first by showDialogQRNotMatch.
        activity.ensureDialog.dismiss();
    }
}
