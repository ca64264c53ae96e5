/*
 * Page of card search results: a paging cursor, hit count, page timestamp, aggregations and the
 * cards themselves. The cards can sit in either of two list slots, entities or kahoots.
 * getRenvoriaCards merges these slots into one list that is never null, so callers that use it
 * never have to null-check either slot.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.List;

import no.ixbevan.renvoria.android.common.data.model.AggregationsModel;

import kotlin.collections.CollectionsKt;

public final class RenvoriaCardDocumentPayloadModel {
    public static final int $stable = 8;

    private String cursor;
    private int totalHits;
    private long pageTimestamp;
    /**
     * Second slot for the same kind of card list. getRenvoriaCards falls back to it only when
     * entities is null.
     */
    private List<RenvoriaCardDocumentModel> kahoots;
    private List<RenvoriaCardDocumentModel> entities;
    private AggregationsModel aggregations;

    public final AggregationsModel getAggregations() {
        return this.aggregations;
    }

    public final String getCursor() {
        return this.cursor;
    }

    public final List<RenvoriaCardDocumentModel> getEntities() {
        return this.entities;
    }

    /**
     * Picks entities first, then kahoots, then an empty list. Example: if entities is null and
     * kahoots holds 3 cards, those 3 come back. An empty but non-null entities list wins over a
     * filled kahoots list, so 0 cards come back.
     */
    public final List<RenvoriaCardDocumentModel> getRenvoriaCards() {
        List entities = this.entities;
        return entities == null ? this.kahoots == null ? CollectionsKt.emptyList() : this.kahoots : entities;
    }

    public final List<RenvoriaCardDocumentModel> getKahoots() {
        return this.kahoots;
    }

    public final long getPageTimestamp() {
        return this.pageTimestamp;
    }

    public final int getTotalHits() {
        return this.totalHits;
    }

    public final void setAggregations(AggregationsModel aggregationsModel) {
        this.aggregations = aggregationsModel;
    }

    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public final void setEntities(List<RenvoriaCardDocumentModel> entities) {
        this.entities = entities;
    }

    public final void setKahoots(List<RenvoriaCardDocumentModel> kahoots) {
        this.kahoots = kahoots;
    }

    public final void setPageTimestamp(long pageTimestamp) {
        this.pageTimestamp = pageTimestamp;
    }

    public final void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }
}
