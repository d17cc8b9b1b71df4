/*
 * Starts an activity from an intent whose action and URI prefix both come from decode, with the
 * package name appended to the prefix. If no activity handles the first URI, it retries with a
 * second prefix and the same action. openStore targets this app's own package. openStoreWithFlags
 * targets the same package but adds FLAG_ACTIVITY_NEW_TASK, which is needed when context is not an
 * Activity. An ActivityNotFoundException from the fallback start is not caught and reaches the
 * caller.
 */
package app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class RatingLauncher {
    private static final byte[] stringData = {25, 23, -77, 44, 16, -7, 17, 0, -3, -2, -51, 62, 8, 9, -12, 12, 9, -67, 54, 5, 20,
            -8, 9, 2, -61, 43, -10, -1, 21, 15, 3, -1, 6, -54, -8, 3, 68, -1, -8, 27, -72, 60, 11, 3, -5, 8, -4, -52,
            56, 15, 1, -59, 71, 4, -2, 6, -10, -51, 53, 18, 3, 6, -65, 56, 4, 18, -16, 11, 6, 10, -49, 45, -2, -36, -9,
            20, -4, -3, 18, -55, -8, 3, 56, 4, 18, -16, 11, 6, 10, -49, 45, -2, -36};
    private static int reserved = 178;

    public static void openStore(Context context) {
        openStoreFor(context, context.getPackageName());
    }

    public static void openStoreFor(Context context, String packageName) {
        try {
            // The same decode arguments produce identical interned strings, so only the URI prefix
            // differs between the two attempts.
            context.startActivity(new Intent(decode((byte) stringData[7], stringData[69], (byte) (stringData[69] + 4)).intern(), Uri.parse(decode(stringData[15], (byte) (stringData[15] + 1), stringData[7]).intern() + packageName)));
        } catch (ActivityNotFoundException exception) {
            context.startActivity(new Intent(decode((byte) stringData[7], stringData[69], (byte) (stringData[69] + 4)).intern(), Uri.parse(decode((byte) -stringData[5], stringData[7], stringData[13]).intern() + packageName)));
        }
    }

    public static void openStoreWithFlags(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(decode((byte) stringData[7], stringData[69], (byte) (stringData[69] + 4)).intern(), Uri.parse(decode(stringData[15], (byte) (stringData[15] + 1), stringData[7]).intern() + packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException exception) {
            context.startActivity(new Intent(decode((byte) stringData[7], stringData[69], (byte) (stringData[69] + 4)).intern(), Uri.parse(decode((byte) -stringData[5], stringData[7], stringData[13]).intern() + packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // Decodes a string from the encoded table.
    private static String decode(int start, byte lengthStep, short offset) {
        // Each next byte is the previous byte plus the next table entry minus 3. The length is 46
        // - 2*lengthStep, and reading starts at index 74 - 5*offset, so the arguments must keep
        // the walk inside the 93-entry table.
        int value = start + 97;
        int index = -1;
        int length = 46 - lengthStep * 2;
        int position = 73 - offset * 5;
        byte[] data = stringData;
        byte[] bytes = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = position + value - 3;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            position++;
            if (index == last) {
                return new String(bytes, 0);
            }
            value = value + data[position] - 3;
        }
    }
}
