/*
 * Bonus points for an answer; the streak bonus is zero when absent.
 */
package no.ixbevan.renvoria.android.restapi.models

class AnswerBonusPointsModel(
    val answerStreakBonus: Int = 0
)
