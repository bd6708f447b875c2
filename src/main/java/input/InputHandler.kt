package input

/** Marks the helper that holds the app's text-input utilities. */
interface InputHandler
