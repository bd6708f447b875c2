package app.databinding;

import android.view.View;

public abstract class PlainBinding extends d0.m_2 {
    /**
     * Takes the component as Object and forwards i unchanged, where sibling bases pass 0.
     */
    public PlainBinding(View view, int i, Object bindingComponent) {
        super(view, i, bindingComponent);
    }
}
