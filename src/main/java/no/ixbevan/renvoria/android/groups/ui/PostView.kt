/*
 * Binds one activity-feed post to an inflated layout: the creator header, an action line, parsed
 * content, an attachment card, a reaction button, a strip of reaction icons and a comment count.
 * bindPost is the only entry point and builds each piece from ActivityFeedPostData. Its helpers
 * return string resource ids in the order without group name, then with group name, plus a
 * four-slot style array for the reaction button. Every attachment branch sets the visibility of
 * all four attachment views, so rebinding to another post leaves no visibility from the previous
 * one.
 */
package no.ixbevan.renvoria.android.groups.ui

import app.activityfeed3.ActivityFeedAttachment
import app.activityfeed3.ActivityFeedPostData
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.renvoria.kids.R
import app.badges.ContentCategory
import app.ui.binding.PostViewBinding
import app.android.dpToPxRounded
import app.android.format2
import app.android.getLayoutInflater
import app.android.setBackgroundTint
import app.android.setSafeClickListener
import app.android.tintCompoundDrawables
import app.device.DurationFormatter
import app.api.loadImageMetadata
import no.ixbevan.renvoria.android.data.model.groups.GroupPostContentParser
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import no.ixbevan.renvoria.android.ui.components.ImageListItem
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import reactions3.ReactionsInfoData
import app.android.DimensionUtils.dpToPxRounded

class PostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated once in init and read by every other method.
     */
    private val binding: PostViewBinding

    init {
        // Passing this and true attaches the inflated layout directly as children of this
        // ConstraintLayout.
        binding = PostViewBinding.inflate(this.getLayoutInflater(), this, true)
        (binding.attachmentNotAvailable.background as? LayerDrawable)?.let { layerDrawable ->
            if (layerDrawable.numberOfLayers == 2) {
                // Tints only when the background is a LayerDrawable with exactly two layers: layer
                // 0 gets gray0 and layer 1 gets grayE9. Any other background is left as inflated.
                layerDrawable.getDrawable(0).setTint(getColor(context, R.color.gray0))
                layerDrawable.getDrawable(1).setTint(getColor(context, R.color.grayE9))
            }
        }
    }

    /**
     * With a non-empty groupName, the "with group" template is formatted with the name and parsed
     * as legacy HTML, so markup in the resource becomes spans. An empty name returns the plain "no
     * group" string without HTML parsing.
     */
    private fun formatCreationAction(
        @StringRes actionNoGroupNameResId: Int,
        @StringRes actionWithGroupNameResId: Int,
        groupName: String,
    ): CharSequence {
        return if (groupName.isNotEmpty()) {
            HtmlCompat.fromHtml(
                binding.root.context.getString(
                    actionWithGroupNameResId,
                    groupName
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.root.context.getString(actionNoGroupNameResId)
        }
    }

    // Icon, label, text color and typeface style of the reaction button
    private fun getTopReactionStyle(reactionsInfo: ReactionsInfoData): Array<Int> =
        reactionsInfo.userReactions.minByOrNull { it.ordinal }?.let {
            // The user's reaction with the lowest ordinal wins, so a user holding two reactions
            // sees the one declared earlier in ReactionType. bindPost reads the slots by index:
            // icon, label, color, typeface style.
            arrayOf(it.drawableResId, it.indicationStringResId, R.color.colorTextBlue, Typeface.BOLD)
        } ?: arrayOf(R.drawable.ic_like, R.string.activity_feed_button_like, R.color.colorText2, Typeface.NORMAL)

    /**
     * Returns the no-group id first and the with-group id second, because bindPost passes
     * resIds[0] and resIds[1] in that order. Only STORY picks story strings; any other category,
     * including null, picks course strings. isAssignment chooses "created … assignment" over
     * "assigned".
     */
    private fun getAssignmentActionResIds(contentCategory: ContentCategory?, isAssignment: Boolean): Array<Int> =
        when (contentCategory) {
            ContentCategory.STORY ->
                if (isAssignment) {
                    arrayOf(
                        R.string.activity_feed_creation_action_created_story_assignment,
                        R.string.activity_feed_creation_action_created_story_assignment_in
                    )
                } else {
                    arrayOf(
                        R.string.activity_feed_creation_action_assigned_story,
                        R.string.activity_feed_creation_action_assigned_story_in
                    )
                }
            else -> {
                if (isAssignment) {
                    arrayOf(
                        R.string.activity_feed_creation_action_created_course_assignment,
                        R.string.activity_feed_creation_action_created_course_assignment_in
                    )
                } else {
                    arrayOf(
                        R.string.activity_feed_creation_action_assigned_course,
                        R.string.activity_feed_creation_action_assigned_course_in
                    )
                }
            }
        }

    /**
     * Same id order as getAssignmentActionResIds; a null or non-STORY category falls back to the
     * course strings.
     */
    private fun getSharedActionResIds(contentCategory: ContentCategory?) =
        when (contentCategory) {
            ContentCategory.STORY ->
                arrayOf(
                    R.string.activity_feed_creation_action_shared_story,
                    R.string.activity_feed_creation_action_shared_story_in
                )
            else -> arrayOf(
                R.string.activity_feed_creation_action_shared_course,
                R.string.activity_feed_creation_action_shared_course_in
            )
        }

    /**
     * Sets every view from the post and registers every click callback on each call. Callers must
     * therefore rebind with fresh lambdas rather than relying on earlier listeners.
     */
    fun bindPost(
        post: ActivityFeedPostData,
        onItemClicked: () -> Unit,
        onItemAttachmentClicked: () -> Unit,
        onItemCTAClicked: () -> Unit,
        onItemReactionButtonClicked: (RenvoriaTextView) -> Unit,
        onItemReactionsListClicked: () -> Unit,
        onItemCommentsCountClicked: () -> Unit,
        onItemCommentButtonClicked: () -> Unit,
        showSharedPostAction: Boolean,
        showCommentButton: Boolean,
    ) {
        binding.creatorAvatar.loadImageMetadata(post.creatorAvatar, R.drawable.ic_avatar_placeholder)
        binding.creatorName.setText(post.creatorUsername)
        binding.creationTimestampText.setText(
            DurationFormatter.formatRelativeTime(binding.creationTimestampText.context, post.creationTimestampMs)
        )

        // Attachment types not matched here, such as UnsupportedAttachment, get the generic
        // "shared post" line only when showSharedPostAction is true. Otherwise the text is empty,
        // and the action view is hidden just below.
        val actionText: CharSequence = when (post.attachment) {
            is ActivityFeedAttachment.RenvoriaAttachment ->
                formatCreationAction(
                    R.string.activity_feed_post_creation_action_shared_renvoria,
                    R.string.activity_feed_post_creation_action_shared_renvoria_in,
                    post.groupName
                )
            is ActivityFeedAttachment.ChallengeAttachment ->
                formatCreationAction(
                    R.string.activity_feed_post_creation_action_assigned_renvoria,
                    R.string.activity_feed_post_creation_action_assigned_renvoria_in,
                    post.groupName
                )
            is ActivityFeedAttachment.NoAttachment ->
                formatCreationAction(
                    R.string.activity_feed_post_creation_action_shared_multiple_kahoots,
                    R.string.activity_feed_post_creation_action_shared_multiple_kahoots_in,
                    post.groupName
                )
            is ActivityFeedAttachment.CourseAttachment -> {
                // A course share depends only on the course type, while a course instance at 160
                // also depends on whether it is an assignment.
                val resIds = getSharedActionResIds(post.attachment.courseData.courseType)
                formatCreationAction(resIds[0], resIds[1], post.groupName)
            }
            is ActivityFeedAttachment.CourseInstanceAttachment -> {
                val resIds = getAssignmentActionResIds(post.attachment.courseInstanceInfo.courseType, post.attachment.courseInstanceInfo.isAssignment)
                formatCreationAction(resIds[0], resIds[1], post.groupName)
            }
            else -> if (showSharedPostAction) {
                formatCreationAction(
                    R.string.activity_feed_creation_action_shared_post,
                    R.string.activity_feed_creation_action_shared_post_in,
                    post.groupName
                )
            } else {
                ""
            }
        }

        binding.creationActionText.setText(actionText)
        binding.creationActionText.isVisible = actionText.isNotEmpty()

        binding.contentText.setText(
            GroupPostContentParser.parse(binding.root.context, post.content, post.userId),
            TextView.BufferType.SPANNABLE
        )
        // Visibility follows the raw post.content, not the parsed result, so non-empty raw content
        // keeps the view shown.
        binding.contentText.isVisible = post.content.isNotEmpty()

        // Each attachment type gets one visibility combination. Card types show attachmentContent,
        // an unsupported attachment shows the not-available panel, and NoAttachment shows only the
        // CTA button. Anything else hides the whole attachment container.
        when (post.attachment) {
            is ActivityFeedAttachment.RenvoriaAttachment -> {
                binding.attachmentContent.setRenvoria(post.attachment.renvoria)
                binding.attachment.isVisible = true
                binding.attachmentContent.isVisible = true
                binding.attachmentCtaButton.isVisible = false
                binding.attachmentNotAvailable.isVisible = false
            }
            is ActivityFeedAttachment.ChallengeAttachment -> {
                binding.attachmentContent.setChallenge(post.attachment.challenge)
                // Challenge and course-instance cards get their own CTA listener. Renvoria and
                // course cards set none here, so a listener from an earlier binding may remain on
                // attachmentContent.
                binding.attachmentContent.setCtaButtonOnClickListener { onItemCTAClicked.invoke() }
                binding.attachment.isVisible = true
                binding.attachmentContent.isVisible = true
                binding.attachmentCtaButton.isVisible = false
                binding.attachmentNotAvailable.isVisible = false
            }
            is ActivityFeedAttachment.CourseInstanceAttachment -> {
                binding.attachmentContent.setCourse(post.attachment.courseInstanceInfo)
                binding.attachmentContent.setCtaButtonOnClickListener { onItemCTAClicked.invoke() }
                binding.attachment.isVisible = true
                binding.attachmentContent.isVisible = true
                binding.attachmentCtaButton.isVisible = false
                binding.attachmentNotAvailable.isVisible = false
            }
            is ActivityFeedAttachment.CourseAttachment -> {
                binding.attachmentContent.setCourse(post.attachment.courseData)
                binding.attachment.isVisible = true
                binding.attachmentContent.isVisible = true
                binding.attachmentCtaButton.isVisible = false
                binding.attachmentNotAvailable.isVisible = false
            }
            is ActivityFeedAttachment.UnsupportedAttachment -> {
                // The fallback message names the creator through the string's format argument.
                binding.attachmentNotAvailableMessage.setText(
                    binding.attachmentNotAvailableMessage.context.getString(
                        R.string.activity_feed_post_attachment_not_available,
                        post.creatorUsername
                    )
                )
                binding.attachment.isVisible = true
                binding.attachmentContent.isVisible = false
                binding.attachmentCtaButton.isVisible = false
                binding.attachmentNotAvailable.isVisible = true
            }
            is ActivityFeedAttachment.NoAttachment -> {
                binding.attachment.isVisible = true
                binding.attachmentContent.isVisible = false
                binding.attachmentCtaButton.isVisible = true
                binding.attachmentNotAvailable.isVisible = false
            }
            else -> {
                binding.attachment.isVisible = false
                binding.attachmentContent.isVisible = false
                binding.attachmentCtaButton.isVisible = false
                binding.attachmentNotAvailable.isVisible = false
            }
        }

        // Registered on every bind, even when the button is hidden for this post.
        binding.attachmentCtaButton.setSafeClickListener { onItemCTAClicked.invoke() }

        val topReactionStyle = getTopReactionStyle(post.reactionsInfo)

        val topReactionIconResId = topReactionStyle[0]
        val topReactionTextResId = topReactionStyle[1]
        val topReactionColorResId = topReactionStyle[2]
        val topReactionTextTypeface = topReactionStyle[3]

        binding.reactionButton.apply {
            // The 24 dp size in pixels, used for both width and height.
            // setCompoundDrawablesRelative draws with the drawable's existing bounds, so they must
            // be set first.
            val drawable = dpToPxRounded(24)
            val like: Drawable? = getDrawable(context, topReactionIconResId)
            like?.bounds = Rect(0, 0, drawable, drawable)
            setCompoundDrawablesRelative(like, null, null, null)
            val likeReactionColor = getColor(context, topReactionColorResId)
            // The color is passed only when the icon is the default ic_like, which happens when
            // the user has no reaction. A reaction's own drawable is passed 0 instead.
            this.tintCompoundDrawables(if (topReactionIconResId != R.drawable.ic_like) 0 else likeReactionColor)
            setText(topReactionTextResId)
            setTextColor(likeReactionColor)
            // Derives the style from the button's current typeface, so the family stays and only
            // BOLD or NORMAL changes.
            setTypeface(Typeface.create(typeface, topReactionTextTypeface), topReactionTextTypeface)
            setSafeClickListener { onItemReactionButtonClicked.invoke(this) }
        }

        binding.commentButton.isVisible = showCommentButton
        binding.commentButton.setSafeClickListener {
            onItemCommentButtonClicked.invoke()
        }

        // The user's own reactions come first, sorted by ReactionsInfoData.comparator on (type,
        // count) pairs, with a missing count treated as 0. Example: the user holds A, and counts
        // are {A:3, B:5, C:0}. The top list is [A]; the rest keeps B, which is above 0 and not the
        // user's, and drops C; the strip shows [A, B].
        val topReactionsTypes = post.reactionsInfo
            .userReactions
            .map { it to post.reactionsInfo.reactionsCounts.getOrDefault(it, 0) }
            .sortedWith(ReactionsInfoData.comparator)
            .map { it.first }
        val restReactionTypes = post.reactionsInfo.reactionsCounts.toList()
            .filter { p -> p.second > 0 && !post.reactionsInfo.userReactions.contains(p.first) }
            .sortedWith(ReactionsInfoData.comparator)
            .map { it.first }

        // Each type becomes an ImageListItem that reactionsView renders as its icon.
        val reactions: List<ImageListItem> = (topReactionsTypes + restReactionTypes).map { ReactionItem(it) }

        // The spacer stays visible if either reactions or comments will be shown beneath it.
        binding.interactionsSpace.isVisible = post.reactionsInfo.totalCount > 0 || post.commentsCount > 0

        // The whole reactions block appears only when totalCount is above 0. In the else branch,
        // each child is hidden along with the container.
        if (post.reactionsInfo.totalCount > 0) {
            binding.reactionsContainer.isVisible = true
            binding.totalReactionsCountText.apply {
                isVisible = post.reactionsInfo.totalCount > 0
                text = post.reactionsInfo.totalCount.toString()
                // Tapping the count and tapping an icon in the strip both open the same reactions
                // list.
                setSafeClickListener { onItemReactionsListClicked.invoke() }
            }

            binding.reactionsView.apply {
                isVisible = post.reactionsInfo.totalCount > 0
                setItems(reactions)
                setOnItemClickListener { onItemReactionsListClicked.invoke() }
            }
        } else {
            binding.totalReactionsCountText.isVisible = false
            binding.reactionsView.isVisible = false
            binding.reactionsContainer.isVisible = false
        }

        binding.commentsCount.apply {
            isVisible = post.commentsCount > 0
            // The plural form is chosen by count and format2 then fills in the number. With zero
            // comments the text is still built, but the view is hidden.
            val countText = resources.getQuantityString(R.plurals.interaction_comments_count, post.commentsCount)
            text = countText.format2(post.commentsCount)
            setSafeClickListener { onItemCommentsCountClicked.invoke() }
        }

        // Attachment and root listeners are set last, after all other listeners, for every post
        // type, including those whose attachment container is hidden.
        binding.attachment.setSafeClickListener { onItemAttachmentClicked.invoke() }
        binding.root.setSafeClickListener { onItemClicked.invoke() }
    }

    /**
     * Applies the color as a background tint on rootLayout rather than replacing its background
     * drawable.
     */
    fun setCustomBackgroundColor(color: Int) {
        binding.rootLayout.setBackgroundTint(color)
    }

    /**
     * Adapts a ReactionType to ImageListItem so reactionsView can draw its icon.
     */
    class ReactionItem(private val reactionType: ReactionType) : ImageListItem {
        override fun setImage(imageView: ImageView) {
            imageView.setImageResource(reactionType.drawableResId)
        }
    }
}
