/*
 * Shows a setup screen asking the user to turn on QuararaAccessibilityService. It closes itself
 * whenever it becomes visible with the service already enabled. Because the check runs in onStart,
 * returning here from the system accessibility settings after enabling the service finishes the
 * screen.
 */
package io.quarara.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.selnenix.electric.R;

import io.quarara.QuararaAccessibilityService;

public class QuararaAccessibilitySetup extends Activity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_quarara_accessibility_setup);
  }

  @Override
  public final void onStart() {
    super.onStart();
    if (QuararaAccessibilityService.isEnabled(this)) {
      finish();
    }
  }

  public void openAccessibilitySettings(View view) {
    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    // NEW_TASK opens the system settings screen in a task of its own.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }
}
