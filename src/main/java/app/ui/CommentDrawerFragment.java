/*
 * Shows a full-screen dialog drawer where the user types a comment, with an optional title, icon
 * and colors. Callers set the public fields before the view exists. onCreateView inflates the
 * layout, caches its views and copies those fields onto them, so later changes only show through
 * setIconDrawable or direct view access. Tapping outside the drawer dismisses it and calls
 * onClickDismiss, and the save button runs onClickSave. getComment reads the live text box.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.selnenix.electric.R;
import androidx.core.view.GestureDetectorCompat;
import listeners.ClickActionDispatcher;
import listeners.ViewClickListener;

public class CommentDrawerFragment extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Initial text for the comment box, applied in onCreateView; null leaves the box empty.
     */
    public String commentText;
    public ConstraintLayout containerLayout;
    public EditText etComment;
    public ImageView ivTitleIcon;
    public ImageView ivExpandIcon;
    /**
     * Both hooks default to listeners that do nothing, so a caller may leave either unset and the
     * tap paths still have a listener to call.
     */
    public View.OnClickListener onClickDismiss = new IdleClickListener2();
    public View.OnClickListener onClickSave = new IdleClickListener();
    public RelativeLayout relativeLayoutComment;
    public Button buttonSave;
    public ConstraintLayout rootLayout;
    public int backgroundColor;
    public TextView tvClear;
    public TextView tvTitleText;
    public String tvTitleTextText;
    public int tvTitleTextColor;
    public Drawable backgroundDrawable;
    public Drawable ivTitleIconDrawable;
    public Drawable ivExpandIconDrawable;

    public CommentDrawerFragment() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Stores the drawable first so a call made before the view exists is replayed by onCreateView.
     * Once the icon view exists, a null drawable hides it with GONE instead of leaving an empty
     * slot.
     */
    public final void setIconDrawable(Drawable drawable) {
        ivTitleIconDrawable = drawable;
        ImageView imageView = ivTitleIcon;
        if (imageView == null) {
            return;
        }
        if (drawable == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ivTitleIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Reads straight from the EditText; before onCreateView has run, etComment is null and this
     * throws NullPointerException.
     */
    public final String getComment() {
        return etComment.getText().toString();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Done here rather than in onCreate because getDialog() only returns a dialog after
        // onCreateDialog has run; the DialogDrawer style provides the window's animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogDrawer;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the activity lay out behind the status bar with dark status-bar icons, which pairs
        // with the transparent status bar set in onCreateDialog.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Style 2 is DialogFragment.STYLE_NO_FRAME.
        setStyle(2, R.style.DialogDrawer);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before the window gets
        // its content, which is why it happens here.
        onCreateDialog.getWindow().requestFeature(1);
        onCreateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        onCreateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color 0 is fully transparent, so the activity shows through behind the status bar.
        onCreateDialog.getWindow().setStatusBarColor(0);
        return onCreateDialog;
    }

    @SuppressLint({"ClickableViewAccessibility"})

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_drawer_view_comment_ulib_dialog, viewGroup, false);
        rootLayout = inflate.findViewById(R.id.lay_drawer_ulib);
        containerLayout = inflate.findViewById(R.id.container);
        tvTitleText = inflate.findViewById(R.id.tv_title_drawer_ulib);
        ivTitleIcon = inflate.findViewById(R.id.iv_title_icon_drawer_ulib);
        ivExpandIcon = inflate.findViewById(R.id.iv_expand_icon_drawer_ulib);

        TextView tvUpTo = inflate.findViewById(R.id.tv_up_to);
        tvClear = inflate.findViewById(R.id.tv_clear);
        relativeLayoutComment = inflate.findViewById(R.id.l_comment);
        etComment = inflate.findViewById(R.id.et_comment);
        buttonSave = inflate.findViewById(R.id.bt_save);


        // Touches on the area around the drawer go to CommentGestureListener. The touch listener
        // returns true so every event of a gesture reaches the detector.
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new CommentGestureListener());
        inflate.setOnTouchListener(new CommentTouchListener(gestureDetector));

        GestureDetectorCompat gestureDetector2 = new GestureDetectorCompat(getContext(), new CommentFlingListener());
        // The drawer gets its own consuming listener, so touches on it never fall through to the
        // outer dismiss-on-tap handler.
        this.rootLayout.setOnTouchListener(new SelectableTouchListener(gestureDetector2, 0));

        // ViewClickListener type 1 and ClickActionDispatcher type 2 both receive this fragment as
        // their target.
        tvClear.setOnClickListener(new ViewClickListener(1, this));

        buttonSave.setOnClickListener(onClickSave);

        relativeLayoutComment.setOnClickListener(new ClickActionDispatcher(2, this));

        this.etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Grey when the box is empty, blue once it holds text. The setText call further
                // down also fires this watcher, so a preset comment starts the label blue.
                if (charSequence.length() == 0) {
                    tvClear.setTextColor(getResources().getColor(R.color.grey));
                } else {
                    tvClear.setTextColor(getResources().getColor(R.color.blue));
                }
            }
        });

        // Colors apply only when non-zero. 0 means unset, while a color with alpha 0x80 or more is a
        // negative int (0xFF000000 is -16777216) and still applies.
        if (this.containerLayout != null && this.backgroundColor != 0) {
            this.containerLayout.setBackgroundColor(this.backgroundColor);
        }
        if (this.rootLayout != null && this.backgroundDrawable != null) {
            this.rootLayout.setBackground(this.backgroundDrawable);
        }
        if (this.tvTitleText != null) {
            this.tvTitleText.setText(this.tvTitleTextText);
        }
        // Runs after the watcher is attached, so the clear label's color already matches any
        // preset text.
        if (this.etComment != null) {
            this.etComment.setText(this.commentText);
        }
        if (this.tvTitleText != null && this.tvTitleTextColor != 0) {
            this.tvTitleText.setTextColor(this.tvTitleTextColor);
        }
        // Reuses setIconDrawable so a null icon hides the view the same way a later call would.
        setIconDrawable(this.ivTitleIconDrawable);
        // A null expand icon leaves whatever image the layout defines.
        if (this.ivExpandIconDrawable != null) {
            if (this.ivExpandIcon != null) {
                this.ivExpandIcon.setImageDrawable(this.ivExpandIconDrawable);
            }
        }
        return inflate;
    }

    /**
     * Returns true for every fling on the drawer so the gesture is consumed; no resizing happens
     * here.
     */
    public final class CommentFlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            CommentDrawerFragment.this.getClass();
            return true;
        }
    }

    /**
     * Attached to the outer view: flings are swallowed, and a single tap closes the drawer.
     */
    public final class CommentGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            CommentDrawerFragment.this.dismiss();
            // The callback receives a new empty View built from the fragment's context, because
            // the tap did not come from a clickable view.
            CommentDrawerFragment.this.onClickDismiss.onClick(new View(CommentDrawerFragment.this.getContext()));
            return super.onSingleTapUp(motionEvent);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for width and height, so the dialog covers the screen. ADJUST_PAN
            // pans the window rather than resizing it when the keyboard opens. The transparent
            // background lets the drawer's own shape show. The window exists by onStart, so these
            // are set here.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
