// Stand-in for the performance monitor that FirebaseApp hands out as a component (Firebase Performance,
// not served here). start() only marks it started; nothing is measured or sent.
package app.monitor;

public class Monitor {
    private volatile boolean started;

    public void start() {
        started = true;
    }
}
