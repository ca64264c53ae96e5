/*
 * Point rules for questions. They give a maximum or total for display, and a per-player score
 * built from a time bonus, an answer bonus, multipliers and a streak bonus. Unscored questions
 * yield 0, and sliders weigh accuracy more and speed less than other question types.
 */
package no.ixbevan.renvoria.android.game;

import app.choice.SliderChoiceRange;

import java.util.List;

import no.ixbevan.renvoria.android.data.entities.Player;
import no.ixbevan.renvoria.android.data.entities.QuestionEntity;

public abstract class ScoreCalculator {

    /**
     * Non-slider questions get a flat 500, while sliders scale from 0 to 800 by closeness. For
     * example, a range of 0..100 with tolerance 0.1 gives a width of 10, so an answer of 47
     * against a correct 50 scores 0.7 × 800 = 560.
     */
    private static int calculateAnswerBonus(QuestionEntity question, float answer) {
        if (question.isSlider()) {
            SliderChoiceRange range = question.getChoiceRange();
            if (range != null) {
                float fullRange = (range.getEnd() - range.getStart()) * range.getTolerance();
                float diff = Math.abs(answer - range.getCorrect());
                // A zero-width window gives full marks, and misses beyond the window clamp to 0.
                diff = Math.max(0f, fullRange == 0 ? 1 : (fullRange - diff) / fullRange);
                return (int) (diff * 800);
            } else {
                return 0;
            }
        } else {
            return 500;
        }
    }

    private static int getAnswerBaseTime(QuestionEntity question) {
        if (question.isSlider()) {
            return 200;
        } else {
            return 500;
        }
    }

    public static int calculateBasePoints(QuestionEntity question, int combineBonus) {
        return calculateMaxPoints(question, question.getPointsMultiplier(), combineBonus);
    }

    public static int calculateMaxPoints(QuestionEntity question, int pointValue, int combineBonus) {
        int basePoints = pointValue * 1000;
        // With combineBonus at least 3, multi-select questions are halved, so a multiplier of 2
        // yields 1000 instead of 2000.
        if (combineBonus >= 3 && question.isMultiSelect()) {
            basePoints = basePoints / 2;
        }
        return basePoints;
    }

    public static int calculateTotalPoints(QuestionEntity question, int combineBonus) {
        if (!question.isScored()) {
            return 0;
        }

        int basePoints = calculateBasePoints(question, combineBonus);

        if (question.isMultiSelect()) {
            // Multi-select totals scale by option count, for example 1000 per option across 4
            // options gives 4000.
            basePoints *= question.getAnswerOptions().size();
        }

        return basePoints;
    }

    public static int calculatePlayerScore(Player player, long timeToAnswer, QuestionEntity question, List<QuestionEntity> questions, int combineBonus, float feedback, int submitCount) {
        if (!question.isScored()) {
            return 0;
        }

        long timeWithin = question.getTime() - timeToAnswer;
        long timeLimit = question.getTime();

        // A non-positive limit counts as a full time bonus. Answering within the first 500 units
        // of getTime also earns the full bonus, and answering past the limit clamps to 0.
        if (timeLimit <= 0) {
            timeWithin = 1;
            timeLimit = 1;
        } else if (timeWithin > timeLimit - 500) {
            timeWithin = timeLimit;
        } else if (timeWithin < 0) {
            timeWithin = 0;
        }

        int maxTimeBonus = getAnswerBaseTime(question);
        // For a 20000 limit answered at 5000, 15000/20000 × 500 = 375; adding a non-slider's 500
        // answer bonus gives 875 before multipliers.
        int timeBonus = (int) ((timeWithin / (float) (timeLimit)) * maxTimeBonus);
        int answerBonus = calculateAnswerBonus(question, feedback);

        int basePoints = timeBonus + answerBonus;

        int questionPointMultiplier = question.getPointsMultiplier();
        int points = basePoints * questionPointMultiplier;
        // A combineBonus of 0 zeroes the score before the streak bonus is added.
        points = points * combineBonus;
        // diminishing returns
        if (submitCount >= 3 && question.isMultiSelect()) {
            points /= 2;
        }

        // Only a submitCount below 2 earns the streak bonus, which is capped at 5 × 100 = 500.
        if (submitCount < 2) {
            int streak = Math.min(5, player.getCorrectStreak(questions) - 1);
            points += streak * 100;
        }
        return points;
    }
}
