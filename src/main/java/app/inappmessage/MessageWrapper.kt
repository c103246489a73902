package app.inappmessage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Nests MessageProps under the props key, which gives the content object its JSON shape.
 */
class MessageWrapper(@SerializedName(value = "props") val props: MessageProps) : Serializable
