// Stand-in for com.whl.quickjs.wrapper.JSCallFunction (QuickJS for Android, not served here): a Java function
// that scripts can call; QuickJSContext turns it into a JS function, on Mozilla Rhino.
package com.whl.quickjs.wrapper;

public interface JSCallFunction {
    /** args are JS values converted to Java (see QuickJSContext.toJava); the result goes back to JS. */
    Object call(Object... args);
}
