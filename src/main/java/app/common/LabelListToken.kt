/*
 * Gives Gson the generic type so JSON decodes to ArrayList of LabelFactory.
 */
package app.common

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class LabelListToken : TypeToken<ArrayList<LabelFactory>>()
