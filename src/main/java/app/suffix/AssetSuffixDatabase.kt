/*
 * Reads suffix rules from the asset PublicSuffixDatabase.list.
 */
package app.suffix

class AssetSuffixDatabase : SuffixListDatabase() {
    override val listFileName: String = "PublicSuffixDatabase.list"
}
