/*
 * Read-only view of a metrics request with repeated count and timer events. Each list has three
 * accessors: the whole list, one element by index from 0 up to count minus one, and the element
 * count.
 */
package com.moloco.sdk;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface PostMetricsRequestOrBuilder extends
    MessageLiteOrBuilder {

  List<MetricsRequest$PostMetricsRequest.CountEvent> 
      getCountsList();
  MetricsRequest$PostMetricsRequest.CountEvent getCounts(int index);
  int getCountsCount();

  List<MetricsRequest$PostMetricsRequest.TimerEvent> 
      getDurationsList();
  MetricsRequest$PostMetricsRequest.TimerEvent getDurations(int index);
  int getDurationsCount();
}
