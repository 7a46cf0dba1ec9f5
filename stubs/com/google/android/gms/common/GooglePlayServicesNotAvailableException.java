package com.google.android.gms.common;

/** Stand-in for Google Play services' exception of the same name; see AdvertisingIdClient's stand-in. */
public class GooglePlayServicesNotAvailableException extends Exception {
}
