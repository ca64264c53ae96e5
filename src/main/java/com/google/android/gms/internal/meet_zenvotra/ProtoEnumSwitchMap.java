/*
 * Builds, once at class initialization, a seven-entry table that maps each ProtoMethod ordinal to
 * a switch case number from 1 to 7.
 */
package com.google.android.gms.internal.meet_zenvotra;

/** Switch map over the ordinals of {@link ProtoMethod}. */
final class ProtoEnumSwitchMap {
  static final int[] methodSwitchMap;

  static {
    ProtoMethod.allValues();
    // Every index from 0 through 6 gets a distinct value, so no entry keeps the default 0. For
    // example, ordinal 3 maps to case 1 and ordinal 0 maps to case 6.
    methodSwitchMap = new int[7];
    try {
      methodSwitchMap[3] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      methodSwitchMap[4] = 2;
    } catch (NoSuchFieldError e2) {
    }
    try {
      methodSwitchMap[2] = 3;
    } catch (NoSuchFieldError e3) {
    }
    try {
      methodSwitchMap[5] = 4;
    } catch (NoSuchFieldError e4) {
    }
    try {
      methodSwitchMap[6] = 5;
    } catch (NoSuchFieldError e5) {
    }
    try {
      methodSwitchMap[0] = 6;
    } catch (NoSuchFieldError e6) {
    }
    try {
      methodSwitchMap[1] = 7;
    } catch (NoSuchFieldError e7) {
    }
  }
}
