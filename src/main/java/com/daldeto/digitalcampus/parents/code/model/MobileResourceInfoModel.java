/*
 * Carries one lesson-preparation resource record, with counts, audit values, nested package and
 * paper objects, lists and share users, and moves it between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel walk the same sequence of values: scalar fields first,
 * then the nested parcelables with creatorName between them, then the two typed lists, the two
 * flags, the share user array, and finally the avatar and group code. Any field added to the
 * parcel has to go at the same position in both methods, or every later read picks up the wrong
 * bytes.
 */
package com.daldeto.digitalcampus.parents.code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 备课资源信息列表完整信息类
 */

public class MobileResourceInfoModel implements Parcelable {
	private String id;
	private String fileId;
	private String typeCode;
	private String prepareCover;
	private String title;
	private String createTime;
	private String gradeName;
	private String courseName;
	private String chapterName;
	private String createName;
	/**
	 * auditStatus, schoolAudit and districtAudit are plain ints carried as they are; nothing in
	 * this class interprets their values.
	 */
	private int auditStatus;
	private double commentScore;
	private String suffix;
	private long fileSize;
	private int downloadCount;
	private int commentCount;
	private int collectCount;
	private String shareId;
	private String creatorId;
	private String browseTime;
	private boolean isCheck;
	private String browseId;
	private String downloadId;
	private int shareType;
	private int schoolAudit;
	private int districtAudit;
	private PaperQuestionModel paperQuestion;
	private ResourceTeachPackageModel resourcePrepare;
	private String creatorName;
	private boolean isOpen;
	private SubPaperListModel paperListModel;
	private List<SubPaperListModel> subPaperList;
	private List<ResourcePackageModel> resourceInfoList;
	private String[] shareUsers;
	private String createAvatar;
	private String groupCode;
	private String thumbnail;
	private int contentType;
	private String resourceUrl;

	/**
	 * Leaves all fields at Java defaults, so the lists, nested objects and shareUsers start as
	 * null until they are set.
	 */
	public MobileResourceInfoModel() {
	}

	/**
	 * Rebuilds an instance for CREATOR; each read consumes the next value the writer put down, so
	 * the order of reads here is the format.
	 */
	protected MobileResourceInfoModel(Parcel in) {
		id = in.readString();
		fileId = in.readString();
		typeCode = in.readString();
		prepareCover = in.readString();
		title = in.readString();
		createTime = in.readString();
		gradeName = in.readString();
		courseName = in.readString();
		chapterName = in.readString();
		createName = in.readString();
		auditStatus = in.readInt();
		// commentScore and fileSize use readDouble and readLong to match writeDouble and
		// writeLong; an int read at either spot would misalign everything after it.
		commentScore = in.readDouble();
		suffix = in.readString();
		fileSize = in.readLong();
		downloadCount = in.readInt();
		commentCount = in.readInt();
		collectCount = in.readInt();
		shareId = in.readString();
		creatorId = in.readString();
		browseTime = in.readString();
		browseId = in.readString();
		downloadId = in.readString();
		shareType = in.readInt();
		schoolAudit = in.readInt();
		districtAudit = in.readInt();
		// Nested objects are read with their own class's loader; writeParcelable records the class
		// name first, so a null object on the writing side comes back as null here.
		resourcePrepare = in.readParcelable(ResourceTeachPackageModel.class.getClassLoader());
		creatorName = in.readString();
		paperQuestion = in.readParcelable(PaperQuestionModel.class.getClassLoader());
		paperListModel = in.readParcelable(SubPaperListModel.class.getClassLoader());
		// readTypedList fills a list the caller supplies rather than returning one, so a target
		// list must exist before the call; the same pattern is used for resourceInfoList below.
		if(getSubPaperList() == null) {
			subPaperList = new ArrayList<SubPaperListModel>();
		}
		// A null list on the writing side is stored as a count of -1, so no elements are added and
		// subPaperList comes back as an empty list rather than null.
		in.readTypedList(subPaperList, SubPaperListModel.CREATOR);

		// In this constructor resourceInfoList is null here, so a new empty list is made for readTypedList.
		if(getResourceInfoList() == null) {
			resourceInfoList = new ArrayList<ResourcePackageModel>();
		}
		in.readTypedList(resourceInfoList, ResourcePackageModel.CREATOR);
		// isCheck and isOpen each take one byte, in the same order they are written; any non-zero
		// byte means true.
		isCheck = in.readByte() != 0;
		isOpen = in.readByte() != 0;
		// A count comes before the share user names. When it is zero or negative, shareUsers stays
		// null rather than becoming an empty array. When it is positive, an array of that size is
		// allocated and filled one string at a time.
		int value = in.readInt();
		if(value > 0) {
			shareUsers = new String[value];
			for (int i = 0; i < value; i++) {
				shareUsers[i] = in.readString();
			}
		}
		createAvatar = in.readString();
		groupCode = in.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getPrepareCover() {
		return prepareCover;
	}

	public void setPrepareCover(String prepareCover) {
		this.prepareCover = prepareCover;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public double getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(double commentScore) {
		this.commentScore = commentScore;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getBrowseTime() {
		return browseTime;
	}

	public void setBrowseTime(String browseTime) {
		this.browseTime = browseTime;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public String getBrowseId() {

		return browseId;
	}

	public void setBrowseId(String browseId) {
		this.browseId = browseId;
	}

	public String getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(String downloadId) {
		this.downloadId = downloadId;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public int getSchoolAudit() {
		return schoolAudit;
	}

	public void setSchoolAudit(int schoolAudit) {
		this.schoolAudit = schoolAudit;
	}

	public int getDistrictAudit() {
		return districtAudit;
	}

	public void setDistrictAudit(int districtAudit) {
		this.districtAudit = districtAudit;
	}

	public PaperQuestionModel getPaperQuestion() {
		return paperQuestion;
	}

	public void setPaperQuestion(PaperQuestionModel paperQuestion) {
		this.paperQuestion = paperQuestion;
	}

	/**
	 * Can be null on an object built with the no-argument constructor, but straight after
	 * unparceling it is a list, possibly empty.
	 */
	public List<SubPaperListModel> getSubPaperList() {
		return subPaperList;
	}

	public void setSubPaperList(List<SubPaperListModel> subPaperList) {
		this.subPaperList = subPaperList;
	}

	/**
	 * Same as getSubPaperList: it can be null before a list is set, but never straight after
	 * unparceling.
	 */
	public List<ResourcePackageModel> getResourceInfoList() {
		return resourceInfoList;
	}

	public void setResourceInfoList(List<ResourcePackageModel> resourceInfoList) {
		this.resourceInfoList = resourceInfoList;
	}

	public SubPaperListModel getPaperListModel() {
		return paperListModel;
	}

	public void setPaperListModel(SubPaperListModel paperListModel) {
		this.paperListModel = paperListModel;
	}

	public ResourceTeachPackageModel getResourcePrepare() {
		return resourcePrepare;
	}

	public void setResourcePrepare(ResourceTeachPackageModel resourcePrepare) {
		this.resourcePrepare = resourcePrepare;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean open) {
		isOpen = open;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show up in this object.
	 */
	public String[] getShareUsers() {
		return shareUsers;
	}

	public void setShareUsers(String[] shareUsers) {
		this.shareUsers = shareUsers;
	}

	public String getCreateAvatar() {
		return createAvatar;
	}

	public void setCreateAvatar(String createAvatar) {
		this.createAvatar = createAvatar;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	/**
	 * Used by the framework to rebuild instances and arrays; createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Creator<MobileResourceInfoModel> CREATOR = new Creator<MobileResourceInfoModel>() {
		@Override
		public MobileResourceInfoModel createFromParcel(Parcel in) {
			return new MobileResourceInfoModel(in);
		}

		@Override
		public MobileResourceInfoModel[] newArray(int size) {
			return new MobileResourceInfoModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes values in the order the Parcel constructor reads them; flags are passed on to the
	 * nested parcelables.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(fileId);
		dest.writeString(typeCode);
		dest.writeString(prepareCover);
		dest.writeString(title);
		dest.writeString(createTime);
		dest.writeString(gradeName);
		dest.writeString(courseName);
		dest.writeString(chapterName);
		dest.writeString(createName);
		dest.writeInt(auditStatus);
		dest.writeDouble(commentScore);
		dest.writeString(suffix);
		dest.writeLong(fileSize);
		dest.writeInt(downloadCount);
		dest.writeInt(commentCount);
		dest.writeInt(collectCount);
		dest.writeString(shareId);
		dest.writeString(creatorId);
		dest.writeString(browseTime);
		dest.writeString(browseId);
		dest.writeString(downloadId);
		dest.writeInt(shareType);
		dest.writeInt(schoolAudit);
		dest.writeInt(districtAudit);
		dest.writeParcelable(resourcePrepare, flags);
		dest.writeString(creatorName);
		dest.writeParcelable(paperQuestion, flags);
		dest.writeParcelable(paperListModel, flags);
		// writeTypedList stores a size and then each element, or -1 for a null list, which the
		// constructor's readTypedList treats as zero elements.
		dest.writeTypedList(subPaperList);
		dest.writeTypedList(resourceInfoList);
		dest.writeByte((byte) (isCheck ? 1 : 0));
		dest.writeByte((byte) (isOpen ? 1 : 0));
		// writeStringArray stores the length, or -1 for a null array, and then each string; that
		// length is the count the constructor reads before its loop.
		dest.writeStringArray(shareUsers);
		dest.writeString(createAvatar);
		dest.writeString(groupCode);
	}
}
