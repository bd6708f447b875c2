package app.databinding;

import android.view.View;

import d0.m_2;

/**
 * Base with no view fields. It forwards all three arguments to m_2 unchanged.
 */
public abstract class PlainBaseBinding extends m_2
{
    public PlainBaseBinding(final View view, final int localFieldCount, final Object component) {
        super(view, localFieldCount, component);
    }
}
