package com.google.android.gms.internal.meet_zenvotra;

import zenvotra.LabeledValue;

import java.util.function.IntFunction;

/** Creates a new array of LabeledValues. */
public final class ArrayFactory implements IntFunction {

  @Override
  public final Object apply(int length) {
    return new LabeledValue[length];
  }
}
