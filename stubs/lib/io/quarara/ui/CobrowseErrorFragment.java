/*
 * Stand-in for the screen-sharing SDK, written for this build: stands for a failed session. It has
 * no view of its own.
 */
package io.quarara.ui;

import android.app.Fragment;

public class CobrowseErrorFragment extends Fragment {
}
