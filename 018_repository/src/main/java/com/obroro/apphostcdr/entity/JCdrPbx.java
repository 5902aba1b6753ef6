/*
 * Maps one row of table cdr_pbx to a mutable JPA entity with a database-generated id and plain
 * getters and setters. The date column goes through JodaDateTimeType, which Hibernate registers
 * for the Joda DateTime class. ICDRPbxRepository's finders start from a seed row and then follow
 * its transfer extension and linked id to further rows.
 */
package com.obroro.apphostcdr.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.joda.time.DateTime;

/**
 * One call detail record of the PBX (table cdr_pbx), as ICDRPbxRepository reads it.
 */
@Entity
@Table(name = "cdr_pbx")
public class JCdrPbx {

  /**
   * Assigned by the database's identity column, so it stays null until the row is saved and
   * flushed.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Stored as a SQL timestamp in the JVM's time zone.
   */
  @Column(name = "cdr_date")
  private DateTime dateTime;

  @Column(name = "cdr_src")
  private String source;

  @Column(name = "cdr_dst")
  private String destination;

  /**
   * The repository tests use 0 for an originated call, 1 for a received call and 2 for the rows
   * that follow a seed.
   */
  @Column(name = "cdr_type")
  private Integer type;

  @Column(name = "cdr_duration")
  private Integer duration;

  /**
   * Rows that share this value with a followed transfer row are added to the chain.
   */
  @Column(name = "cdr_linkedid")
  private String linkedId;

  /**
   * The finders follow this to a further row of the same duration whose source or destination
   * equals it.
   */
  @Column(name = "cdr_transfer_extension")
  private String transferExtension;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public DateTime getDateTime() {
    return dateTime;
  }

  public void setDateTime(DateTime dateTime) {
    this.dateTime = dateTime;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getDestination() {
    return destination;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  public String getLinkedId() {
    return linkedId;
  }

  public void setLinkedId(String linkedId) {
    this.linkedId = linkedId;
  }

  public String getTransferExtension() {
    return transferExtension;
  }

  public void setTransferExtension(String transferExtension) {
    this.transferExtension = transferExtension;
  }
}
