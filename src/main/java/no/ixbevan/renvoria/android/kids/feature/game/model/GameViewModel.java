/*
 * Base class for kids game models: subclasses must handle answers, may override the progress and
 * finish hooks, and publish Float state through getData, which observers read through getState.
 */
package no.ixbevan.renvoria.android.kids.feature.game.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import no.ixbevan.renvoria.android.data.entities.QuestionEntity;

public abstract class GameViewModel {
    private final MutableLiveData<Float> state = new MutableLiveData<>();

    /**
     * Returns the same object as getData, exposed only as LiveData.
     */
    public final LiveData<Float> getState() {
        return this.state;
    }

    protected final MutableLiveData<Float> getData() {
        return this.state;
    }

    /**
     * Empty by default, so subclasses that ignore progress need not override it.
     */
    public void onProgressChanged(int progress, int maxProgress) {
    }

    public abstract void onAnswer(int index, QuestionEntity question);

    public void onFinished() {
    }
}
