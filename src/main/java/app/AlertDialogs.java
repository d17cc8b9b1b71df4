/*
 * Shows a one-button dialog with a custom drawable, a fixed title and a share-labelled confirm
 * button, and reports the confirm to the caller's callback.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The dialog shows the drawable imageRes.
 */
public class AlertDialogs {
    public interface Callback {
        void onConfirm();
    }

    /**
     * callback may be null, in which case confirming only closes the dialog. The dialog is
     * cancelled after the callback returns, so callback code runs while it is still open.
     */
    public static void showAlert(Context context, int imageRes, final Callback callback) {
        RelativeLayout container = (RelativeLayout) ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_layout, null);
        container.findViewById(R.id.dialog_image);

        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setCustomImage(imageRes)
                .setTitleText(context.getString(R.string.lets_share_and_continue))
                .setConfirmText(context.getString(R.string.share_with_friends_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (callback != null)
                            callback.onConfirm();
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }
}
