/*
 * Extension checks on a status value; the JvmName fixes the class name that Java callers see.
 */
@file:JvmName("ParticipationStatusKt")

package no.ixbevan.renvoria.android.data.model.course

fun ParticipationStatus.isAbsent() = this == ParticipationStatus.ABSENT

fun ParticipationStatus.isJoinedOrInvited() = this == ParticipationStatus.JOINED || this == ParticipationStatus.INVITED
