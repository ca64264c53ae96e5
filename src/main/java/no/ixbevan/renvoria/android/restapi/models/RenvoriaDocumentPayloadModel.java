/*
 * Holds one page of card documents with a cursor and a total hit count, and
 * getRenvoriaCardDocuments returns the entities field.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.List;

public class RenvoriaDocumentPayloadModel {
    String cursor;
    List<RenvoriaCardDocumentModel> entities;
    int totalHits;


    public String getCursor() {
        return this.cursor;
    }

    public List<RenvoriaCardDocumentModel> getRenvoriaCardDocuments() {
        return this.entities;
    }

    public int getTotalHits() {
        return this.totalHits;
    }
}
