/*
 * Defines a dialog that is built through chained setters. Subclasses implement the setters for
 * title, content, button texts, cancel visibility, image and listeners, plus show and dismiss.
 * Each setter returns a builder so calls can be chained. The resource variants look up their id
 * through the context given at construction, then call the matching abstract setter. Both listener
 * types receive the builder itself, so a callback can act on the dialog it came from.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A dialog built in steps. The ...Res setters look the resource up and pass it to their twins.
 */
public abstract class DialogBuilder {
    /**
     * Used by the resource setters for their lookups, and open to subclasses.
     */
    protected final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public enum DialogType {
        CUSTOM_IMAGE_TYPE, WARNING_TYPE, DEFAULT_TYPE, SUCCESS_TYPE, ERROR_TYPE, PROGRESS_TYPE
    }

    public interface ConfirmListener {
        void onConfirm(DialogBuilder dialog);
    }

    public interface CancelListener {
        void onCancel(DialogBuilder dialog);
    }

    public abstract DialogBuilder setTitle(String title);

    public abstract DialogBuilder setContent(String content);

    public abstract DialogBuilder setConfirmText(String confirm);

    public abstract DialogBuilder setCancelText(String cancel);

    public abstract DialogBuilder setShowCancel(boolean show);

    public abstract DialogBuilder setImage(Drawable drawable);

    public abstract DialogBuilder setConfirmListener(ConfirmListener listener);

    public abstract DialogBuilder setCancelListener(CancelListener listener);

    public abstract void dismiss();

    public abstract void show();

    public DialogBuilder setImageResource(int drawableId) {
        return setImage(context.getResources().getDrawable(drawableId));
    }

    public DialogBuilder setTitleRes(int stringId) {
        return setTitle(context.getString(stringId));
    }

    public DialogBuilder setContentRes(int stringId) {
        return setContent(context.getString(stringId));
    }

    public DialogBuilder setCancelTextRes(int stringId) {
        return setCancelText(context.getString(stringId));
    }

    public DialogBuilder setConfirmTextRes(int stringId) {
        return setConfirmText(context.getString(stringId));
    }
}
