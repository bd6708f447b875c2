package app.databinding;

import android.view.View;

import d0.m_2;

/**
 * Same shape as PlainBaseBinding: no fields, with all arguments forwarded to m_2.
 */
public abstract class ShellBaseBinding extends m_2
{
    public ShellBaseBinding(final View view, final int localFieldCount, final Object component) {
        super(view, localFieldCount, component);
    }
}
