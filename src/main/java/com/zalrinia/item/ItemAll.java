/*
 * Holds one row's values in private fields with getters and setters; the strings start empty, so a
 * value never set reads as "" rather than null. Several fields have two accessors under different
 * names that reach the same value, and the comment fields serve both a joke's top comment and a
 * comment row of its own. The zan and cai flags are local marks kept apart from the counts.
 */
package com.zalrinia.item;

/**
 * One joke of a list, or one comment of a joke, as AppUtils.parseItems reads it. Some values are
 * read under the names the rows use: the counts (zan, cai, comment, share), the poster as the
 * thumbnail, totalNum as the picture count, authorIcon as the head and author as the user name.
 */
public class ItemAll {
    /**
     * CommentClickListener sends this as text in the "id" extra.
     */
    private long id;
    private String title = "";
    private String content = "";
    private String source = "";
    private String author = "";
    private String authorIcon = "";
    private String posterUrl = "";
    private String mediaUrl = "";
    private String picUrl = "";
    private String tags = "";
    private String date = "";
    /**
     * Read back through getImageWidth and getImageHeight.
     */
    private int width;
    private int height;
    /**
     * Read back through getPictureCount.
     */
    private int totalNum;
    private int zanTimes;
    private int caiTimes;
    /**
     * MainActivity.onActivityResult raises this by one after the user posts a comment.
     */
    private int commentTimes;
    private int shareTimes;
    /**
     * On a joke these hold its top comment, which MainActivity replaces with a newly posted one;
     * on a comment row, CommentAdapter shows the author, content and date.
     */
    private long commentId;
    private String comment = "";
    private String commentAuthor = "";
    private String commentAuthorIcon = "";
    private int commentZanTimes;
    private String commentDate = "";
    // Local marks: this user has voted zan or cai on the item.
    private boolean zan;
    private boolean cai;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setSource(String source) { this.source = source; }
    /**
     * getUserName and getNickname both return author, and setUserName and setAuthor both write it,
     * so a change through any one of them is seen by all four.
     */
    public String getUserName() { return author; }
    public void setUserName(String name) { author = name; }
    public String getNickname() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getHeadUrl() { return authorIcon; }
    public void setAuthorIcon(String authorIcon) { this.authorIcon = authorIcon; }
    public String getThumbnailUrl() { return posterUrl; }
    public void setPosterUrl(String posterUrl) { this.posterUrl = posterUrl; }
    public String getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }
    public String getPictureUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public void setTags(String tags) { this.tags = tags; }
    public void setDate(String date) { this.date = date; }
    public int getImageWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getImageHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getPictureCount() { return totalNum; }
    public void setTotalNum(int totalNum) { this.totalNum = totalNum; }

    /**
     * setZanTimes and setZanCount write the same field, as do the cai and share pairs; the comment
     * count has only setCommentTimes.
     */
    public int getZanCount() { return zanTimes; }
    public void setZanTimes(int zanTimes) { this.zanTimes = zanTimes; }
    public void setZanCount(int zanCount) { zanTimes = zanCount; }
    public int getCaiCount() { return caiTimes; }
    public void setCaiTimes(int caiTimes) { this.caiTimes = caiTimes; }
    public void setCaiCount(int caiCount) { caiTimes = caiCount; }
    public int getCommentCount() { return commentTimes; }
    public void setCommentTimes(int commentTimes) { this.commentTimes = commentTimes; }
    public int getShareCount() { return shareTimes; }
    public void setShareTimes(int shareTimes) { this.shareTimes = shareTimes; }
    public void setShareCount(int shareCount) { shareTimes = shareCount; }

    public long getCommentId() { return commentId; }
    public void setCommentId(long commentId) { this.commentId = commentId; }
    public String getCommentContent() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getCommentAuthor() { return commentAuthor; }
    public void setCommentAuthor(String commentAuthor) { this.commentAuthor = commentAuthor; }
    public void setCommentAuthorIcon(String commentAuthorIcon) { this.commentAuthorIcon = commentAuthorIcon; }
    public int getCommentZanCount() { return commentZanTimes; }
    public void setCommentZanTimes(int commentZanTimes) { this.commentZanTimes = commentZanTimes; }
    public String getCommentDate() { return commentDate; }
    public void setCommentDate(String commentDate) { this.commentDate = commentDate; }

    /**
     * These marks are separate from the counts: setting zan leaves zanTimes unchanged.
     */
    public boolean isZan() { return zan; }
    public void setZan(boolean zan) { this.zan = zan; }
    public boolean isCai() { return cai; }
    public void setCai(boolean cai) { this.cai = cai; }
}
