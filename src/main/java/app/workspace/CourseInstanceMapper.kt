/*
 * Turns a learner course DTO into the stored CourseInstance in one pass, copying plain fields and
 * serializing each nested object with the given Gson. Absent values get defaults: a null id
 * becomes an empty string, and null campaign and login flags become false. Null content becomes an
 * empty JSON list, and other null nested parts stay null. Course type and participation status are
 * stored by enum name. Each content item gets its position in the server list as its index, so the
 * first is 0.
 */
package app.workspace

import app.studygroups.mapper.toImageMetadata
import com.google.gson.Gson
import coursecontent.toContent
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContent
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentProgress
import no.ixbevan.renvoria.android.courses.model.CourseInstanceHostUser
import no.ixbevan.renvoria.android.courses.model.CourseInstanceOptions
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceHostUserDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceLearnerDto
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.data.model.campaign.toData

/**
 * The learner's course instance as it is stored: puid is the player's user id, and the host,
 * options, content, sections, documents and theme are kept as JSON in the form CourseInstance
 * reads back. Content items are numbered in the order the server sends them.
 */
fun CourseInstanceLearnerDto.toCourseInstance(puid: String, gson: Gson): CourseInstance =
    CourseInstance(
        id = id.orEmpty(),
        courseId = courseId,
        puid = puid,
        title = title,
        description = description,
        hostUserJson = hostUser?.let { gson.toJson(it.toHostUser()) },
        startTime = startTime,
        endTime = endTime,
        totalPlayers = totalPlayersNumber,
        cover = cover.toImageMetadata(),
        organisationId = organisationId,
        optionsJson = courseOptions?.let { gson.toJson(CourseInstanceOptions(it.playInSequence)) },
        contentJson = gson.toJson(contentInstances.orEmpty().mapIndexed { index, instance ->
            CourseInstanceContent(
                instance.content?.toContent(),
                index,
                instance.enabled,
                instance.challengeId,
                instance.challengePin,
                instance.progress?.let { CourseInstanceContentProgress(it.startTime, it.endTime) }
            )
        }),
        sectionsJson = sections?.let { gson.toJson(it.map { section -> section.mapModelToData() }) },
        campaignCourse = campaignCourse ?: false,
        courseType = courseType?.toData()?.name,
        coverAlternativesJson = coverAlternatives?.let { gson.toJson(it.map { image -> image.toImageMetadata() }) },
        documentsListJson = documents?.let { gson.toJson(it) },
        participationStatus = participationStatus?.name,
        nickname = nickname,
        isLoginRequired = loginRequired ?: false,
        readTime = readTime,
        creatorUserId = creatorUser?.id,
        themeCourseJson = theme?.let { gson.toJson(it.mapModelToData()) }
    )

/**
 * Keeps the host's id, username and name as they are and converts the avatar to image metadata;
 * the result is what hostUserJson serializes.
 */
private fun CourseInstanceHostUserDto.toHostUser() = CourseInstanceHostUser(id, username, name, avatar.toImageMetadata())
