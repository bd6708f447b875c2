// Stand-in for the performance monitor that FirebaseApp hands out as a component (Firebase Performance,
// not served here). start() does nothing; nothing is measured or sent.
package app.monitor;

public class Monitor {
    public void start() {
    }
}
