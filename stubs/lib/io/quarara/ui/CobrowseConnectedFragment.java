/*
 * Stand-in for the screen-sharing SDK, written for this build: stands for an active session. It has
 * no view of its own.
 */
package io.quarara.ui;

import android.app.Fragment;

public class CobrowseConnectedFragment extends Fragment {
}
