/*
 * Sends answer submissions as a list that Gson serializes under the key "challengeAnswers".
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName

class ChallengeAnswersSubmissionPayloadModel(@SerializedName("challengeAnswers") val answers: List<ChallengeAnswerSubmissionModel>)
