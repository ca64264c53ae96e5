/*
 * Function mapped over StateEntry entries in SessionConverter.toSessionInfo, copying each
 * TrackEntry's value and label into a new LabeledValue; EntryCollector does the reverse copy.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.LabeledValue;

import java.util.function.Function;

/** Converts TrackEntry to LabeledValue. */
public final class TrackEntryConverter implements Function {

  public TrackEntryConverter(SessionConverter sessionConverter) {}

  @Override
  public final Object apply(Object proto) {
    var value = (TrackEntry) proto;
    var builder = LabeledValue.builder();
    builder.setValue(value.getValue());
    builder.setLabel(value.getLabel());
    return builder.build();
  }
}
