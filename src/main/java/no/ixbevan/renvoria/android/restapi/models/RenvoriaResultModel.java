/*
 * Holds one game result with its timing, player and question counts, owner and quiz identity, read
 * only through getters.
 */
package no.ixbevan.renvoria.android.restapi.models;

/**
 * Fields carry the underscore names of the payload; getters give camel-case names, and getQuizId
 * and getTitle read renvoria_id and renvoria_name.
 */
public class RenvoriaResultModel {

    boolean archived;
    boolean is_private;
    long start_time;
    long end_time;
    long timestamp;
    long game_time;
    /**
     * Boxed, so unlike the int counts it can be null.
     */
    Integer game_mode;
    /**
     * Counts stay 0 when the payload leaves them out.
     */
    int player_count;
    int question_count;
    String user_id;
    String username;
    String renvoria_id;
    String renvoria_name;
    String organisation_id;
    String quiz_type;
    String renvoria_type;

    public String getUserId() {
        return user_id;
    }

    public boolean isPrivate() {
        return is_private;
    }

    public long getStartTime() {
        return start_time;
    }

    public long getEndTime() {
        return end_time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getGameTime() {
        return game_time;
    }

    public String getUsername() {
        return username;
    }

    public String getQuizId() {
        return renvoria_id;
    }

    public String getTitle() {
        return renvoria_name;
    }

    /**
     * Returns the organisation_id string, an id rather than a display name.
     */
    public String getOrganisation() {
        return organisation_id;
    }

    public int getPlayerCount() {
        return player_count;
    }

    public int getQuestionCount() {
        return question_count;
    }

    /**
     * Reads quiz_type, not renvoria_type, which no getter returns.
     */
    public String getQuizType() {
        return quiz_type;
    }

}
