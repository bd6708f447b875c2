package timing

/**
 * Created once per player view and kept for its lifetime; the view reads nothing from it.
 */
class TimeKeeper
