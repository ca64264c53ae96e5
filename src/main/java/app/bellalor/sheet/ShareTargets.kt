package app.bellalor.sheet

import app.renvoria.options.ShareOption
import app.studentpass2.RecyclerViewShareOptionData

/**
 * One share row: the option with the subject and message it shares.
 */
fun createShareTarget(option: ShareOption, subject: String, message: String): RecyclerViewShareOptionData =
    RecyclerViewShareOptionData(option, subject, message)

/**
 * Keeps the rows whose option is available: no app needed, or its app is installed.
 */
fun List<RecyclerViewShareOptionData>.filterInstalled(): List<RecyclerViewShareOptionData> =
    filter { it.shareOption.isAvailable }
