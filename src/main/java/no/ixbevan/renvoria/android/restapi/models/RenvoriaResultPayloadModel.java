/*
 * Holds one page of game results with a cursor and a total hit count, and getRenvoriaResults
 * returns the entities field.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.List;

public class RenvoriaResultPayloadModel {
    String cursor;
    List<RenvoriaResultModel> entities;
    int totalHits;


    public String getCursor() {
        return this.cursor;
    }

    public List<RenvoriaResultModel> getRenvoriaResults() {
        return this.entities;
    }

    public int getTotalHits() {
        return this.totalHits;
    }
}
