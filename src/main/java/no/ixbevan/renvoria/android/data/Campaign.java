/*
 * Model of one discover campaign row. It is filled by Gson, where @Keep keeps the field names, by
 * the DiscoverGroupModel constructor with its card documents, or by light constructors that hold
 * only ids. Many getters choose among several sources, for example ids from a brand page, a
 * DorlaNo or the row's own set. Paging is driven by the cursor together with the downloading and
 * processing flags: an empty cursor marks the first page, and a null cursor means no more pages
 * can be loaded. Transient fields hold runtime data that Gson skips.
 */
package no.ixbevan.renvoria.android.data;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.ui.ColorUtilsKt;

import com.google.android.gms.common.util.CollectionUtils;
import com.renvoria.kids.R;

import discover.model.DiscoverCourseItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import no.ixbevan.renvoria.android.brandpage.model.BrandPage;
import no.ixbevan.renvoria.android.brandpage.model.DorlaNo;
import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.model.campaign.CampaignPageCourseModel;
import no.ixbevan.renvoria.android.restapi.models.DiscoverGroupModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel;

import page.PageScreenInfo;

@Keep
public class Campaign {
    @Deprecated
    BrandPage brandPage;
    @Deprecated
    String brandPageId;
    private boolean canShowMoreContent = true;
    boolean allSponsored;
    String campaignIcon;
    String campaignId;
    String campaignPageId;
    int backgroundColor;
    private DorlaNo dorlaNo;
    private List<CampaignPageCourseModel> courses;
    private boolean showContentRow;
    /**
     * The DiscoverGroupModel constructor can overwrite these flags with null, so readers must
     * allow for a null Boolean, as isHeroCard does.
     */
    Boolean sponsored = Boolean.valueOf(false);
    Boolean featuredCarousel = Boolean.valueOf(false);
    private String courseId;
    String collectionID;
    /**
     * Starts empty, which isFirstPage reads as the first page; a null cursor stops
     * canLoadMoreKahoots.
     */
    String cursor = "";
    String heroImageUrl;
    Boolean isVerifiedProfile;
    String link;
    String subject;
    /**
     * Insertion-ordered and free of duplicates, so an id added twice appears once, in its first
     * position.
     */
    LinkedHashSet<String> renvoriaIds = new LinkedHashSet();
    /**
     * Transient fields are skipped by Gson and hold documents and loading flags that exist only at
     * runtime.
     */
    private transient List<Renvoria> renvoriaDocuments;
    private transient DiscoverCourseItem discoverOverviewData = null;
    transient boolean downloadingMoreKahoots;
    String listName;
    transient boolean processingDownloadedKahoots;
    String profileImageUrl;
    String title;
    String type;
    String userId;
    String username;
    String imageUrl;

    // Uses the explicit background colour if set, otherwise cycles through a fixed palette by position
    private int getBackgroundColorByIndex(int index) {
        if (this.backgroundColor != 0) {
            return this.backgroundColor;
        }
        // The index is taken mod 6, so index 7 gives 1 and red1, and index 10 gives 4 and orange1.
        int paletteIndex = index % 6;
        if (paletteIndex == 0) {
            return R.color.blue1;
        }
        if (paletteIndex == 1) {
            return R.color.red1;
        }
        if (paletteIndex == 2) {
            return R.color.green1;
        }
        if (paletteIndex == 3) {
            return R.color.purple1;
        }
        // Remainder 5, and any negative remainder from a negative index (for example -1 % 6 = -1),
        // gets teal1; only remainder 4 reaches orange1.
        if (paletteIndex != 4) {
            return R.color.teal1;
        }
        return R.color.orange1;
    }

    public void addRenvoriaId(String id) {
        // Gson can leave renvoriaIds null when it builds the object without running the field
        // initialisers.
        if (this.renvoriaIds == null) {
            this.renvoriaIds = new LinkedHashSet();
        }
        this.renvoriaIds.add(id);
    }

    public boolean canLoadMoreKahoots() {
        // Needs a cursor and no fetch or processing step under way, so only one page request runs
        // at a time.
        return this.cursor != null && !this.downloadingMoreKahoots && !this.processingDownloadedKahoots;
    }

    public boolean canLoadOrIsLoadingMoreKahoots() {
        // True while more pages remain or a fetch or processing step is still running; false only
        // once all three conditions are off.
        return this.cursor != null || this.downloadingMoreKahoots || this.processingDownloadedKahoots;
    }

    public boolean canShow() {
        // A link with a host makes the campaign showable whatever the other fields hold.
        if (getExternalUrl() != null) {
            return true;
        }
        if (TextUtils.isEmpty(this.campaignId) || TextUtils.isEmpty(this.type)) {
            return false;
        }
        // A requested content row with no courses hides the whole campaign.
        if (this.showContentRow) {
            List courseList = this.courses;
            if (courseList == null || courseList.isEmpty()) {
                return false;
            }
        }
        // Beyond that, the campaign needs either some id source to list renvorias from or a
        // campaign page to open.
        if (!hasKahoots() && TextUtils.isEmpty(this.campaignPageId)) {
            return false;
        }
        return true;
    }

    public boolean canShowMoreContent() {
        return this.canShowMoreContent;
    }

    public int getBackgroundColor(Resources resources, int index) {
        if (this.backgroundColor != 0) {
            return this.backgroundColor;
        }
        // A set backgroundColor is already a colour value and is returned as is; otherwise the
        // palette resource for the index is resolved to a colour.
        return resources.getColor(getBackgroundColorByIndex(index));
    }

    public BrandPage getBrandPage() {
        return this.brandPage;
    }

    public String getBrandPageId() {
        return this.brandPageId;
    }

    public String getCampaignIcon() {
        return this.campaignIcon;
    }

    public String getCampaignId() {
        return this.campaignId;
    }

    public String getCampaignPageId() {
        return this.campaignPageId;
    }

    public String getCollectionID() {
        // An empty collectionID counts as missing: collectionID "" with courseId "c1" gives "c1",
        // and when both are empty or null the result is null.
        String id = this.collectionID;
        if (id != null && !id.isEmpty()) {
            return this.collectionID;
        }
        id = this.courseId;
        if (id == null || id.isEmpty()) {
            return null;
        }
        return this.courseId;
    }

    public String getCourseId() {
        String id = this.courseId;
        // Never null; a missing course id becomes "".
        return id == null ? "" : id;
    }

    public List<CampaignPageCourseModel> getCourses() {
        return this.courses;
    }

    public String getCursor() {
        return this.cursor;
    }

    public DiscoverCourseItem getDiscoverOverviewData() {
        return this.discoverOverviewData;
    }

    public Uri getExternalUrl() {
        // A link without an authority, such as a bare path, gives null, and canShow then ignores
        // the link.
        if (TextUtils.isEmpty(this.link)) {
            return null;
        }
        Uri uri = Uri.parse(this.link);
        if (TextUtils.isEmpty(uri.getAuthority())) {
            return null;
        }
        return uri;
    }

    public String getHeroImageUrl() {
        return this.heroImageUrl;
    }

    public String getId() {
        return this.campaignId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public List<Renvoria> getRenvoriaDocuments() {
        return this.renvoriaDocuments;
    }

    public Collection<String> getRenvoriaIds() {
        // Priority is brand page, then DorlaNo, then the row's own set; the result is null if the
        // own set has been left null.
        BrandPage brandPage = this.brandPage;
        if (brandPage != null) {
            return brandPage.getRenvoriaIds();
        }
        DorlaNo verifiedPage = this.dorlaNo;
        if (verifiedPage != null) {
            return verifiedPage.getRenvoriaIds();
        }
        return this.renvoriaIds;
    }

    public String getListName() {
        return this.listName;
    }

    public String getListNameOrUsername() {
        // An empty listName falls back to username, which may itself be null.
        String name = this.listName;
        if (name != null && !name.isEmpty()) {
            return this.listName;
        }
        return this.username;
    }

    public String getPageId() {
        // Only null falls through: an empty userId is returned as is, and only when userId and
        // brandPageId are both null does the result become "".
        String pageId = this.userId;
        if (pageId == null) {
            pageId = this.brandPageId;
            if (pageId == null) {
                pageId = "";
            }
        }
        return pageId;
    }

    public PageScreenInfo getPageScreenInfo() {
        DorlaNo verifiedPage = this.dorlaNo;
        // A DorlaNo wins over the brand page; both are returned as PageScreenInfo, and the result
        // is null when neither is set.
        return verifiedPage == null ? this.brandPage : verifiedPage;
    }

    public String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
    }

    public boolean hasKahoots() {
        // True if any id source is present; CollectionUtils.isEmpty treats a null id set as empty,
        // and brandPage or dorlaNo objects are not checked.
        return !CollectionUtils.isEmpty(this.renvoriaIds) || !TextUtils.isEmpty(this.brandPageId) || !TextUtils.isEmpty(this.username) || !TextUtils.isEmpty(this.listName) || !TextUtils.isEmpty(this.userId) || !TextUtils.isEmpty(this.courseId);
    }

    public boolean isAllSponsored() {
        return this.allSponsored;
    }

    public Boolean isFeaturedCarousel() {
        return this.featuredCarousel;
    }

    public boolean isFirstPage() {
        String pageCursor = this.cursor;
        // A null cursor means paging has ended, not the first page, so it returns false.
        return pageCursor != null && pageCursor.isEmpty();
    }

    public boolean isHeroCard() {
        String heroUrl = this.heroImageUrl;
        // A hero card needs a non-blank hero image and a featured carousel flag; a null flag
        // counts as not featured.
        return (heroUrl == null || heroUrl.trim().isEmpty() || !Boolean.TRUE.equals(isFeaturedCarousel())) ? false : true;
    }

    public boolean isShowContentRow() {
        // Uses the same test as canShow: the flag alone is not enough without at least one course.
        if (this.showContentRow) {
            List courseList = this.courses;
            if (courseList != null && !courseList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public Boolean isUserCampaignOwner(String ownerId) {
        // Objects.equals gives true when both ids are null.
        return Boolean.valueOf(Objects.equals(this.userId, ownerId));
    }

    public void setBrandPage(BrandPage brandPage) {
        this.brandPage = brandPage;
    }

    public void setCourses(List<CampaignPageCourseModel> courses) {
        this.courses = courses;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setDownloadingMoreKahoots(boolean downloadingMoreKahoots) {
        this.downloadingMoreKahoots = downloadingMoreKahoots;
    }

    public void setRenvoriaDocuments(List<Renvoria> renvoriaDocuments) {
        this.renvoriaDocuments = renvoriaDocuments;
    }

    public void setProcessingDownloadedKahoots(boolean processingDownloadedKahoots) {
        this.processingDownloadedKahoots = processingDownloadedKahoots;
    }

    public void setShowContentRow(boolean showContentRow) {
        this.showContentRow = showContentRow;
    }

    public void setShowMoreContent(boolean canShowMoreContent) {
        this.canShowMoreContent = canShowMoreContent;
    }

    public void setDorlaNo(DorlaNo dorlaNo) {
        this.dorlaNo = dorlaNo;
    }

    /**
     * Copies display fields from the group document and derives ids, the all-sponsored flag, the
     * content-row flag and the course list from it and its cards.
     */
    public Campaign(DiscoverGroupModel groupDocument, List<RenvoriaCardDocumentModel> cardDocuments, String campaignId) {
        this.campaignId = campaignId;
        this.campaignPageId = groupDocument.getCampaignPageId();
        this.type = groupDocument.getType();
        this.title = groupDocument.getTitle();
        this.link = groupDocument.getLink();
        this.username = groupDocument.getUsername();
        this.imageUrl = groupDocument.getImageUrl();
        this.campaignIcon = groupDocument.getAppImageUrl();
        this.heroImageUrl = groupDocument.getHeroImageUrl();
        this.profileImageUrl = groupDocument.getProfileImageUrl();
        // A missing or unparseable colour leaves 0, which makes the colour getters fall back to
        // the palette.
        Integer parsedColor = ColorUtilsKt.parseColorOrNull(groupDocument.getBgColor());
        this.backgroundColor = parsedColor != null ? parsedColor.intValue() : 0;
        this.listName = groupDocument.getList();
        this.brandPageId = groupDocument.getBrandPageId();
        this.userId = groupDocument.getUserId();
        this.subject = groupDocument.getSubject();
        this.sponsored = groupDocument.getSponsored();
        this.featuredCarousel = groupDocument.getFeaturedCarousel();
        this.collectionID = groupDocument.getCollectionID();
        this.courseId = groupDocument.getCourseId();
        boolean showRow = false;
        // The set is sized to the card count and is always non-null after this constructor.
        this.renvoriaIds = new LinkedHashSet(cardDocuments == null ? 0 : cardDocuments.size());
        // Ids and the sponsored count are read from cardDocuments, the list whose size they are
        // compared with.
        if (!(cardDocuments == null || groupDocument.getData() == null)) {
            int sponsoredKahoots = 0;
            for (RenvoriaCardDocumentModel renvoriaCardDoc : cardDocuments) {
                RenvoriaDocumentModel renvoriaModel = renvoriaCardDoc.getDocumentModel();
                // Cards without a document model add no id but still count in the list size, so
                // one such card blocks allSponsored: 3 cards with 2 sponsored and 1 missing model
                // give 2 != 3.
                if (renvoriaModel != null) {
                    this.renvoriaIds.add(renvoriaModel.getQuizId());
                    if (renvoriaModel.isSponsored()) {
                        sponsoredKahoots++;
                    }
                }
            }
            // At least one sponsored card is required, so an empty card list never marks the
            // campaign as all sponsored.
            if (sponsoredKahoots > 0 && sponsoredKahoots == cardDocuments.size()) {
                this.allSponsored = true;
            }
        }
        // A missing showContentRow value counts as false.
        if (groupDocument.getShowContentRow() != null) {
            showRow = groupDocument.getShowContentRow().booleanValue();
        }
        this.showContentRow = showRow;
        // A null course list becomes an empty list, so getCourses does not return null for
        // campaigns built here.
        this.courses = groupDocument.getCourses() != null ? groupDocument.getCourses() : new ArrayList<>();
    }

    public Campaign(String brandPageId, String campaignId) {
        this.campaignId = campaignId;
        this.brandPageId = brandPageId;
        // userId is also set to the campaign id, so getPageId and isUserCampaignOwner work from
        // the campaign id.
        this.userId = campaignId;
    }

    public Campaign(String campaignId, DorlaNo dorlaNo) {
        this.campaignId = campaignId;
        // The same userId copy applies, and getRenvoriaIds and getPageScreenInfo take their values
        // from the DorlaNo.
        this.userId = campaignId;
        this.dorlaNo = dorlaNo;
    }

    public Campaign(String campaignId) {
        this.campaignId = campaignId;
        // Copying the id into courseId makes getCollectionID fall back to it and makes hasKahoots
        // true when it is non-empty.
        this.courseId = campaignId;
    }

    public Campaign(DiscoverCourseItem discoverCourseItem) {
        // Only the overview data is set, so with no link or campaign id canShow returns false for
        // this campaign.
        this.discoverOverviewData = discoverCourseItem;
    }

    /**
     * Leaves every field at its declared default: an empty cursor, an empty id set, both Boolean
     * flags false and canShowMoreContent true.
     */
    public Campaign() {
    }
}
