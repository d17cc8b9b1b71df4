/*
 * Builds the app's custom-image confirm dialogs through SweetAlertBuilder and routes each button
 * to a listener. Rating is a two-step chain: confirming the prompt opens the store-rating dialog,
 * and only that second dialog or the exit dialog marks the app as rated and opens the store. The
 * exit dialog reports to its listener only on confirm.
 */
package app;

import android.app.Activity;

public class PhotoDialogs {
    /**
     * Set whenever the rating prompt is built; nothing in this class clears it.
     */
    private static boolean isShowing = false;

    /**
     * Entry point for the rating chain; the listener hears back only once the user has finished
     * the chain.
     */
    public static void showRatingPrompt(Activity context, ActionListener listener) {
        buildRatingPromptDialog(context, listener);
    }

    /**
     * First dialog of a two-step chain. Confirm leads to showStoreRatingDialog, and cancel reports
     * onDecline immediately.
     */
    private static void buildRatingPromptDialog(final Activity context, final ActionListener listener) {
        isShowing = true;
        DialogBuilder builder = new SweetAlertBuilder(context).setType(DialogBuilder.DialogType.CUSTOM_IMAGE_TYPE).setImageResource(R.drawable.rate_image).setTitleRes(R.string.rating_prompt_title).setCancelTextRes(R.string.rating_prompt_cancel).setConfirmTextRes(R.string.rating_prompt_confirm).setShowCancel(true).setCancelListener(new DialogBuilder.CancelListener() {
            @Override
            public void onCancel(DialogBuilder dialog) {
                // Declining at the first step ends the chain without marking the app as rated.
                dialog.dismiss();
                listener.onDecline();
            }
        }).setConfirmListener(new DialogBuilder.ConfirmListener() {
            @Override
            public void onConfirm(DialogBuilder dialog) {
                dialog.dismiss();
                // The second dialog is shown only after the first is dismissed, so the two never
                // stack.
                showStoreRatingDialog(context, listener);
            }
        });
        builder.show();
    }

    /**
     * Plain two-way choice with no side effects of its own. Each button dismisses the dialog and
     * then forwards to the matching ChoiceListener method.
     */
    public static void showChoiceDialog(Activity context, final ChoiceListener listener) {
        DialogBuilder builder = new SweetAlertBuilder(context).setType(DialogBuilder.DialogType.CUSTOM_IMAGE_TYPE).setImageResource(R.drawable.rate_image).setTitleRes(R.string.choice_title).setContentRes(R.string.choice_content).setCancelTextRes(R.string.choice_cancel).setConfirmTextRes(R.string.choice_confirm).setShowCancel(true).setCancelListener(new DialogBuilder.CancelListener() {
            @Override
            public void onCancel(DialogBuilder dialog) {
                dialog.dismiss();
                listener.onDecline();
            }
        }).setConfirmListener(new DialogBuilder.ConfirmListener() {
            @Override
            public void onConfirm(DialogBuilder dialog) {
                dialog.dismiss();
                listener.onAccept();
            }
        });
        builder.show();
    }

    /**
     * Cancel finishes the activity directly without calling the listener. Confirm marks the app as
     * rated, opens the store and dismisses the dialog, then calls onFinish so the listener decides
     * what happens next.
     */
    public static void showExitDialog(final Activity context, final FinishListener listener) {
        DialogBuilder builder = new SweetAlertBuilder(context).setType(DialogBuilder.DialogType.CUSTOM_IMAGE_TYPE).setImageResource(R.drawable.rate_image).setTitleRes(R.string.exit_title).setContentRes(R.string.exit_content).setCancelTextRes(R.string.exit_cancel).setConfirmTextRes(R.string.exit_confirm).setShowCancel(true).setCancelListener(new DialogBuilder.CancelListener() {
            @Override
            public void onCancel(DialogBuilder dialog) {
                dialog.dismiss();
                context.finish();
            }
        }).setConfirmListener(new DialogBuilder.ConfirmListener() {
            @Override
            public void onConfirm(DialogBuilder dialog) {
                // Marks the app as rated before opening the store, so the status is saved even if
                // the launch leaves this activity.
                RatingStatus.markRated(context);
                RatingLauncher.openStore(context);
                dialog.dismiss();
                listener.onFinish();
            }
        });
        builder.show();
    }

    /**
     * Both buttons mark the app as rated, so the chain ends either way; only confirm opens the
     * store.
     */
    private static void showStoreRatingDialog(final Activity context, final ActionListener listener) {
        DialogBuilder builder = new SweetAlertBuilder(context).setType(DialogBuilder.DialogType.CUSTOM_IMAGE_TYPE).setImageResource(R.drawable.rate_image).setTitleRes(R.string.store_rating_title).setContentRes(R.string.store_rating_content).setCancelTextRes(R.string.store_rating_cancel).setConfirmTextRes(R.string.store_rating_confirm).setShowCancel(true).setCancelListener(new DialogBuilder.CancelListener() {
            @Override
            public void onCancel(DialogBuilder dialog) {
                dialog.dismiss();
                RatingStatus.markRated(context);
                listener.onAccept();
            }
        }).setConfirmListener(new DialogBuilder.ConfirmListener() {
            @Override
            public void onConfirm(DialogBuilder dialog) {
                // The listener is notified before the dialog is dismissed and the store is opened.
                listener.onDecline();
                dialog.dismiss();
                RatingStatus.markRated(context);
                RatingLauncher.openStore(context);
            }
        });
        builder.show();
    }

    /**
     * Called from the exit dialog's confirm button, after the store has been opened.
     */
    public interface FinishListener {
        void onFinish();
    }

    /**
     * onDecline comes from the first dialog's cancel or the second dialog's confirm; onAccept
     * comes from the second dialog's cancel.
     */
    public interface ActionListener {
        void onAccept();

        void onDecline();
    }
}
