/*
 * Captures a wrapper, a key and a value, then on run passes all three to the static a_2.b call.
 */
package app.binding;

import com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2;

public final class BindDataTask implements Runnable {
    public final com.mbridge.msdk.config.dynamic.binddata.wrapper.b_2 wrapper;
    public final String key;
    public final Object value;

    /**
     * Accepts a d_2 but stores it in a field declared as b_2.
     */
    public BindDataTask(d_2 wrapper, String key, Object value) {
        this.wrapper = wrapper;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        String key1 = key;
        Object value = this.value;
        com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.b(wrapper, key1, value);
    }
}
