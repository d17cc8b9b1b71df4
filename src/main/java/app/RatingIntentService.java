/*
 * IntentService that handles two actions on its worker thread and reports a boolean result by
 * local broadcast. handleAction stores the incoming action and runs either a context check or a
 * text check (on a string extra) through RatingValidator. Both paths call onResult on this
 * service, which broadcasts a success or failure action with the original action as an extra. The
 * action names, the extra keys and the worker name all come from decode. Any exception is
 * swallowed, including one caused by a null action.
 */
package app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public final class RatingIntentService extends IntentService implements ResultListener {
    private static final byte[] stringData = {30, 72, -51, 40, 38, -19, 3, -4, 43, -42, 27, 5, -5, 10, -18, -1, -8, 5, 26, 3};
    private static int reserved = 112;

    /**
     * Written in handleAction and read in onResult. IntentService processes one intent at a time,
     * so the value belongs to the intent currently being handled.
     */
    private String action;


    public RatingIntentService() {
        // The name given to IntentService becomes the name of its worker thread.
        super(decode((byte) (stringData[6] - 1), (byte) -stringData[7], (byte) stringData[6]));
    }

    @Override
    public void onResult(boolean success) {
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            Intent intent = new Intent(success ? decode(13, stringData[6], (byte) (stringData[6] - 3)) : decode(stringData[15], (byte) (stringData[15] + 3), (byte) (stringData[15] + 1)));
            // Local broadcasts stay inside this process, so only this app's receivers see the
            // result.
            localBroadcastManager.sendBroadcast(intent.putExtra(decode(7, (byte) (stringData[15] + 1), (byte) (stringData[15] + 1)), action));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            handleAction(intent);
        } catch (Exception e) {
        }
    }

    private void handleAction(Intent intent) throws Exception {
        action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (action.equals(decode(stringData[11], stringData[6], (byte) (stringData[6] - 3)))) {
            dispatchStatus(getApplicationContext(), this);
        } else if (action.equals(decode(stringData[6], stringData[6], (byte) (stringData[6] - 3)))) {
            // If the extra is missing, no result is broadcast at all, whereas the status path
            // always reports. An unrecognised action also produces no broadcast.
            if (extras.containsKey(decode(12, (byte) -stringData[7], (byte) (-stringData[7] + 3)))) {
                dispatchText(this, extras.getString(decode(12, (byte) -stringData[7], (byte) (-stringData[7] + 3))));
            }
        }
    }

    private void dispatchStatus(Context context, ResultListener resultListener) throws Exception {
        boolean accepted = RatingValidator.validate(context);
        resultListener.onResult(accepted);
    }

    private void dispatchText(ResultListener resultListener, String text) throws Exception {
        boolean success = RatingValidator.validateText(text);
        resultListener.onResult(success);
    }

    // Decodes a string from the encoded table.
    private static String decode(int offset, byte lengthStep, int start) {
        // Each next byte is the previous byte plus the next table entry plus 7. The length is 6 -
        // lengthStep, so lengthStep 0 gives 6 characters and -2 gives 8. lengthStep must stay
        // below 6, or the first write falls outside the array.
        int position = offset + 4;
        int length = 6 - lengthStep;
        byte[] data = stringData;
        int index = 0;
        int value = start * 5 + 65;
        byte[] bytes = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = last + value + 7;
        }
        while (true) {
            position++;
            bytes[index] = (byte) value;
            if (index == last) {
                return new String(bytes, 0).intern();
            }
            index++;
            value = value + data[position] + 7;
        }
    }
}
