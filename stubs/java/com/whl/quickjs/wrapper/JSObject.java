// Stand-in for com.whl.quickjs.wrapper.JSObject (QuickJS for Android, not served here): a handle on a JS object
// that reads and writes its properties with Java values, on Mozilla Rhino.
package com.whl.quickjs.wrapper;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptRuntime;

public class JSObject {
    final QuickJSContext context;
    final Scriptable value;

    JSObject(QuickJSContext context, Scriptable value) {
        this.context = context;
        this.value = value;
    }

    public void setProperty(String name, Object value) {
        Context cx = QuickJSContext.enter();
        try {
            ScriptRuntime.setObjectElem(this.value, name, context.toJs(value), cx, context.scope);
        } finally {
            Context.exit();
        }
    }

    public Object getProperty(String name) {
        Context cx = QuickJSContext.enter();
        try {
            return context.toJava(ScriptRuntime.getObjectElem(value, name, cx, context.scope));
        } finally {
            Context.exit();
        }
    }

    /** The object's own enumerable property names, as a JS array of strings. */
    public JSArray getNames() {
        Context cx = QuickJSContext.enter();
        try {
            Object[] ids = value.getIds();
            Object[] names = new Object[ids.length];
            for (int i = 0; i < ids.length; i++) {
                names[i] = String.valueOf(ids[i]);
            }
            return new JSArray(context, cx.newArray(context.scope, names));
        } finally {
            Context.exit();
        }
    }
}
