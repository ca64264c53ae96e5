/*
 * Keeps one folder's kahoots, drafts and documents lists in step with the server, shared
 * preferences, FolderDataCache and event bus actions. A refresh only installs a consent listener,
 * and that listener sends the paged folder request. The payload handled by
 * onDocumentAndFolderLoaded records quiz ids under the folder id in preferences. It then saves the
 * entities and folders, waits for a remote draft sync when online, and rebuilds the lists through
 * fetchFolderData and loadKahoots. Event handlers patch the lists in place and then reload.
 * Subclasses supply the default folder id and the game source.
 */
package data.folders;

import android.content.Context;
import android.content.SharedPreferences;

import app.action.DocumentActionBuilder;
import app.action.SectionUpdate;
import app.network2.RenvoriaApi;

import auth.AccountAuthenticator;
import auth.AccountAuthenticator.ConsentListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.events.DidLoginEvent;
import no.ixbevan.renvoria.android.account.events.DidUpdateProfileData;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.data.DocumentAndFolderCallback;
import no.ixbevan.renvoria.android.data.DocumentAndFolderListener;
import no.ixbevan.renvoria.android.data.DraftSyncManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository;
import no.ixbevan.renvoria.android.data.ValueCallback2;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.entities.RenvoriaFolder;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame;
import no.ixbevan.renvoria.android.kahoots.folders.FolderDto;
import no.ixbevan.renvoria.android.kahoots.folders.FolderType;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentAndFolderPayloadModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderRenvoriaEntityModel;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CollectionPresenter implements DocumentAndFolderListener {

    private RenvoriaApi api;
    protected AccountManager accountManager;
    protected AccountAuthenticator connectionMonitor;

    private RenvoriaDraftRepository storage;
    private DraftSyncManager executor;

    private FolderDataCache persistence;

    private FolderDto folder;

    /**
     * Epoch millis of the last loadKahoots result; it is 0 at start and after resetSyncTime, which
     * makes isCacheExpired true.
     */
    private long lastSyncTime;
    /**
     * Paging token: "" asks for the first page, null stops the consent listener from sending
     * requests, and any other value is sent as the next-page cursor.
     */
    private String cursor;
    /**
     * Set once a page request is enqueued and cleared by fetchFolderData or the null-payload path;
     * while set, the consent listener sends no second request.
     */
    private boolean loading;
    /**
     * documents holds renvoria whose ids are stored in preferences for this folder, kahoots holds
     * loaded games not already in documents, drafts holds folders loaded for this folder id; each
     * is null until first set.
     */
    private List kahoots, drafts, documents;

    public CollectionPresenter(RenvoriaApi api, AccountManager accountManager, AccountAuthenticator connectionMonitor, RenvoriaDraftRepository storage, FolderDataCache persistence, DraftSyncManager executor) {
        this.api = api;
        this.accountManager = accountManager;
        this.connectionMonitor = connectionMonitor;
        this.storage = storage;
        this.executor = executor;
        this.persistence = persistence;
        // Registers with the event bus so the @Subscribe handlers below get events as soon as the
        // presenter exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the JSON array stored under key in the private "Prefs" file; a missing key reads as
     * "[]" and a parse failure also gives an empty set. LinkedHashSet keeps stored order and drops
     * duplicates.
     */
    private LinkedHashSet readPreferenceSet(String key) {
        Context ctx = RenvoriaApplication.getAppContext();
        SharedPreferences prefs = ctx.getSharedPreferences("Prefs", Context.MODE_PRIVATE);

        try {
            JSONArray cached = new JSONArray(prefs.getString(key, "[]"));
            LinkedHashSet result = new LinkedHashSet(cached.length());

            for (int i = 0; i < cached.length(); i++) {
                result.add((String) cached.get(i));
            }
            return result;
        } catch (JSONException e) {
            return new LinkedHashSet();
        }
    }

    /**
     * Returns true if this Pres loads the private folder owned by this user.
     */
    private boolean isOwnPrivateFolder() {
        return getFolderType().equals(FolderType.PRIVATE)
                && (getFolderId() == null || (getFolderId() != null && getFolderId().equals(accountManager.getUserOrStubAccount().getUuid())));
    }

    /**
     * Rebuilds the lists in a fixed order: documents from the stored ids, then the folders, then
     * kahoots last, because loadKahoots subtracts documents and must see the new list. When the
     * user is not authenticated only loadKahoots runs. loading is cleared first so a later consent
     * callback may request again.
     */
    private void fetchFolderData() {
        loading = false;
        // Fetch all data and notify the view to update it's data.
        if (accountManager.isUserAuthenticated())
            RenvoriaGameRepository.loadKahootsByIdsNoExtras(readPreferenceSet(getFolderId()), new ValueCallback2<List<Renvoria>>() {
                @Override
                public void onValue(List<Renvoria> result) {
                    setDocuments(result);

                    RenvoriaGameRepository.loadFoldersForUser(getFolderId(), new ValueCallback2<List<RenvoriaFolder>>() {
                        @Override
                        public void onValue(List<RenvoriaFolder> result) {
                            // Replacing drafts with a new list before adding drops folders from an
                            // earlier load.
                            setDrafts(new ArrayList<>());
                            for (RenvoriaFolder folder : result) {
                                folder.setFolderInfo(getFolderType());
                            }
                            drafts.addAll(result);
                            loadKahoots();
                        }
                    });
                }
            }, true);
        else
            loadKahoots();
    }

    /**
     * Matches by numeric id when the list item has no valid uuid, otherwise by uuid, and removes
     * only the first match. Returning right after remove stops the for-each iterator from
     * advancing over a changed list, which would throw ConcurrentModificationException.
     */
    private boolean removeRenvoria(List<Renvoria> inList, Renvoria distinct) {
        if (inList == null) {
            return false;
        }

        for (Renvoria item : inList) {
            if ((!item.hasValidUuid() && item.getId() == distinct.getId()) ||
                    (item.hasValidUuid() && item.getUuid4().equals(distinct.getUuid4()))) {
                inList.remove(item);
                return true;
            }
        }
        return false;
    }

    private void removeFromPreferences(String renvoriaId, String folderId) {
        updateStoredIds(renvoriaId, folderId, false);
    }

    /**
     * Returns true if the item was found and replaced.
     */
    private boolean replaceRenvoria(List<Renvoria> inList, Renvoria replacedWith) {
        // Uses the same matching rule as removeRenvoria; indexOf finds the position through equals,
        // which can differ from this matching rule.
        if (inList == null) {
            return false;
        }

        for (Renvoria item : inList) {
            if ((!item.hasValidUuid() && item.getId() == replacedWith.getId()) ||
                    (item.hasValidUuid() && item.getUuid4().equals(replacedWith.getUuid4()))) {
                inList.set(inList.indexOf(item), replacedWith);
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the payload's folder list under this folder id and hands callback to the repository to
     * run afterwards.
     */
    private void syncFolderList(final RenvoriaDocumentAndFolderPayloadModel payload, final Runnable callback) {
        RenvoriaGameRepository.syncFoldersForUser(getFolderId(), payload.getFolderList(), new Runnable() {
            @Override
            public void run() {
                callback.run();
            }
        });
    }

    private void syncRenvoriaList(final RenvoriaDocumentAndFolderPayloadModel payload, final Runnable callback) {
        RenvoriaGameRepository.saveFolderKahootsAsync(payload.getKahoots().getEntities(), getGameType(), new Runnable() {
            @Override
            public void run() {
                callback.run();
            }
        });
    }

    /**
     * The setters skip FolderDataCache writes whenever getFolderId, which falls back to this
     * value, returns null.
     */
    protected abstract String getDefaultFolderId();

    public String getFolderId() {
        if (folder != null && folder.getFolderId() != null) {
            return folder.getFolderId();
        } else {
            return getDefaultFolderId();
        }
    }

    public FolderType getFolderType() {
        if (folder != null) {
            return folder.getFolderType();
        }
        return FolderType.PRIVATE;
    }

    /**
     * Zeroing the sync time makes isCacheExpired true, so the next refresh starts from the first
     * page.
     */
    public void resetSyncTime() {
        setLastSyncTime(0);
    }

    /**
     * Prepares the request rather than sending it: a forced or expired refresh resets the cursor
     * to "", and the call itself happens when the consent listener fires. Otherwise the kept
     * cursor, if non-null, asks for the next page.
     */
    public void refresh(boolean forceUpdate) {
        if (forceUpdate || isCacheExpired()) {
            assignCursor("");
        }

        connectionMonitor.setConsentListener(new ConsentListener() {
            @Override
            public void onConsentChanged(boolean userConsent, boolean needsUpdate) {
                // Without consent, paging stops and the lists are rebuilt from local data only.
                if (userConsent == false) {
                    assignCursor(null);
                    fetchFolderData();
                    return;
                }

                // An empty cursor is sent as null to request the first page.
                if (!loading && cursor != null) {
                    api.getFolder(getFolderId(), 30, cursor.isEmpty() ? null : cursor, true, true)
                            .enqueue(new DocumentAndFolderCallback(CollectionPresenter.this));
                    loading = true;
                }
            }
        });
    }

    /**
     * loadKahoots passes whether this is PRIVATE, and syncRenvoriaList saves entities under it.
     */
    protected abstract RenvoriaGame.GameSource getGameType();

    /**
     * Loads games filtered by user, private flag, folder and the collaborator rule, then sets
     * kahoots, stamps the sync time and posts SectionUpdate for both the PRIVATE and ORG sections
     * with this folder id.
     */
    public void loadKahoots() {
        boolean respectCollaborators = isOwnPrivateFolder();
        RenvoriaGameRepository.loadKahootsFiltered(accountManager.getUuid(),
                getGameType().equals(RenvoriaGame.GameSource.PRIVATE), getFolderId(), respectCollaborators, new ValueCallback2<List<Renvoria>>() {
                    @Override
                    public void onValue(List<Renvoria> result) {
                        // Kahoots that are already in documents are removed, so one renvoria is not
                        // shown in both lists.
                        setKahoots(RenvoriaGameRepository.subtractKahoots(result, documents));
                        setLastSyncTime(System.currentTimeMillis());

                        EventBus.getDefault().post(new SectionUpdate(SectionUpdate.HomeSection.PRIVATE, getFolderId()));
                        EventBus.getDefault().post(new SectionUpdate(SectionUpdate.HomeSection.ORG, getFolderId()));
                    }
                });
    }

    /**
     * Expires two hours after the last sync: a sync at 0 ms is expired once now passes 7,200,000
     * ms, so a zero sync time counts as expired.
     */
    public boolean isCacheExpired() {
        return lastSyncTime + TimeUnit.HOURS.toMillis(2) < System.currentTimeMillis();
    }

    /**
     * A payload arriving while no request is marked in flight, or a null payload, ends paging and
     * rebuilds from local data.
     */
    @Override
    public void onDocumentAndFolderLoaded(final RenvoriaDocumentAndFolderPayloadModel payload) {
        if (!loading || payload == null) {
            fetchFolderData();
            assignCursor(null);
            loading = false;
            return;
        }

        // refresh assigns the interned "" literal, so this reference check is false for the first
        // page and storeKahoots then starts from an empty id set, replacing the stored ids; a
        // cursor taken from a payload makes it true, merging ids instead.
        boolean isLoadingAll = cursor != "";

        storeKahoots(filterQuizzes(payload.getKahoots().getEntities()), isLoadingAll);

        assignCursor(payload.getCursor());

        // Must run before syncRenvoriaList so the saved entities carry this folder id.
        setFolderIdOnKahoots(payload.getKahoots().getEntities());

        // Saves entities, then folders, then rebuilds the lists, each step starting in the
        // previous step's callback.
        syncRenvoriaList(payload, new Runnable() {
            @Override
            public void run() {
                syncFolderList(payload, new Runnable() {
                    @Override
                    public void run() {
                        runBackgroundTask(new Runnable() {
                            @Override
                            public void run() {
                                fetchFolderData();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * NOTIFY_ACTIVITY is ignored. MOVE_DOCUMENT is handled for any renvoria, while draft and
     * update actions apply only when belongsToFolder holds. SYNC_DOCUMENT ends in a forced
     * refresh. A duplicate reloads only inside its load callback and only for a matching folder.
     * Every other action ends with fetchFolderData.
     */
    @Subscribe
    public void didCollectionUpdate(final DocumentActionBuilder event) {
        if (event.getAction().equals(DocumentActionBuilder.DocumentAction.NOTIFY_ACTIVITY)) {
            return;
        }

        // Assume that any renvoria that is moved from one folder to another has a parent folder.
        if (event.getAction().equals(DocumentActionBuilder.DocumentAction.MOVE_DOCUMENT)) {
            // The subject carries the destination folder id and the parent id the source folder.
            if (event.getSubject().equals(getFolderId())) {
                // Was moved to this folder
                prependNew(documents, Arrays.asList(event.getDocument()));
                updateStoredIds(event.getDocument().getUuid4(), getFolderId(), true);
            } else if (event.getParentId().equals(getFolderId())) {
                // Was moved from the current folder
                removeRenvoria(documents, event.getDocument());
                removeFromPreferences(event.getDocument().getUuid4(), getFolderId());
            }
            // prependNew inserted at index 0, so re-sorting places the moved renvoria by modified
            // time.
            sortByDate(documents);
        } else if (belongsToFolder(event.getDocument())) {

            if (event.getAction().equals(DocumentActionBuilder.DocumentAction.DELETE_DRAFT)) {
                removeRenvoria(kahoots, event.getDocument());
                removeRenvoria(documents, event.getDocument());
            } else if (event.getAction().equals(DocumentActionBuilder.DocumentAction.CREATE_DRAFT)) {
                prependNew(kahoots, Arrays.asList(event.getDocument()));
                sortByDate(kahoots);
            } else if (event.getAction().equals(DocumentActionBuilder.DocumentAction.UPDATE_DOCUMENT)) {
                // If the updated document is not in the list yet, insert it.
                boolean foundInList = false;
                // Matches on uuid only; unlike removeRenvoria it does not fall back to the numeric
                // id.
                for (Renvoria current : (List<Renvoria>) documents) {
                    if (current.getUuid4().equals(event.getDocument().getUuid4())) {
                        foundInList = true;
                    }
                }

                // A newly seen document is stored for this folder and taken out of kahoots, so it
                // shows in documents only.
                if (!foundInList) {
                    updateStoredIds(event.getDocument().getUuid4(), getFolderId(), true);
                    removeRenvoria(kahoots, event.getDocument());
                    prependNew(documents, Arrays.asList(event.getDocument()));
                } else {
                    replaceRenvoria(documents, event.getDocument());
                }
                sortByDate(documents);
            }

        } else if (event.getAction().equals(DocumentActionBuilder.DocumentAction.DUPLICATE_DOCUMENT)) {
            // Here the title field holds the target folder id and getFolderId holds the id of the
            // new renvoria. With no title the duplicate goes to the root, which is this folder when
            // it is the root or the user's own folder.
            boolean isRootFolder = event.getTitle() == null && (getFolderId() == null ||
                    getFolderId().equals(accountManager.getUuidOrStubUuid()));
            // If duplicates to private
            if (isRootFolder || (event.getTitle() != null && event.getTitle().equals(getFolderId()))) {
                // Get document, prepend to documents, fetch all.
                RenvoriaGameRepository.loadRenvoriaForUser(event.getFolderId(), new ValueCallback2<Renvoria>() {
                    @Override
                    public void onValue(Renvoria result) {
                        prependNew(documents, Arrays.asList(result));
                        // The new renvoria's id is stored under this folder so that later loads
                        // include it.
                        updateStoredIds(event.getFolderId(), getFolderId(), true);
                        fetchFolderData();
                    }
                });
            }
        }

        // Forces a first-page server refresh instead of a local reload.
        if (event.getAction().equals(DocumentActionBuilder.DocumentAction.SYNC_DOCUMENT)) {
            resetSyncTime();
            refresh(true);
        } else if (!event.getAction().equals(DocumentActionBuilder.DocumentAction.DUPLICATE_DOCUMENT)) {
            // Reload the folder data.
            fetchFolderData();
        }
    }

    /**
     * Login and profile changes both discard the sync time and force a first-page refresh.
     */
    @Subscribe
    public void didLogin(DidLoginEvent event) {
        resetSyncTime();
        refresh(true);
    }

    @Subscribe
    public void didUpdateProfileData(DidUpdateProfileData event) {
        resetSyncTime();
        refresh(true);
    }

    /**
     * Each setter stores the field and mirrors it into FolderDataCache under the folder id; with a
     * null folder id only the field changes.
     */
    private void setKahoots(List data) {
        kahoots = data;
        if (getFolderId() != null) {
            persistence.putFolderItems(getFolderId(), kahoots);
        }
    }

    private void setDrafts(List data) {
        drafts = data;
        if (getFolderId() != null) {
            persistence.putFolderChildren(getFolderId(), drafts);
        }
    }

    private void setDocuments(List data) {
        documents = data;
        if (getFolderId() != null) {
            persistence.putFolderLists(getFolderId(), documents);
        }
    }

    private void setLastSyncTime(long data) {
        lastSyncTime = data;
        if (getFolderId() != null) {
            persistence.putFolderTimestamp(getFolderId(), lastSyncTime);
        }
    }

    /**
     * Sorts in place, newest first, by comparing c2 before c1: modified values 5, 9, 7 end as 9,
     * 7, 5.
     */
    private void sortByDate(List<Renvoria> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<Renvoria>() {
            @Override
            public int compare(Renvoria c1, Renvoria c2) {
                return Long.compare(c2.getModified(), c1.getModified());
            }
        });
    }

    /**
     * With isLoadingAll the quiz ids are merged into the set already stored for this folder;
     * otherwise they replace it.
     */
    private void storeKahoots(List parsedKahoots, boolean isLoadingAll) {
        LinkedHashSet ids = new LinkedHashSet();

        if (isLoadingAll) {
            ids = readPreferenceSet(getFolderId());
        }

        saveRenvoriaIds(parsedKahoots, getFolderId(), ids);
    }

    /**
     * Appends data to top of list.
     */
    private List prependNew(List previous, List boundTo) {
        // Adds each new item at index 0 unless a stored item with a valid uuid has the same uuid,
        // so boundTo [A, B] puts B before A. The list is changed in place and returned; a null
        // previous becomes a new copy of boundTo.
        if (boundTo == null) {
            return previous;
        }

        if (previous == null) {
            previous = new ArrayList(boundTo);
        }

        for (Renvoria newItem : (List<Renvoria>) boundTo) {
            boolean conflicts = false;

            // Does an item with the exact uuid exit?
            for (Renvoria oldItem : (List<Renvoria>) previous) {
                if (oldItem.hasValidUuid() && oldItem.getUuid4().equals(newItem.getUuid4())) {
                    conflicts = true;
                    break;
                }
            }

            // Add the item.
            if (!conflicts) {
                previous.add(0, newItem);
            }
        }
        return previous;
    }

    /**
     * Unwraps each entity to its document and keeps, in order, those whose quiz type isQuiz
     * accepts.
     */
    private List filterQuizzes(List<RenvoriaFolderRenvoriaEntityModel> kahootset) {
        // Returns null here, and saveRenvoriaIds would fail when it loops over it.
        if (kahootset == null) {
            return null;
        }

        ArrayList<RenvoriaDocumentModel> quizzes = new ArrayList<>(kahootset.size());
        for (RenvoriaFolderRenvoriaEntityModel item : kahootset) {
            RenvoriaDocumentModel copy = item.getRenvoria();
            if (RenvoriaCollection.isQuiz(copy.getQuizType())) {
                quizzes.add(copy);
            }
        }
        return quizzes;
    }

    private void setFolderIdOnKahoots(List<RenvoriaFolderRenvoriaEntityModel> kahoots) {
        // Changes the payload entities in place before syncRenvoriaList saves them.
        for (RenvoriaFolderRenvoriaEntityModel renvoria : kahoots) {
            renvoria.getRenvoria().setFolderId(getFolderId());
        }
    }

    /**
     * Rewrites the whole set even when adding a present id or removing an absent one. apply
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    private void updateStoredIds(String renvoriaId, String folderId, boolean isAdding) {
        LinkedHashSet ids = readPreferenceSet(folderId);
        if (isAdding) {
            ids.add(renvoriaId);
        } else {
            ids.remove(renvoriaId);
        }

        Context ctx = RenvoriaApplication.getAppContext();
        SharedPreferences prefs = ctx.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(folderId, new JSONArray(ids).toString());
        edit.apply();
    }

    /**
     * Adds each document's quiz id to ids and writes the whole set under saveTo as one JSON array;
     * items are cast to RenvoriaDocumentModel, as filterQuizzes returns.
     */
    private void saveRenvoriaIds(List newItems, String saveTo, LinkedHashSet ids) {
        Context ctx = RenvoriaApplication.getAppContext();
        SharedPreferences prefs = ctx.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        for (Object item : newItems) {
            RenvoriaDocumentModel document = (RenvoriaDocumentModel) item;
            ids.add(document.getQuizId());
        }

        edit.putString(saveTo, new JSONArray(ids).toString());
        edit.apply();
    }

    /**
     * Determines whether this renvoria has no folder or belongs to the current folder.
     */
    private boolean belongsToFolder(Renvoria item) {
        // A renvoria with no folder id is treated as belonging to every folder.
        if (item == null) {
            return false;
        } else if (item.getFolderId() == null) {
            return true;
        }
        return (getFolderId() != null && getFolderId().equals(item.getFolderId()));
    }

    /**
     * The cursor is mirrored into FolderDataCache through putFolderName.
     */
    private void assignCursor(String result) {
        cursor = result;
        if (getFolderId() != null) {
            persistence.putFolderName(getFolderId(), cursor);
        }
    }

    /**
     * Online, the task runs in the callback passed to syncRemoteDrafts, which returns null as its
     * result; offline it runs at once on the calling thread.
     */
    private void runBackgroundTask(final Runnable task) {
        if (RenvoriaApplication.isNetworkConnected()) {
            this.executor.syncRemoteDrafts(() -> {
                task.run();
                return null;
            });
        } else {
            task.run();
        }
    }
}
