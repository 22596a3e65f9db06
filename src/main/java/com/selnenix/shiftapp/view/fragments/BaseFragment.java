/*
 * Base fragment that gives each subclass a presenter built by reflection from its generic type
 * argument, plus shared error, progress and header helpers. onCreate creates the presenter and
 * attaches this view to it, and onDestroy detaches it. Every error entry point ends in
 * showErrorDialog, which posts to the UI thread a dialog showing an error code and a support
 * contact that opens a VIEW intent carrying the error message. Progress helpers pass the call to
 * BaseActivity when the host is one. Otherwise they inflate one progress overlay into the
 * activity's content view and reuse it through mProgressLayout.
 */
package com.selnenix.shiftapp.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.modules.chat.ChatService;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.view.ShiftApplication;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import retrofit2.HttpException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

@SuppressLint("Registered")
public class BaseFragment<Presenter extends iPresenter> extends Fragment implements iMvpView {
    /**
     * Set in onCreate; it stays null when the subclass's direct superclass has no usable type
     * argument.
     */
    public Presenter mPresenter;
    /**
     * Inflated lazily and only when the host is not a BaseActivity; the margin and visibility
     * helpers share it, so the overlay is inflated at most once.
     */
    private View mProgressLayout;

    public int getDisplayHeight() {
        Display display = ((WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Pixel height of the default display, the base for every header and progress fraction
        // below.
        return display.getHeight();
    }

    public void bigHeader(ConstraintLayout headerLayout, ConstraintLayout fullmaxHeight) {
        ViewGroup.LayoutParams fullmaxHeightParams = fullmaxHeight.getLayoutParams();
        // The inner layout is 22% of display height minus the status bar. For a 2000 px display
        // and a 60 px status bar that gives 440 - 60 = 380, and the header gets 440. The cast
        // truncates before the subtraction.
        fullmaxHeightParams.height = (int) (getDisplayHeight() * 0.22) - getStatusBarHeight();
        fullmaxHeight.setLayoutParams(fullmaxHeightParams);

        ViewGroup.LayoutParams headerLayoutParams = headerLayout.getLayoutParams();
        headerLayoutParams.height = (int) (getDisplayHeight() * 0.22);
        headerLayout.setLayoutParams(headerLayoutParams);
    }

    public void smallHeader(ConstraintLayout headerLayout, ConstraintLayout fullmaxHeight) {

        ViewGroup.LayoutParams fullmaxHeightParams = fullmaxHeight.getLayoutParams();
        // The same split at 14%: a 2000 px display with a 60 px status bar gives 220 inside and
        // 280 for the header.
        fullmaxHeightParams.height = (int) (getDisplayHeight() * 0.14) - getStatusBarHeight();
        fullmaxHeight.setLayoutParams(fullmaxHeightParams);

        ViewGroup.LayoutParams headerLayoutParams = headerLayout.getLayoutParams();
        headerLayoutParams.height = (int) (getDisplayHeight() * 0.14);
        headerLayout.setLayoutParams(headerLayoutParams);

    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, so the height stays 0.
        int resourceId = requireContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = requireContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public Presenter newPresenterInstance() throws Exception {
        // Only the direct superclass is read, so this works when the subclass itself is declared
        // as extending BaseFragment with a concrete presenter type; otherwise the result is null.
        Type genericSuperClassType = getClass().getGenericSuperclass();
        Type[] typeArguments = genericSuperClassType instanceof ParameterizedType ? ((ParameterizedType) genericSuperClassType).getActualTypeArguments() : null;
        Class<Presenter> presenterClass = typeArguments != null ? (Class<Presenter>) typeArguments[0] : null;
        // newInstance needs an accessible no-argument constructor, and its exceptions propagate to
        // onCreate.
        return presenterClass != null ? presenterClass.newInstance() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mPresenter = newPresenterInstance();
            // A null presenter throws here; that exception, like any creation failure, is caught
            // below and shown as an error dialog.
            mPresenter.attachView(this);
        } catch (Exception e) {
            showError("Can not instantiate presenter");
        }
    }

    @Override
    public void onDestroy() {
        // Guards the case where presenter creation failed in onCreate.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so this is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void showError() {
        // An empty code makes the dialog use the no-code message.
        showErrorDialog("", "");
    }

    @Override
    public void showError(String message) {
        showErrorDialog("", message);
    }

    public void showErrorDialog(String errorCode, String errorMessage) {
        // Posting lets presenters call the error methods from background callbacks.
        HandlerUtils.runOnUiThread(() -> showErrorDialogContent(errorCode, errorMessage));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each fragment passes false to the chat launcher when it resumes.
        ChatService.getInstance().applyLauncher(false);
    }

    @Override
    public void showErrorHttp(Throwable t) {
        // requireActivity throws IllegalStateException when the fragment is detached; the outer
        // catch then only prints it, so no log is sent and no dialog is shown.
        try {
            if (t instanceof HttpException) {
                HttpException err = (HttpException) t;

                try {
                    // Reads the HTTP error body as text for the server log. A missing response or
                    // body makes requireNonNull throw, and reading can throw IOException; both
                    // fall back to logging the exception's message.
                    String errorMessage = Objects.requireNonNull(Objects.requireNonNull(err.response()).errorBody()).string();
                    ShiftApplication.get(requireActivity()).getBackendManager().logToServer("", LogLevel.Error, errorMessage);
                } catch (NullPointerException | IOException e) {
                    ShiftApplication.get(requireActivity()).getBackendManager().logToServer("", LogLevel.Error, t.getMessage());
                }

                // A 404 response becomes "404", which selects the code-bearing message text.
                String errorCode = err.code() + "";
                showErrorDialog(errorCode, err.message());
            } else
                showErrorDialog("", "");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void showErrorDialogContent(String errorCode, String errorMessage) {
        // The posted runnable may run after the fragment is detached, so nothing is built unless
        // it is still added.
        if (isAdded()) {
            final Dialog errorDialog = DialogUtils.createDialogMachWidth(null, getContext());
            errorDialog.setContentView(R.layout.error_dialog);
            errorDialog.setCancelable(false);

            TextView error_code = errorDialog.findViewById(R.id.error_code);
            error_code.setText(errorCode.equals("") ? getString(R.string.error_occurred_no_code) : getString(R.string.error_occurred, errorCode));

            TextView contactSupportTV = errorDialog.findViewById(R.id.contact_text);

            SpannableString commingSoonColor = new SpannableString(getString(R.string.contact_support));
            // The whole support label is tinted blackGray, and the contact text appended below is
            // tinted newBlue.
            commingSoonColor.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blackGray)), 0, commingSoonColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contactSupportTV.setText(commingSoonColor);


            SpannableString spannableString;
            // Chooses the contact resource by comparing each configuration constant's text with
            // "ShiftIEC"; the first and last branches use the same resource.
            if ("ShiftIEC".equals(Configuration.Army.toString()) || "ShiftIEC".equals(Configuration.KitchenManager.toString())) {
                spannableString = new SpannableString(new StringBuilder().append(" ").append(getString(R.string.whatapp_number_error_support_idf)).toString());
            } else if("ShiftIEC".equals(Configuration.Mashcal.toString())){
                spannableString = new SpannableString(new StringBuilder().append(" ").append(getString(R.string.whatapp_number_error_support_traffical)).toString());
            } else {
                spannableString = new SpannableString(new StringBuilder().append(" ").append(getString(R.string.whatapp_number_error_support_idf)).toString());
            }
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.newBlue)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contactSupportTV.append(spannableString);
            // A tap sends the raw error message, not the code.
            contactSupportTV.setOnClickListener(v -> sendWhatsAppError(errorMessage, v));

            View closeButton = errorDialog.findViewById(R.id.bt_close);
            // The dialog is not cancelable, so this button is the way to close it.
            closeButton.setOnClickListener(v -> dismissDialog(errorDialog, v));
            errorDialog.show();
        }

    }

    public static void dismissDialog(Dialog failDialog, View v) {
        failDialog.dismiss();
    }

    private void sendWhatsAppError(String errorMessage, View view) {
        // The format resource receives "?text=" plus the message as its argument.
        Intent openWhatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.send_via_whatsapp_text_parameter, "?text=" + errorMessage)));
        if ("ShiftIEC".equals(Configuration.Army.toString()) || "ShiftIEC".equals(Configuration.Shift.toString()) ||
                "ShiftIEC".equals(Configuration.KitchenManager.toString()) || "ShiftIEC".equals(Configuration.ShiftBLUE.toString()) ||
                "ShiftIEC".equals(Configuration.ShiftIEC.toString())) {
            // For the listed configurations the _idf variant of the resource replaces the default
            // intent.
            openWhatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.send_via_whatsapp_text_parameter_idf, "?text=" + errorMessage)));
        }
        startActivity(openWhatsapp);
    }

    @Override
    public void setProgressVisibility(boolean isVisible) {
        // Posted to the UI thread, like the error dialog, so it can be called from any thread.
        HandlerUtils.runOnUiThread(() -> applyProgressVisibility(isVisible));
    }
    
    public void setProgressLayoutMarginTop() {
        HandlerUtils.runOnUiThread(this::applyProgressMarginTop);
    }

    private void applyProgressMarginTop() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setProgressLayoutMarginTop();
        } else {
            try {
                // Inflates into the activity's content root with attachToRoot true, then finds the
                // overlay by id so later calls reuse it.
                if (mProgressLayout == null) {
                    ViewGroup container = getActivity().findViewById(android.R.id.content);
                    getLayoutInflater().inflate(R.layout.layout_progress, container, true);
                    mProgressLayout = container.findViewById(R.id.progress_layout);
                }

                // A NullPointerException here, such as from a detached activity, is caught and
                // only printed.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) (mProgressLayout.getLayoutParams());
                // A 22% margin matches the bigHeader height, so the overlay starts below a big
                // header.
                int margin = (int) (getDisplayHeight() * 0.22);
                layoutParams.topMargin = margin;
                mProgressLayout.setLayoutParams(layoutParams);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void applyProgressVisibility(boolean isVisible) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setProgressVisibility(isVisible);
        } else {
                try {
                    // When the fragment is not added, the overlay stays null and the next line's
                    // NullPointerException is caught.
                    if (mProgressLayout == null && isAdded()) {
                        ViewGroup frame = getActivity().findViewById(android.R.id.content);
                        getLayoutInflater().inflate(R.layout.layout_progress, frame, true);
                        mProgressLayout = frame.findViewById(R.id.progress_layout);
                    }
                    mProgressLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Static bridge from the click lambda group: the error dialog's support contact.
     */
    public static void lambda$showNetworkError$5(BaseFragment fragment, String errorMessage, View v) {
        // Calls the private send method on the given fragment, so code without instance access can
        // reach it; a null fragment throws.
        fragment.sendWhatsAppError(errorMessage, v);
    }
}
