/*
 * Makes getWindowManager return the WindowManager passed to the constructor, so every caller of
 * that method, superclass code included, gets that instance.
 */
package io.quarara;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.WindowManager;

/**
 * Overlay layout backed by the given WindowManager
 */
@SuppressLint("ViewConstructor")
public final class WindowManagerOverlay extends ScreenOverlayLayout {
  public final WindowManager windowManager;

  /**
   * Its only constructor takes a WindowManager, so the view cannot be inflated from XML, which is
   * what the suppressed lint warning concerns.
   */
  public WindowManagerOverlay(Context context, WindowManager windowManager) {
    super(context);
    this.windowManager = windowManager;
  }

  @Override
  public final WindowManager getWindowManager() {
    return windowManager;
  }
}
