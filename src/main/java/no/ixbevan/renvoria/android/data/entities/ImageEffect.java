/*
 * Holds one image effect's type and grid layout (columns, rows and order), plus optional links to
 * a question and a media option. It is a DBFlow model that can also be serialized.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;


public class ImageEffect extends BaseModel implements Serializable {

    /**
     * These fields are package-private, so ImageEffectAdapter reads and writes them directly
     * without getters.
     */
    long id;

    String type;

    int gridColumns;

    int gridRows;

    String gridOrder;

    private QuestionEntity question;

    private MediaOption mediaOption;

    public ImageEffect() {
        // Default constructor
    }

    public ImageEffect(String type, int gridColumns, int gridRows, String gridOrder) {
        this.type = type;
        this.gridColumns = gridColumns;
        this.gridRows = gridRows;
        this.gridOrder = gridOrder;
    }

    /**
     * Copies only the type and grid fields. The copy keeps id 0 and has no question or media
     * option until they are set.
     */
    public ImageEffect(ImageEffect effect) {
        type = effect.type;
        gridColumns = effect.gridColumns;
        gridRows = effect.gridRows;
        gridOrder = effect.gridOrder;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public String getGridOrder() {
        return gridOrder;
    }

    public int getGridRows() {
        return gridRows;
    }

    public MediaOption getMediaOption() {
        return mediaOption;
    }

    public String getType() {
        return type;
    }

    public void setMediaOption(MediaOption option) {
        mediaOption = option;
    }

    public QuestionEntity getQuestion() {
        return question;
    }

    public void setQuestion(QuestionEntity question) {
        this.question = question;
    }
}
