/*
 * Tags of init steps already started; callers synchronize on this object.
 */
package app.startup

object InitTaskRegistry {
    val initTags = HashSet<String>()
}
