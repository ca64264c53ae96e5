/*
 * Holds one folder record as a DBFlow BaseModel. It is filled either field by field through its
 * setters or from a RenvoriaFolderModel, whose modified value is kept as its toString text.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

import no.ixbevan.renvoria.android.kahoots.folders.FolderType;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderModel;


/**
 * Local record of a folder. id is the local key and remoteId the id from RenvoriaFolderModel; group
 * holds the account name passed in.
 */
public class RenvoriaFolder extends BaseModel {
    private long id;
    private String remoteId;
    private String group;
    private String name;
    private String modified;

    private FolderType folderInfo;

    private RenvoriaGame.GameSource status;

    /**
     * Copies remoteId, name and modified from the model and leaves id, status and folderInfo
     * unset. A null modified on the model stays null rather than becoming text.
     */
    public RenvoriaFolder(RenvoriaFolderModel folderModel, String accountName) {
        this.remoteId = folderModel.getId();
        this.name = folderModel.getName();
        this.modified = folderModel.getModified() != null ? folderModel.getModified().toString() : null;
        this.group = accountName;
    }

    public RenvoriaFolder() {
    }

    public long getId() {
        return id;
    }

    public String getModified() {
        return modified;
    }


    public String getName() {
        return name;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getGroup() {
        return group;
    }

    public RenvoriaGame.GameSource getStatus() {
        return status;
    }


    public void setStatus(RenvoriaGame.GameSource status) {
        this.status = status;
    }

    public void setFolderInfo(FolderType folderInfo) {
        this.folderInfo = folderInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Updates only name, group and modified from a newer model. id and remoteId are left as they
     * are, so the record keeps both its local key and its remote link.
     */
    public void refresh(RenvoriaFolderModel folder, String group) {
        this.name = folder.getName();
        this.group = group;
        this.modified = folder.getModified() != null ? folder.getModified().toString() : null;
    }
}
