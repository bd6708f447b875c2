package builders

/** A list that gathers values in the order they are added. */
class CollectingList<T> : ArrayList<T>()
