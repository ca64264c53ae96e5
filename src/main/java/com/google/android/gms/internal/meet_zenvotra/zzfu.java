/*
 * Declares a public final class with no declared members.
 */
package com.google.android.gms.internal.meet_zenvotra;

public final class zzfu {
}
