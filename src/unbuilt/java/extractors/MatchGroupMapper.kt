/*
 * Turns a regex match into the text of the group Preconditions2.getGroup returns, else "".
 */
package extractors

import util.Preconditions2

class MatchGroupMapper : (MatchResult) -> String {
    override fun invoke(it: MatchResult): String {
        return Preconditions2.getGroup(it.groups)?.value ?: ""
    }
}
