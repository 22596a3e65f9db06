/*
 * Listens for the SMS Retriever broadcast and sends the listener set through init either the first
 * six-digit run found in the delivered message or a timeout signal. Until init runs, every result
 * is dropped, because each callback checks the listener for null.
 */
package com.selnenix.shiftapp.modules.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.selnenix.shiftapp.modules.login.listener.IReceiveOTPListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTPBroadcastReceiver extends BroadcastReceiver {

    private IReceiveOTPListener receiveOTPListener;

    public void init(IReceiveOTPListener listener) {
        this.receiveOTPListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored. Missing extras, a missing status or a missing
        // message all end the call without a callback.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras == null)
                return;

            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status == null)
                return;

            // Status codes other than SUCCESS and TIMEOUT match no case, so no callback is made.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (message == null)
                        return;

                    // find() takes the first six consecutive digits anywhere in the text. For
                    // example, "Code 123456 expires" gives "123456", and "12345678" gives
                    // "123456".
                    Pattern pattern = Pattern.compile("(\\d{6})");
                    Matcher matcher = pattern.matcher(message);
                    if (matcher.find()) {
                        if (this.receiveOTPListener != null)
                            this.receiveOTPListener.onOTPReceived(matcher.group(0));
                    } else {
                        // A message with no six-digit run is still reported, as null, which keeps
                        // it apart from a timeout.
                        if (this.receiveOTPListener != null)
                            this.receiveOTPListener.onOTPReceived(null);
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    if (this.receiveOTPListener != null)
                        this.receiveOTPListener.onOTPTimeOut();
                    break;
            }
        }
    }
}
