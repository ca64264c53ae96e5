package no.ixbevan.renvoria.android.data.model.discover;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Kept so its name and members survive shrinking; implementations are told apart by getType.
 */
@Keep
public interface DiscoverOverviewItemBaseModel {

    DiscoverOverviewItemType getType();

    List<DiscoverOverviewGroupInfoModel> getSharedInGroups();

}
