package com.google.android.gms.internal.meet_zenvotra;

/** Parameter type of the package-private constructor of {@link PackageNameRegistry}. */
public final class PrivateCtorToken { }
