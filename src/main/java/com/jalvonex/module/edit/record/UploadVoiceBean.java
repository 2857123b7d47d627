/*
 * Carries the values for one recorded voice upload: course and detail ids, slide page, recording
 * time, a type code and an optional local file path. Both constructors set the first five values,
 * and only the longer one also sets the path. Fields can be changed later through setters, with no
 * checks on any value.
 */
package com.jalvonex.module.edit.record;

public class UploadVoiceBean {
  private String courseId;
  private String detailsId;
  private int pptPage;
  private int recordTime;
  private int type;
  private String localPath;

  /**
   * Leaves localPath null; set it with the six-argument constructor or with setLocalPath.
   */
  public UploadVoiceBean(String courseId, String detailsId, int pptPage, int recordTime, int type) {
    this.courseId = courseId;
    this.detailsId = detailsId;
    this.pptPage = pptPage;
    this.recordTime = recordTime;
    this.type = type;
  }

  public UploadVoiceBean(String courseId, String detailsId, int pptPage, int recordTime, int type, String localPath) {
    this.courseId = courseId;
    this.detailsId = detailsId;
    this.pptPage = pptPage;
    this.recordTime = recordTime;
    this.type = type;
    this.localPath = localPath;
  }

  public String getLocalPath() {
    return localPath;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public String getCourseId() {
    return courseId;
  }

  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }

  public String getDetailsId() {
    return detailsId;
  }

  public void setDetailsId(String detailsId) {
    this.detailsId = detailsId;
  }

  public int getPptPage() {
    return pptPage;
  }

  public void setPptPage(int pptPage) {
    this.pptPage = pptPage;
  }

  public int getRecordTime() {
    return recordTime;
  }

  public void setRecordTime(int recordTime) {
    this.recordTime = recordTime;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
