/*
 * Downloads an orders report as an Excel file into the device's public Downloads folder and
 * fetches the first unavailable week for the view. downloadExcel asks the backend manager for the
 * report and derives the file name from the response's Content-Disposition header. It then hands
 * the body to writeResponseBodyToDisk, which streams it to disk, deletes a partial file, posts a
 * toast on success and hides the spinner. attachView must run before any request, and callbacks
 * act only while a view is attached.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.presenters;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchPlansSummaryListener;
import com.selnenix.shiftapp.core.listeners.IFetchReportsFirstUnavailableWeekListener;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iOrdersSummaryMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.ResponseBody;

public class OrdersSummaryPresenter implements iPresenter<iOrdersSummaryMvpView> {
    /**
     * Log tag for the per-chunk download progress lines.
     */
    private static final String TAG = "OrderSummaryPresenter";
    private IBackendManager backendManager;
    private iOrdersSummaryMvpView view;

    @Override
    public void attachView(iOrdersSummaryMvpView mvpView) {
        view = mvpView;
        backendManager = ShiftApplication.get(mvpView.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void downloadExcel(Context context, Report report) {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.getPlansSummary(report, new IFetchPlansSummaryListener() {
            @Override
            public void onFetchPlansSummaryFinished(Response<ResponseBody> response) {
                // When the view has been detached, the body is never read and no file is saved.
                if (view != null) {
                    // For a header like attachment; filename*=UTF-8''Orders%20Summary.xlsx, the
                    // part after UTF-8 is ''Orders%20Summary.xlsx, and cutting at .xlsx leaves
                    // ''Orders%20Summary.
                    try {
                        // The file name is taken from the Content-Disposition header
                        String value = response.raw().headers().get("Content-Disposition").split("UTF-8")[1].split(".xlsx")[0];
                        // The leading '' is dropped and percent escapes and '+' are decoded, so
                        // "''Orders%20Summary" becomes "Orders Summary", and the extension is added back.
                        value = URLDecoder.decode(value.replaceFirst("^''", ""), "UTF-8") + ".xlsx";
                        // The writer, not this callback, hides the spinner once the copy ends.
                        writeResponseBodyToDisk(context, value, response.body());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFetchPlansSummaryFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    public void getFirstUnavailableWeek() {
        // Demo mode skips the request entirely, with no progress and no callback.
        if (AppContext.getInstance().isDemoMode()) return;

        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.getReportsFirstUnavailableWeek(new IFetchReportsFirstUnavailableWeekListener() {
            @Override
            public void onFetchReportsFirstUnavailableWeekFinished(String firstAvailableWeek) {
                if (view != null) {
                    view.saveFirstUnavailableWeek(firstAvailableWeek);
                    view.setProgressVisibility(false);
                }
            }

            @Override
            public void onFetchReportsFirstUnavailableWeekFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    /**
     * Copies the body to the file in 4096-byte chunks. Its finally block closes both streams and
     * deletes the file unless the copy completed. If a view is attached, it then shows a toast on
     * success and hides the spinner either way. The inner catch takes IOExceptions from copying;
     * the outer catch takes those thrown by close.
     */
    private void writeResponseBodyToDisk(Context context, String fileName, ResponseBody body) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            File file = null;
            // Set only after the last write and the flush, so any failed read or write leaves it
            // false and the partial file is deleted.
            boolean written = false;
            try {
                byte[] fileReader = new byte[4096];
                // OkHttp returns -1 when the length is unknown; the value is used only in the log
                // line.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                // Saved into the public Downloads folder
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(fileName).getName());
                inputStream = body.byteStream();
                // getName() above drops any directory part, so a/b.xlsx is saved as b.xlsx, and
                // opening this stream truncates an existing file of that name.
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (!written && file != null) {
                    file.delete();
                }
                if (view != null) {
                    if (written) {
                        // Posting to the main looper shows the toast from the main thread,
                        // whatever thread runs this method.
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getResources().getString(R.string.file_download), Toast.LENGTH_SHORT).show());
                    }
                    view.setProgressVisibility(false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Static form of the toast posted above, called by the shared posted-action class.
    public static void runPostedAction(Context context) {
        // Unlike the posted toast above, this one is shown directly, so the caller must already be
        // on a thread with a Looper.
        Toast.makeText(context, context.getResources().getString(R.string.file_download), Toast.LENGTH_SHORT).show();
    }

}
