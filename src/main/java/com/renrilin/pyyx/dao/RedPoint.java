/*
 * Plain data holder for an unread marker: its source and parent source ids, a type, the last visit
 * and update times, and an unread count. It offers an empty constructor, an id-only constructor
 * and a full constructor, and has a getter and setter for each field.
 */
package com.renrilin.pyyx.dao;

public class RedPoint {
  /**
   * Every field is a boxed type, so null means the value was never set, unlike 0.
   */
  private Long id;
  //来源Id
  private Long sourceId;
  //父来源Id
  private Long pSourceId;
  //未读消息或通知类型
  private Integer type;
  /*用户最后一次访问当前红点的来源时间*/
  private Long lastVisitTime;
  //更新时间
  private Long updateTime;
  //未读消息或者通知的数量
  private Long count;

  public RedPoint() {
  }

  public RedPoint(final Long id) {
    this.id = id;
  }

  /**
   * Parameters come in field-declaration order. Only the id-only constructor leaves the other
   * fields null.
   */
  public RedPoint(final Long id, final Long sourceId, final Long pSourceId, final Integer type,
                  final Long lastVisitTime, final Long updateTime, final Long count) {
    this.id = id;
    this.sourceId = sourceId;
    this.pSourceId = pSourceId;
    this.type = type;
    this.lastVisitTime = lastVisitTime;
    this.updateTime = updateTime;
    this.count = count;
  }

  public Long getId() {
    return id;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public Long getSourceId() {
    return sourceId;
  }

  public void setSourceId(final Long sourceId) {
    this.sourceId = sourceId;
  }

  public Long getPSourceId() {
    return pSourceId;
  }

  public void setPSourceId(final Long pSourceId) {
    this.pSourceId = pSourceId;
  }

  public Integer getType() {
    return type;
  }

  public void setType(final Integer type) {
    this.type = type;
  }

  public Long getLastVisitTime() {
    return lastVisitTime;
  }

  public void setLastVisitTime(final Long lastVisitTime) {
    this.lastVisitTime = lastVisitTime;
  }

  public Long getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(final Long updateTime) {
    this.updateTime = updateTime;
  }

  public Long getCount() {
    return count;
  }

  public void setCount(final Long count) {
    this.count = count;
  }
}
