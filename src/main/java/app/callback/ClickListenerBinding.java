package app.callback;

import android.view.View;

/**
 * Click listener a binding hands to its views: forwards each click to the binding with the
 * source id the binding gave this listener, so one binding can tell its buttons apart.
 */
public final class ClickListenerBinding implements View.OnClickListener {
    final OnClickCallback mListener;
    final int mSourceId;

    public ClickListenerBinding(OnClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg) {
        mListener.onClick(mSourceId, callbackArg);
    }

    /** The binding side: receives the source id and the clicked view. */
    public interface OnClickCallback {
        void onClick(int sourceId, View callbackArg);
    }
}
