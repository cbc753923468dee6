// Stand-in for YouTui share SDK cn.bidaround.ytcore.data.ShareData: the content to share.
package cn.bidaround.ytcore.data;

public class ShareData {
	private boolean appShare;
	private String description;
	private String title;
	private String text;
	private int imageType;
	private String imagePath;
	private String publishTime;
	private String targetId;
	private String targetUrl;

	public void setAppShare(boolean appShare) {
		this.appShare = appShare;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImage(int imageType, String imagePath) {
		this.imageType = imageType;
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
