/*
 * Creates one Store and passes that same instance to a new Flow.
 */
package app.state2;

import app.flow.Flow;

public final class ComponentState {
    public final Store store = new Store();
    public final Flow coordinator = new Flow(store);
}
