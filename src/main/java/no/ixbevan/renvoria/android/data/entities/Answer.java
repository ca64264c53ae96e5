/*
 * Holds one player's answer to a question as a DBFlow model, keeping list data in string columns:
 * the selected options as a comma-terminated list of indices, and the keyword indices, keywords,
 * color indices and brainstorming entries as Gson JSON. Constructors build an answer from a REST
 * AnswerModel, copy another Answer, or take raw values. The AnswerModel constructor and the
 * raw-value constructor with selected options also register the new answer with its owner through
 * putAnswer. getSelectedIndices and getBrainstormingAnswers turn the stored strings back into
 * lists, giving an empty list when nothing is stored or it cannot be parsed.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.restapi.models.AnswerModel;


public class Answer extends BaseModel implements Serializable {

    private long id;
    private int position;
    private long timeTaken;
    /**
     * These four fields are package-private, unlike the rest. reactionTime is a float even though
     * two constructors pass a long, and getReactionTime truncates it back to an int.
     */
    float reactionTime;
    boolean correct;
    int choiceIndex;
    int totalPoints;
    private Player owner;
    /**
     * Comma-terminated indices such as "2,0,1,", written by formatIntList or joinAnswerIds and
     * read back by getSelectedIndices.
     */
    private String selectedOrder;
    private float choiceValue;
    private Boolean almostCorrect;
    private Float pinX, pinY;
    private String text;
    private String originalText;
    private Boolean textIsProfane;
    /**
     * These four hold Gson JSON text, or null when the source value was null.
     */
    private String keywordIndices;
    private String keywords;
    private String colorIndices;
    private String brainstorming;
    private boolean changed;
    private boolean flagged;

    public Answer() {}

    public Answer(Player owner) {
        this.owner = owner;
    }

    /**
     * The answer is registered with the player before its fields are filled, so the player holds
     * this same object whose values are set just after.
     */
    public Answer(Player game_children, int position, AnswerModel answerModel) {
        this(game_children);
        if (game_children != null) {
        	game_children.putAnswer(this);
        }
        this.position = position;
        // Time taken is the received time minus the reaction time, floored at zero: received 12000
        // and reaction 3000 give 9000, while reaction 15000 gives 0 rather than a negative value.
        timeTaken = Math.max(0L, answerModel.getReceivedTime() - answerModel.getReactionTimeOrZero());
        reactionTime = answerModel.getReactionTimeOrZero();
        correct = answerModel.isCorrect();
        choiceIndex = answerModel.getChoiceIndex();
        totalPoints = answerModel.getTotalPoints();
        text = answerModel.getText();
        originalText = answerModel.getOriginalText();
        textIsProfane = answerModel.getTextIsProfane();
        selectedOrder = formatIntList(answerModel.getSelectedAnswerOrJumbleOrder());
        keywordIndices = toJson(answerModel.getKeywordIndices());
        keywords = toJson(answerModel.getKeywords());
        colorIndices = toJson(answerModel.getColorIndices());
        brainstorming = toJson(BrainstormAnswer.fromBrainstormAnswerModelList(answerModel.getBrainstorming()));
        choiceValue = answerModel.getChoiceValueOrZero();
        almostCorrect = answerModel.isAlmostCorrect();
        pinX = answerModel.getPinX();
        pinY = answerModel.getPinY();
    }

    /**
     * Copies the scoring and selection values into a new answer for another owner. It leaves id,
     * text, originalText, textIsProfane and flagged at their defaults, does not call putAnswer,
     * and resets changed to false.
     */
    public Answer(Player owner, Answer answer) {
        this(owner);
        timeTaken = answer.getTimeTaken();
        reactionTime = answer.getReactionTime();
        correct = answer.isCorrect();
        choiceIndex = answer.getChoiceIndex();
        totalPoints = answer.getTotalPoints();
        position = answer.getPosition();
        changed = false;
        selectedOrder = answer.getSelectedOrder();
        keywordIndices = answer.getKeywordIndices();
        keywords = answer.getKeywords();
        colorIndices = answer.getColorIndices();
        brainstorming = answer.getBrainstorming();
        choiceValue = answer.choiceValue;
        almostCorrect = answer.getAlmostCorrect();
        pinX = answer.getPinX();
        pinY = answer.getPinY();
    }

    /**
     * selectedIndices is expected to contain AnswerOption elements, because joinAnswerIds stores
     * each element's getIndex and not the element itself.
     */
    public Answer(Player owner, int position,
                  long timeTaken, long reactionTime, boolean correct,
                  int choiceIndex, int totalPoints, List selectedIndices, float choiceValue, boolean almostCorrect, Float pinX, Float pinY)
    {
        this(owner);
        if (owner != null) {
            owner.putAnswer(this);
        }
        this.position = position;
        this.timeTaken = timeTaken;
        this.reactionTime = reactionTime;
        this.correct = correct;
        this.choiceIndex = choiceIndex;
        this.totalPoints = totalPoints;
        this.selectedOrder = joinAnswerIds(selectedIndices);
        this.choiceValue = choiceValue;
        this.almostCorrect = almostCorrect;
        this.pinX = pinX;
        this.pinY = pinY;
    }

    /**
     * Only this constructor and setId set id. It does not register the answer with the owner.
     */
    public Answer(long id, Player owner, int position, long timeTaken, long reactionTime, boolean correct, int choiceIndex, int totalPoints) {
        this(owner);
        this.id = id;
        this.position = position;
        this.timeTaken = timeTaken;
        this.reactionTime = reactionTime;
        this.correct = correct;
        this.choiceIndex = choiceIndex;
        this.totalPoints = totalPoints;
    }

    /**
     * A null or empty list gives null. Null elements are skipped, and every value is followed by a
     * comma, so [3, null, 1] becomes "3,1,".
     */
    private String formatIntList(List<Integer> indexList) {
        if (indexList == null || indexList.isEmpty()) {
            return null;
        }

        final StringBuilder result = new StringBuilder();
        for (Integer b : indexList) {
            if (b != null) {
                result.append(b.toString()).append(",");
            }
        }

        return result.toString();
    }

    /**
     * Stores each option's index with a trailing comma; options with indices 0 and 2 become
     * "0,2,". Elements must be non-null.
     */
    private String joinAnswerIds(List<AnswerOption> indexList) {
        if (indexList == null || indexList.isEmpty()) {
            return null;
        }

        final StringBuilder result = new StringBuilder();
        for (AnswerOption b : indexList) {
            result.append(b.getIndex()).append(",");
        }

        return result.toString();
    }

    /**
     * Every choice index is valid except -2 and -3.
     */
    public static boolean isValidChoiceIndex(int choiceIndex) {
        return choiceIndex != -2 && choiceIndex != -3;
    }

    /**
     * A null object gives null instead of the JSON literal "null", so an absent value stays a null
     * column.
     */
    private String toJson(Object object) {
        return object != null ? RenvoriaApplication.getGson().toJson(object) : null;
    }

    public String getText() {
        return text;
    }

    public Boolean getAlmostCorrect() { return almostCorrect; }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isFirst() {
        return getPosition() == 0;
    }

    public boolean isChanged() { return changed; }

    public Boolean getFlagged() { return flagged; }

    public Boolean getTextIsProfane() {
        return textIsProfane;
    }

    public void setAlmostCorrect(Boolean almostCorrect) {
        this.almostCorrect = almostCorrect;
    }

    public void setBrainstorming(List brainstormAnswers) {
        this.brainstorming = toJson(brainstormAnswers);
    }

    public void setBrainstorming(String brainstorming) {
        this.brainstorming = brainstorming;
    }

    public void setChoiceValue(float choiceValue) {
        this.choiceValue = choiceValue;
    }

    public void setColorIndices(String colorIndices) {
        this.colorIndices = colorIndices;
    }

    public void setKeywordIndices(String keywordIndices) {
        this.keywordIndices = keywordIndices;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setChanged(boolean changed) { this.changed = changed; }

    public void setPinX(Float pinX) {
        this.pinX = pinX;
    }

    public void setPinY(Float pinY) {
        this.pinY = pinY;
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }

    public boolean isValidChoice() {
        return isValidChoiceIndex(choiceIndex);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    /**
     * Single-choice answers compare choiceIndex. Multi-choice answers parse selectedOrder again on
     * every call and compare each Integer after it is unboxed, so equal values match even when
     * they are different Integer objects.
     */
    public boolean matchesOption(AnswerOption item, boolean multi) {
        if (!multi) {
            return choiceIndex == item.getIndex();
        }

        final List<Integer> selectedIndices = getSelectedIndices();
        for (Integer i : selectedIndices) {
            if (i == item.getIndex()) {
                return true;
            }
        }
        return false;
    }

    public void setSelectedOrder(String selectedOrder) {
        this.selectedOrder = selectedOrder;
    }

    /**
     * Null brainstorming and malformed JSON both give a new empty list, so callers never get null.
     */
    public List getBrainstormingAnswers() {
        if (brainstorming == null) {
            return new ArrayList();
        }
        try {
            return (List) RenvoriaApplication.getGson().fromJson(brainstorming,
                    new TypeToken<ArrayList<BrainstormAnswer>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            return new ArrayList();
        }
    }

    public String getBrainstorming() {
        return brainstorming;
    }

    public void setFlagged(Boolean flagged) { this.flagged = flagged; }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getChoiceValue() {
        return choiceValue;
    }

    public void setTextIsProfane(Boolean textIsProfane) {
        this.textIsProfane = textIsProfane;
    }

    public long getId() {
        return id;
    }

    public String getColorIndices() {
        return colorIndices;
    }

    public String getKeywordIndices() {
        return keywordIndices;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getDisplayText() {
        return this.getText();
    }

    public String getOriginalText() {
        return originalText;
    }

    public Float getPinX() {
        return pinX;
    }

    public Float getPinY() {
        return pinY;
    }

    public Player getOwner() {
        return owner;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public int getPosition() {
        return position;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    /**
     * The float is truncated toward zero, so 1234.9 is returned as 1234.
     */
    public int getReactionTime() {
        return (int)reactionTime;
    }

    public float getChoiceValueAsFloat() {
        return choiceValue;
    }

    public String getSelectedOrder() {
        return selectedOrder;
    }

    /**
     * "2,0,1," gives [2, 0, 1]. String.split drops the trailing empty token, and null or empty
     * text gives an empty list.
     */
    public List<Integer> getSelectedIndices() {
        final List<Integer> result = new ArrayList<>();

        // The field is copied into a local, so the emptiness check and the split work on the same
        // value.
        final String selectedOrder = this.selectedOrder;
        if (TextUtils.isEmpty(selectedOrder)) {
            return result;
        }

        for (String i : selectedOrder.split(",")) {
            try {
                result.add(Integer.parseInt(i));
            } catch (NumberFormatException e) {
                // Entries that are not numbers are skipped
            }
        }

        return result;
    }

    public float getChoiceValueRaw() {
        return choiceValue;
    }

}
