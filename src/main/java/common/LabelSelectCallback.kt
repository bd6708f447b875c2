package common

/**
 * Holder the label adapter's row listeners read: owner is the sheet whose onLabelSelected /
 * onLabelMore they call.
 */
class LabelSelectCallback(val owner: Any)
