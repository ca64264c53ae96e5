package app.avatar

import app.courses.mapper.toCourseInstance
import app.courses.mapper.toPlaylistDraft
import app.renvoria.viewdata.PlaylistItem
import app.network.CourseApi
import app.network.result.NetworkCaller
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.NetworkPageLoader
import javax.inject.Inject
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceFamilyProfileStatus
import no.ixbevan.renvoria.android.data.VisibilityOption
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.ValueWrapper
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistCreateCourseInstanceRequestModel
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistDraftCreationRequestModel
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistDraftUpdateRequestModel
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistInstanceUpdateRequestModel
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import playlist.PlaylistInstance

class PlaylistRepository @Inject constructor(
    private val playlistsService: CourseApi
) {

    suspend fun renamePlaylistDraft(courseUuid: String, title: String): NetworkResponse<SetCourseValueResponse, NetworkError> {
        return NetworkCaller.safeCall {
            playlistsService.assignFamilyProfileToCourse(courseUuid, title)
        }
    }

    suspend fun updateCourseInstanceStatus(
        courseInstanceUuid: String,
        status: CourseInstanceFamilyProfileStatus
    ): NetworkResponse<Unit, NetworkError> {
        return NetworkCaller.safeCall {
            playlistsService.changeFamilyProfileStatus(courseInstanceUuid, status)
        }
    }

        suspend fun createCourseInstance(courseUuid: String): NetworkResponse<String, NetworkError> {
            // The response must carry an id. A null id throws inside onSuccess instead of
            // returning an error result.
            return NetworkCaller.safeCallWith(
                apiCall = {
                    playlistsService.createCourseInstance(courseUuid, PlaylistCreateCourseInstanceRequestModel())
                },
                onSuccess = { it.id!! }
            )
    }

    /**
     * The same id is sent as both stubUserId and familyProfileId, so one value scopes the query on
     * both fields.
     */
    fun observeCourseInstance(loadLimit: Int, uuidOrStubUuid: String): EntitiesRepository<PlaylistItem> {
        return EntitiesRepository(
            loadLimit = loadLimit,
            buffer = EntityBuffer(),
            loader =
                NetworkPageLoader(
                    // Loads one page for the given cursor and page size
                    { cursor, limit ->
                        playlistsService.browseCourses(
                            limit = limit,
                            stubUserId = uuidOrStubUuid,
                            familyProfileId = uuidOrStubUuid,
                            cursor = cursor
                        )
                    },
                    { PlaylistItem.DraftItem(it.mapModelToData()) }
                )
        )
    }


    /**
     * Builds the creation request from the cards in their given order. Each card becomes one
     * content entry.
     */
    suspend fun createDraftPlaylist(
        title: String,
        cards: List<Renvoria>,
        imageMetadata: ImageMetadata?
    ): NetworkResult<Course> {
        val requestContents = cards.map { CourseContentDto(it) }
        // With no image metadata the media field is null rather than an empty list. With metadata
        // it holds exactly one entry.
        val requestMedia = imageMetadata?.let { listOf(MediaModel(imageMetadata)) }
        val request = PlaylistDraftCreationRequestModel(
            contents = requestContents,
            media = requestMedia,
            title = title
        )

        return NetworkCaller.safeCallWith(
            apiCall = { playlistsService.createCourse(request) },
            onSuccess = { it.toPlaylistDraft() }
        )
    }

    /**
     * Unlike observeCourseInstance, the stub user and the family profile are passed separately
     * here.
     */
    fun observeCourseInstances(
        loadLimit: Int,
        uuidOrStubUuid: String,
        familyProfileId: String,
    ): EntitiesRepository<PlaylistItem> {
        return EntitiesRepository(
            loadLimit = loadLimit,
            buffer = EntityBuffer(),
            loader =
                NetworkPageLoader(
                    // Loads one page for the given cursor and page size
                    { cursor, limit ->
                        playlistsService.browseCourseInstances(
                            limit = limit,
                            stubUserId = uuidOrStubUuid,
                            familyProfileId = familyProfileId,
                            cursor = cursor
                        )
                    },
                    { PlaylistItem.InstanceItem(it.toCourseInstance()) }
                )
        )
    }

    suspend fun deleteCourse(courseUuid: String): NetworkResponse<Unit, NetworkError> {
        return NetworkCaller.safeCall {
            playlistsService.softDeleteCourse(courseUuid)
        }
    }

    suspend fun linkCourseInstance(
        courseUuid: String,
        instanceUuid: String
    ): NetworkResponse<Unit, NetworkError> {
        return NetworkCaller.safeCall {
            playlistsService.deleteCourseInstance(courseUuid, instanceUuid)
        }
    }

    suspend fun fetchCourseInstancesPage(loadLimit: Int, currentProfileStubUuid: String, familyProfileId: String): NetworkResponse<List<PlaylistInstance>, NetworkError> {
        // Fetches only the first page because the cursor is null. A null entity list gives an
        // empty list, and null entries are skipped rather than failing the whole result.
        return NetworkCaller.safeCallWith(
            apiCall = { playlistsService.browseCourseInstances(
                limit = loadLimit,
                stubUserId = currentProfileStubUuid,
                familyProfileId = familyProfileId,
                cursor = null
            ) },
            onSuccess = { response -> response.entities?.mapNotNull { it?.toCourseInstance() } ?: emptyList() }
        )
    }

    /**
     * Returns the family profile ids of the course's instances. Instances without an id and a
     * missing entity list are dropped, so an empty list can mean either no instances or no usable
     * ids.
     */
    suspend fun fetchCourseInstances(courseUuid: String): NetworkResponse<List<String>, NetworkError> {
        return NetworkCaller.safeCallWith(
            apiCall = { playlistsService.getCourseInstances(courseUuid) },
            onSuccess = { response -> response.entities?.mapNotNull { it?.familyProfileId } ?: emptyList() }
        )
    }

    suspend fun updateDraftPlaylist(
        playlistId: String,
        title: String,
        cards: List<Renvoria>,
        imageMetadata: ImageMetadata?
    ): NetworkResult<Unit> {
        // Contents and title are always wrapped, so every update sends them, even when the card
        // list is empty.
        val requestContents = ValueWrapper(cards.map { CourseContentDto(it) })
        // Media is wrapped only when metadata is given. Otherwise the request holds null for media
        // instead of a wrapper.
        val requestMedia = imageMetadata?.let { ValueWrapper(listOf(MediaModel(imageMetadata))) }
        val request = PlaylistDraftUpdateRequestModel(
            contents = requestContents,
            media = requestMedia,
            title = ValueWrapper(title)
        )

        return NetworkCaller.safeCall {
            playlistsService.patchCourse(playlistId, request)
        }
    }

    /**
     * When no visibility is passed, the instance is set to UNLISTED.
     */
    suspend fun updatePlaylistVisibility(
        playlistId: String,
        visibility: VisibilityOption = VisibilityOption.UNLISTED
    ): NetworkResult<Unit> {
        // Only visibility is set in this update model.
        val updateModel = PlaylistInstanceUpdateRequestModel(
            visibility = ValueWrapper(visibility.visibility)
        )
        return NetworkCaller.safeCall {
            playlistsService.patchCourseInstance(
                playlistId = playlistId,
                body = updateModel
            )
        }
    }
}
