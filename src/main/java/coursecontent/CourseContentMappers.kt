package coursecontent

import app.readaloud2.MediaOptionMapper
import app.studygroups.mapper.toImageMetadata
import app.studygroups.mapper.toImageMetadataModel
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.readaloud.model.MediaModel

/**
 * One content entry as the app keeps it. The wire type is matched on its value, so an unknown
 * type gives a null type.
 */
fun CourseContentDto.toContent() = CourseInstanceContentData(
    type = CourseContentType.fromValue(type),
    id = id,
    sectionId = sectionId,
    title = title,
    renvoriaId = renvoriaId,
    renvoriaTitle = renvoriaTitle,
    renvoriaQuestionsCount = renvoriaQuestionsCount,
    cover = cover.toImageMetadata(),
    media = media?.map { MediaOptionMapper.toMediaOptionWithContext(it) },
    renvoriaLastEdit = renvoriaLastEdit,
    fileId = fileId,
    fileUrl = fileUrl,
    fileTitle = fileTitle,
    fileSize = fileSize,
    pagesCount = pagesCount,
    labId = labId,
    labTitle = labTitle,
    labDescription = labDescription,
    labInstructions = labInstructions,
    labUrl = labUrl,
    playedLive = playedLive,
    storyId = storyId,
    storyTitle = storyTitle,
    storyCourseId = storyCourseId
)

/**
 * The inverse of toContent: the content entry in its wire form, with the type given by its wire
 * value.
 */
fun CourseInstanceContentData.toContentDto() = CourseContentDto(
    type = type?.value,
    id = id,
    sectionId = sectionId,
    title = title,
    renvoriaId = renvoriaId,
    renvoriaTitle = renvoriaTitle,
    renvoriaQuestionsCount = renvoriaQuestionsCount,
    cover = cover?.toImageMetadataModel(),
    media = media?.map { MediaModel(it) },
    renvoriaLastEdit = renvoriaLastEdit,
    fileId = fileId,
    fileUrl = fileUrl,
    fileTitle = fileTitle,
    fileSize = fileSize,
    pagesCount = pagesCount,
    labId = labId,
    labTitle = labTitle,
    labDescription = labDescription,
    labInstructions = labInstructions,
    labUrl = labUrl,
    playedLive = playedLive,
    storyId = storyId,
    storyTitle = storyTitle,
    storyCourseId = storyCourseId
)
