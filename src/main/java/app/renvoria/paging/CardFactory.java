/*
 * Declares one operation that builds an EntitiesRepository from six paging arguments.
 */
package app.renvoria.paging;

import java.util.List;

import app.paging2.EntitiesRepository;

public interface CardFactory {
    EntitiesRepository pagedEntities(boolean flag, String query, List entries, String filter, String order, String cursor);
}
