package search.model;

/**
 * Implementations report which upsell category they belong to.
 */
public interface UpsellItem {
    UpsellType getType();
}
