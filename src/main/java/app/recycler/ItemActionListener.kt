package app.recycler

/** Marks the object a list adapter reports its item actions to. */
interface ItemActionListener
