// Stand-in for com.whl.quickjs.wrapper.JSArray (QuickJS for Android, not served here): a handle on a JS array
// that reads and writes its elements with Java values, on Mozilla Rhino.
package com.whl.quickjs.wrapper;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSArray extends JSObject {
    JSArray(QuickJSContext context, Scriptable value) {
        super(context, value);
    }

    public int length() {
        QuickJSContext.enter();
        try {
            return (int) Context.toNumber(ScriptableObject.getProperty(value, "length"));
        } finally {
            Context.exit();
        }
    }

    public Object get(int index) {
        QuickJSContext.enter();
        try {
            return context.toJava(ScriptableObject.getProperty(value, index));
        } finally {
            Context.exit();
        }
    }

    public void set(Object element, int index) {
        QuickJSContext.enter();
        try {
            ScriptableObject.putProperty(value, index, context.toJs(element));
        } finally {
            Context.exit();
        }
    }
}
