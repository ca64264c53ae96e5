/*
 * One selectable option of a question, stored by DBFlow with its text, correctness, position
 * index, and optional image metadata and media. For its ImageContent role, image fields are
 * delegated to ImageMetadata and fall back to 0 or null when there is no image. Media takes
 * precedence over the image for alt text and credits. The image URL comes from Giphy-type media
 * when present, otherwise from NetworkModule at the default width. A plain-text form of the answer
 * is cached lazily, and setAnswer clears that cache.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

import app.ui.ScreenshotKtKt;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

import app.ui.HtmlTextKtKt;
import app.readaloud2.MediaOptionMapper;
import app.readaloud2.MediaType;
import app.network2.NetworkModule;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.data.VideoData;
import no.ixbevan.renvoria.android.data.ImageContent;
import no.ixbevan.renvoria.android.restapi.models.AnswerOptionModel;


public class AnswerOption extends BaseModel implements ImageContent, Serializable {

    private long id;
    private String answer;
    private boolean correct;
    private ImageMetadata image;
    private QuestionEntity question;
    private int index;
    private MediaOption media;
    /**
     * Transient, so it is left out of Java serialization and rebuilt on demand by getPlainText.
     */
    private transient String plainText;
    
    public AnswerOption() {
    }

    public AnswerOption(int index, String answer) {
        this.index = index;
        this.answer = answer;
    }

    public AnswerOption(QuestionEntity questionEntity, String answer, boolean correct, int index) {
        this.question = questionEntity;
        this.answer = answer;
        this.correct = correct;
        this.index = index;
    }

    /**
     * Copies the content into an option belonging to the given question. The image and media are
     * duplicated through their copy constructors rather than shared. The id stays 0.
     */
    public AnswerOption(QuestionEntity question, AnswerOption player) {
        this.question = question;
        answer = player.getAnswer();
        correct = player.isCorrect();
        index = player.getIndex();
        image = player.getImage() != null ? new ImageMetadata(player.getImage()) : null;
        media = player.getMedia() != null ? new MediaOption(player.getMedia()) : null;
    }

    /**
     * The index comes from idx rather than from the model. The media mapper receives this option
     * as it is built.
     */
    public AnswerOption(QuestionEntity question, AnswerOptionModel answerOptionModel, int idx) {
        this.question = question;
        answer = answerOptionModel.getAnswer();
        correct = answerOptionModel.getCorrect();
        index = idx;
        image = answerOptionModel.getImage() != null ? new ImageMetadata(answerOptionModel.getImage()) : null;
        media = answerOptionModel.getMediaModel() != null ? MediaOptionMapper.toMediaOption(answerOptionModel.getMediaModel(), null, this) : null;
    }

    /**
     * Gives a URL only when the media has type GIPHY_GIF or GIPHY_STICKER. Otherwise it gives
     * null.
     */
    private String getGiphyUrl() {
        return getMediaUrl(MediaType.GIPHY_GIF, MediaType.GIPHY_STICKER);
    }

    private boolean hasGiphy() {
        return getGiphyUrl() != null;
    }

    /**
     * Compares correctness, answer text (null-safe), image and media. Image and media count as
     * equal when they are the same reference or equal by equals. Id, index and question are
     * ignored.
     */
    public boolean isEquivalentTo(AnswerOption other) {
        if (correct != other.isCorrect()) {
            return false;
        }

        if (!TextUtils.equals(answer, other.getAnswer()))
            return false;

        if (image != other.getImage() && (image == null || !image.equals(other.getImage()))) {
            return false;
        }

        return media == other.getMedia() || (media != null && media.equals(other.getMedia()));
    }

    /**
     * Options without an image are compared by text. Options with an image are compared by
     * resolved image URL, and both URLs must be non-null.
     */
    public boolean isSameImageOrText(AnswerOption answerOption) {
        return (hasImage() == false && TextUtils.equals(answer, answerOption.getAnswer())) // if text only answer
                || (hasImage() && getImageUrl() != null && answerOption != null && answerOption.getImageUrl() != null && getImageUrl().equals(answerOption.getImageUrl())); // if image
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Alt text, meaning the media title or else the image alt text, wins whenever it is non-empty.
     * Otherwise the raw answer is returned.
     */
    public String getDisplayText() {
        if (!TextUtils.isEmpty(getAltText())) {
            return getAltText();
        } else {
            return answer;
        }
    }

    public CharSequence getFormattedText() {
        return getFormattedText(false, null);
    }

    /**
     * The HTML is built from the answer with the application context and the optional paint.
     */
    public CharSequence getFormattedText(boolean removeMaxLines, Paint paint) {
        return HtmlTextKtKt.buildHtmlText(answer, RenvoriaApplication.getAppContext(), paint);
    }

    /**
     * Media is checked first, so an option with both media and an image reports the media title.
     */
    @Override
    public String getAltText() {
        if (getMedia() != null) {
            return getMedia().getTitle();
        } else if (image != null) {
            return image.getAltText();
        } else {
            return null;
        }
    }

    @Override
    public String getBackgroundImageUrl() {
        return null;
    }

    @Override
    public String getCredits() {
        if (getMedia() != null) {
            return getMedia().getSource();
        } else if (image != null) {
            return image.getCredits();
        } else {
            return null;
        }
    }

    @Override
    public int getCropOriginX() {
        return image != null ? image.getCropOriginX() : 0;
    }

    @Override
    public int getCropOriginY() {
        return image != null ? image.getCropOriginY() : 0;
    }

    @Override
    public int getCropTargetX() {
        return image != null ? image.getCropTargetX() : 0;
    }

    @Override
    public int getCropTargetY() {
        return image != null ? image.getCropTargetY() : 0;
    }

    public long getId() {
        return id;
    }

    public ImageMetadata getImage() {
        return image;
    }

    @Override
    public String getImageContentType() {
        return image != null ? image.getImageContentType() : null;
    }

    @Override
    public String getImageFilename() {
        return image != null ? image.getImageFilename() : null;
    }

    @Override
    public int getImageHeight() {
        return image != null ? image.getImageHeight() : 0;
    }

    @Override
    public String getImageId() {
        return image != null ? image.getImageId() : null;
    }

    @Override
    public String getImageOrigin() {
        return image != null ? image.getImageOrigin() : null;
    }

    @Override
    public String getImageType() {
        return image != null ? image.getImageType() : null;
    }

    /**
     * hasImage can be true through media alone. In that case, or when Giphy media exists, the
     * Giphy URL is returned, and it may be null.
     */
    @Override
    public String getImageUrl() {
        if (hasImage() && !hasGiphy()) {
            return NetworkModule.getMediaUrlWithWidth(this, NetworkModule.defaultImageWidth());
        }
        return getGiphyUrl();
    }

    @Override
    public int getImageWidth() {
        return image != null ? image.getImageWidth() : 0;
    }

    @Override
    public String getMediaId(MediaType... mediaTypes) {
        if (media != null && media.matchesType(mediaTypes)) {
            return media.getMediaId();
        }
        return null;
    }

    @Override
    public String getMediaUrl(MediaType... mediaTypes) {
        if (media != null && media.matchesType(mediaTypes)) {
            return media.getMediaUrl();
        }
        return null;
    }

    @Override
    public String getModelImageUrl() {
        return image != null ? image.getModelImageUrl() : null;
    }

    public QuestionEntity getQuestion() {
        return question;
    }

    @Override
    public boolean getUseSmartCrop() {
        return false;
    }

    @Override
    public VideoData getVideoData() {
        return null;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean hasBackgroundImage() {
        return false;
    }

    @Override
    public boolean hasImage() {
        // An option has an image if its ImageMetadata has one, if it has Giphy media, or if its
        // media has an image.
        return (image != null && image.hasImage()) || hasGiphy() || (media != null && media.hasImage());
    }

    @Override
    public boolean hasMediaType(MediaType... mediaTypes) {
        return media != null && media.matchesType(mediaTypes);
    }

    @Override
    public boolean hasReadAloudAudio() {
        return hasMediaType(MediaType.READ_ALOUD, MediaType.USER_AUDIO);
    }

    @Override
    public boolean hasVideo() {
        return false;
    }

    /**
     * The hash depends only on the image, so every option without an image hashes to 0.
     */
    @Override
    public int hashCode() {
        return image != null ? image.hashCode() : 0;
    }

    public MediaOption getMedia() {
        return media;
    }

    /**
     * HTML tags and entities are stripped and the result is trimmed. A null answer caches "", so
     * the work is done once until setAnswer clears the cache.
     */
    public String getPlainText() {
        if (plainText == null) {
            plainText = answer != null ? Html.fromHtml(answer).toString().trim() : "";
        }
        return plainText;
    }

    /**
     * Text alone is enough. Image-only options count as having content only when read-aloud is on.
     */
    public boolean hasContent(boolean hasReadAloud) {
        return !TextUtils.isEmpty(answer) || (hasImage() && hasReadAloud);
    }

    public boolean isCorrect() {
        return correct;
    }

    /**
     * Compares the lowercased answer with "false", so "FALSE" and "False" also match.
     */
    public boolean isAnswerFalse() {
        return answer != null && answer.toLowerCase().equals("false");
    }

    /**
     * True only when an image exists and its origin passes the ScreenshotKtKt check.
     */
    public boolean hasExternalImage() {
        return image != null && ScreenshotKtKt.isGettyImages(image.getImageOrigin());
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        // Clears the cached plain text so that the next getPlainText call reflects the new answer.
        plainText = null;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(ImageMetadata image) {
        this.image = image;
    }

    /**
     * Does nothing when there is no image. It updates the existing ImageMetadata in place rather
     * than creating one.
     */
    public void setImageMetadata(String imageId, String imageOrigin, String imageContentType, String imageExternalRef, String imageAltText, int imageWidth, int imageHeight) {
        if (this.image != null) {
            this.image.setImageMetadata(imageId, imageOrigin, imageContentType, imageExternalRef, imageAltText, imageWidth, imageHeight);
        }
    }

    public void setQuestion(QuestionEntity questionEntity) {
        this.question = questionEntity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMedia(MediaOption MediaOption) {
        this.media = MediaOption;
    }
}
