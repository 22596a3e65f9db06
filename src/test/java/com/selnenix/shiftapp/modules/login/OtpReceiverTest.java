/*
 * Drives OTPBroadcastReceiver directly with hand-built SMS Retriever intents, without any app
 * screens, and records each listener callback as a string in the order it arrives.
 */
package com.selnenix.shiftapp.modules.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.selnenix.shiftapp.modules.login.listener.IReceiveOTPListener;
import com.selnenix.shiftapp.modules.login.receiver.OTPBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The SMS Retriever result fills the one-time code on the code screen (log-in job). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtpReceiverTest {

    @Test
    public void smsWithCodeGivesTheFirstSixDigitsAndTimeoutIsReported() {
        List<String> got = new ArrayList<>();
        OTPBroadcastReceiver receiver = new OTPBroadcastReceiver();
        // Both callbacks append to got, so the list keeps the order and number of calls. A null
        // code is stored as null and turned into "null" only in the final comparison.
        receiver.init(new IReceiveOTPListener() {
            @Override public void onOTPReceived(String code) { got.add(code); }
            @Override public void onOTPTimeOut() { got.add("timeout"); }
        });
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.SUCCESS, "Your code is 12345678"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.SUCCESS, "no code"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.TIMEOUT, null));
        // The eight-digit message yields its first six digits, 123456. The message with no digits
        // yields a null code, which String.valueOf prints as null. The TIMEOUT status calls
        // onOTPTimeOut instead of onOTPReceived.
        assertEquals(List.of("123456", "null", "timeout"), got.stream().map(String::valueOf).toList());
    }

    private static Intent sms(int status, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(status));
        // A null message leaves out the message extra entirely, as in a timeout result.
        if (message != null) intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        return intent;
    }
}
