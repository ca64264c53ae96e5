/*
 * Consumer handed to forEach in SessionConverter.fromSessionInfo: each LabeledValue is copied into
 * a new TrackEntry with the same value and label and appended to the given StateEntry builder, so
 * entries keep the list's order.
 */
package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.LabeledValue;

import java.util.function.Consumer;

/** Adds each LabeledValue as a TrackEntry to a StateEntry builder. */
public final class EntryCollector implements Consumer {

  public final StateEntryBuilder builder;

  public EntryCollector(SessionConverter sessionConverter, StateEntryBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final void accept(Object labeledValue) {
    var value = (LabeledValue) labeledValue;
    var proto = TrackEntry.newBuilder();
    proto.setValue(value.getValue());
    proto.setLabel(value.getLabel());
    var entry = (TrackEntry) proto.build();
    this.builder.addEntry(entry);
  }
}
