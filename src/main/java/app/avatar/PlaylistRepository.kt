package app.avatar

import app.courses.mapper.toCourseInstance
import app.courses.mapper.toPlaylistDraft
import app.renvoria.viewdata.PlaylistItem
import app.badges.SerializedContentCategory
import app.badges.VisibilityScope
import app.network.CourseApi
import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.paging2.EntitiesRepository
import app.paging2.EntityBuffer
import app.paging2.NetworkPageLoader
import javax.inject.Inject
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceFamilyProfileStatus
import no.ixbevan.renvoria.android.courses.model.dto.CourseSessionType
import no.ixbevan.renvoria.android.data.VisibilityOption
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.ValueWrapper
import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModel
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistCreateCourseInstanceRequestModel
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistDraftCreationRequestModel
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistDraftUpdateRequestModel
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistInstanceUpdateRequestModel
import no.ixbevan.renvoria.android.readaloud.model.MediaModel
import playlist.PlaylistDraftCreationData
import playlist.PlaylistInstance
import retrofit2.Response

/**
 * Every method forwards to the injected CourseApi. The suspend methods run the call through
 * NetworkCaller and return an ApiResult, while the two observe methods build paging repositories
 * whose loaders call the service once per page.
 */
class PlaylistRepository @Inject constructor(
    private val playlistsService: CourseApi
) {

    /**
     * The courseUuid and title are passed unchanged to assignFamilyProfileToCourse, and the Unit
     * Response comes back inside the ApiResult with no mapping step.
     */
    suspend fun renamePlaylistDraft(courseUuid: String, title: String): ApiResult<Response<Unit>> {
        return NetworkCaller.safeCall {
            playlistsService.assignFamilyProfileToCourse(courseUuid, title)
        }
    }

    /**
     * The status enum is sent as given to changeFamilyProfileStatus for the one course instance.
     */
    suspend fun updateCourseInstanceStatus(
        courseInstanceUuid: String,
        status: CourseInstanceFamilyProfileStatus
    ): ApiResult<Response<Unit>> {
        return NetworkCaller.safeCall {
            playlistsService.changeFamilyProfileStatus(courseInstanceUuid, status)
        }
    }

        /**
         * Unlike safeCall, safeCallWith also runs block on the response, which here reduces the
         * response to its id string.
         */
        suspend fun createCourseInstance(courseUuid: String): ApiResult<String> {
            // The response must carry an id. A null id throws inside block and becomes an error
            // result there.
            return NetworkCaller.safeCallWith(
                caller = {
                    playlistsService.createCourseInstance(courseUuid, PlaylistCreateCourseInstanceRequestModel())
                },
                block = { it.id!! }
            )
    }

    /**
     * Each call builds a new EntitiesRepository with its own empty EntityBuffer, so two calls
     * never share cached pages. The loader passes uuidOrStubUuid as both the second and third
     * argument of browseCourses. The item mapper casts every entity to CampaignCourseModel, so any
     * entity of another type throws a ClassCastException.
     */
    fun observeCourseInstance(loadLimit: Int, uuidOrStubUuid: String): EntitiesRepository {
        return EntitiesRepository(
            pageSize = loadLimit,
            cache = EntityBuffer(),
            strategy =
                NetworkPageLoader(
                    // Loads one page for the given cursor and page size, with the service's
                    // defaults for the other filters
                    { cursor, limit ->
                        playlistsService.browseCourses(
                            limit, uuidOrStubUuid, uuidOrStubUuid, "modified", VisibilityScope.USER,
                            false, true, cursor, SerializedContentCategory.FAMILY_PLAYLIST
                        )
                    },
                    { PlaylistItem.DraftItem((it as CampaignCourseModel).mapModelToData()) }
                )
        )
    }


    suspend fun createDraftPlaylist(
        title: String,
        cards: List<Renvoria>,
        imageMetadata: ImageMetadata?
    ): ApiResult<PlaylistDraftCreationData> {
        // Each card becomes one CourseContentDto, in the same order, so an empty card list sends
        // empty content.
        val requestContents = cards.map { CourseContentDto(it) }
        // A null imageMetadata leaves coverAlternatives null; otherwise the list holds exactly one
        // MediaModel.
        val requestMedia = imageMetadata?.let { listOf(MediaModel(imageMetadata)) }
        val request = PlaylistDraftCreationRequestModel(
            content = requestContents,
            coverAlternatives = requestMedia,
            title = title
        )

        // The request is built before the call, so the caller lambda only captures it, and block
        // maps the response to a PlaylistDraftCreationData.
        return NetworkCaller.safeCallWith(
            caller = { playlistsService.createCourse(request) },
            block = { it.toPlaylistDraft() }
        )
    }

    /**
     * This works like observeCourseInstance but pages through browseCourseInstances, which is also
     * filtered by familyProfileId and given null as its fifth argument. Every entity is cast to
     * CourseInstanceDto before mapping, so an entity of another type throws.
     */
    fun observeCourseInstances(
        loadLimit: Int,
        uuidOrStubUuid: String,
        familyProfileId: String,
    ): EntitiesRepository {
        return EntitiesRepository(
            pageSize = loadLimit,
            cache = EntityBuffer(),
            strategy =
                NetworkPageLoader(
                    // Loads one page for the given cursor and page size
                    { cursor, limit ->
                        playlistsService.browseCourseInstances(
                            limit, uuidOrStubUuid, familyProfileId, VisibilityScope.USER, null, cursor
                        )
                    },
                    { PlaylistItem.InstanceItem((it as CourseInstanceDto).toCourseInstance()) }
                )
        )
    }

    /**
     * The course uuid goes to softDeleteCourse, and its Unit Response is returned wrapped.
     */
    suspend fun deleteCourse(courseUuid: String): ApiResult<Response<Unit>> {
        return NetworkCaller.safeCall {
            playlistsService.softDeleteCourse(courseUuid)
        }
    }

    /**
     * Both ids are passed to deleteCourseInstance in the order courseUuid, then instanceUuid.
     */
    suspend fun linkCourseInstance(
        courseUuid: String,
        instanceUuid: String
    ): ApiResult<Response<Unit>> {
        return NetworkCaller.safeCall {
            playlistsService.deleteCourseInstance(courseUuid, instanceUuid)
        }
    }

    /**
     * Only the first page is loaded, because the cursor argument is null. A null entity list gives
     * an empty list, and null entries are dropped, so [a, null, b] yields two instances.
     */
    suspend fun fetchCourseInstancesPage(loadLimit: Int, currentProfileStubUuid: String, familyProfileId: String): ApiResult<List<PlaylistInstance>> {
        return NetworkCaller.safeCallWith(
            caller = { playlistsService.browseCourseInstances(
                loadLimit, currentProfileStubUuid, familyProfileId, VisibilityScope.USER, null, null
            ) },
            block = { response -> response.getEntities()?.mapNotNull { it?.toCourseInstance() } ?: emptyList() }
        )
    }

    /**
     * Only ASSIGNMENT sessions are requested, and the result keeps their familyProfileId values.
     * Entries that are null or have a null familyProfileId are skipped, and a null entity list
     * gives an empty list.
     */
    suspend fun fetchCourseInstances(courseUuid: String): ApiResult<List<String>> {
        return NetworkCaller.safeCallWith(
            caller = { playlistsService.getCourseInstances(courseUuid, CourseSessionType.ASSIGNMENT) },
            block = { response -> response.getEntities()?.mapNotNull { it?.familyProfileId } ?: emptyList() }
        )
    }

    suspend fun updateDraftPlaylist(
        playlistId: String,
        title: String,
        cards: List<Renvoria>,
        imageMetadata: ImageMetadata?
    ): ApiResult<Unit> {
        // Unlike createDraftPlaylist, every field is wrapped in ValueWrapper. Content and title
        // are always set, even when the card list is empty.
        val requestContents = ValueWrapper(cards.map { CourseContentDto(it) })
        // The cover field is null when imageMetadata is null, and a wrapped one-item list
        // otherwise.
        val requestMedia = imageMetadata?.let { ValueWrapper(listOf(MediaModel(imageMetadata))) }
        val request = PlaylistDraftUpdateRequestModel(
            content = requestContents,
            coverAlternatives = requestMedia,
            title = ValueWrapper(title)
        )

        return NetworkCaller.safeCall {
            playlistsService.patchCourse(playlistId, request)
        }
    }

    /**
     * The visibility defaults to UNLISTED, and it is the only value set in the update model.
     */
    suspend fun updatePlaylistVisibility(
        playlistId: String,
        visibility: VisibilityOption = VisibilityOption.UNLISTED
    ): ApiResult<Unit> {
        val updateModel = PlaylistInstanceUpdateRequestModel(
            visibility = ValueWrapper(visibility.visibility)
        )
        // The playlistId is passed to patchCourseInstance, so it names a course instance rather
        // than a draft course.
        return NetworkCaller.safeCall {
            playlistsService.patchCourseInstance(playlistId, updateModel)
        }
    }
}
