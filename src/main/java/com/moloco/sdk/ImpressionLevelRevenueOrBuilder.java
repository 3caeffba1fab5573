/*
 * Read-only view of an impression revenue message with session and event ids, each as text or
 * UTF-8 bytes. It also holds max and levelplay sub-messages under one platform choice, whose set
 * member getPlatformCase reports.
 */
package com.moloco.sdk;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImpressionLevelRevenueOrBuilder extends
    MessageLiteOrBuilder {

  String getSessionId();
  ByteString
      getSessionIdBytes();

  String getEventId();
  ByteString
      getEventIdBytes();

  boolean hasMax();
  IlrdRequest$MaxImpression getMax();

  boolean hasLevelplay();
  IlrdRequest$LevelPlayImpression getLevelplay();

  /**
   * Reports which of max or levelplay holds the platform data, so callers can branch without
   * testing each has method in turn.
   */
  public IlrdRequest$ImpressionLevelRevenue.PlatformCase getPlatformCase();
}
