/*
 * Adapts the DialogBuilder API onto one SweetAlertDialog created in the constructor, so each
 * setter changes that dialog at once and returns this for chaining. Click listeners are wrapped so
 * that handlers receive this builder rather than the library dialog and can call dismiss through
 * the abstraction. show and dismiss act on the same dialog, so each builder backs exactly one
 * dialog instance.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SweetAlertBuilder extends DialogBuilder {
    private SweetAlertDialog dialog;

    public SweetAlertBuilder(Context context) {
        super(context);
        // Created up front so the setters can configure it before show is called.
        dialog = new SweetAlertDialog(context);
    }

    /**
     * Maps each DialogType to the library's alert type, with DEFAULT_TYPE becoming NORMAL_TYPE. A
     * value with no case leaves the dialog's current type as it was.
     */
    public DialogBuilder setType(DialogType type) {
        switch (type) {
            case CUSTOM_IMAGE_TYPE:
                dialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                break;
            case WARNING_TYPE:
                dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                break;
            case DEFAULT_TYPE:
                dialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                break;
            case SUCCESS_TYPE:
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
            case ERROR_TYPE:
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                break;
            case PROGRESS_TYPE:
                dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                break;
        }
        return this;
    }

    @Override
    public DialogBuilder setTitle(String title) {
        dialog.setTitleText(title);
        return this;
    }

    @Override
    public DialogBuilder setContent(String content) {
        dialog.setContentText(content);
        return this;
    }

    @Override
    public DialogBuilder setConfirmText(String confirm) {
        dialog.setConfirmText(confirm);
        return this;
    }

    @Override
    public DialogBuilder setCancelText(String cancel) {
        dialog.setCancelText(cancel);
        return this;
    }

    @Override
    public DialogBuilder setShowCancel(boolean show) {
        dialog.showCancelButton(show);
        return this;
    }

    @Override
    public DialogBuilder setImage(Drawable drawable) {
        dialog.setCustomImage(drawable);
        return this;
    }

    @Override
    public DialogBuilder setConfirmListener(final ConfirmListener listener) {
        // The wrapper ignores the library dialog argument and passes SweetAlertBuilder.this, so
        // handlers only ever see the DialogBuilder type.
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                listener.onConfirm(SweetAlertBuilder.this);
            }
        });
        return this;
    }

    @Override
    public DialogBuilder setCancelListener(final CancelListener listener) {
        // Same wrapping as the confirm listener; setting a listener again replaces the previous
        // one on the dialog.
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                listener.onCancel(SweetAlertBuilder.this);
            }
        });
        return this;
    }

    @Override
    public void dismiss() {
        // Dialog.cancel notifies any cancel listener on the dialog and then dismisses it.
        dialog.cancel();
    }

    @Override
    public void show() {
        dialog.show();
    }
}
