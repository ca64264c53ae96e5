/*
 * Leaderboard view inflated from XML attributes, exposing its highlight count, sort order, sort
 * types and scoreline mode.
 */
package no.ixbevan.renvoria.android.lobby;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import options.QuizType;
import options.ScorelineMode;
import options.SortType;

public class ReportLeaderboard extends RelativeLayout {

    public ReportLeaderboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPlayersToHighlight() {
        throw null;
    }

    public QuizType getSortOrder() {
        throw null;
    }

    public SortType getSortType() {
        throw null;
    }

    /**
     * Returns SortType.NUMBER no matter what state the view holds.
     */
    public SortType getQuestionsSortType() {
        return SortType.NUMBER;
    }

    private ScorelineMode getScorelineMode() {
        throw null;
    }
}
