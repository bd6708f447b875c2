/*
 * Pairs an ad unit id with a placement id as one value-compared key.
 */
package ads.mintegral

data class MintegralSlotIdentifier(val adUnitId: String, val placementId: String)
