/*
 * Gson maps the screenNameFilterLogicOperator key onto this serializable holder, which stays null
 * when unset.
 */
package app.inappmessage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DisplayCondition : Serializable {

    @SerializedName(value = "screenNameFilterLogicOperator")
    val screenNameFilterLogicOperator: String? = null
}
