/*
 * Empty marker interface; CompleterWrapper implements it to carry a future completer.
 */
package com.google.android.gms.internal.meet_zenvotra;

public interface ResultTag {}
