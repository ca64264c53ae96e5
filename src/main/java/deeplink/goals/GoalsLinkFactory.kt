package deeplink.goals

import android.net.Uri

/** Goal links that carry a game pin: renvoria://learninggoals?pin=<pin>, with the nickname when given (read by GoalsUriParser). */
object GoalsLinkFactory {
    fun buildLink(pin: String, nickname: String?): Uri {
        val builder = Uri.Builder().scheme("renvoria").authority("learninggoals").appendQueryParameter("pin", pin)
        if (nickname != null) builder.appendQueryParameter("nickname", nickname)
        return builder.build()
    }
}
