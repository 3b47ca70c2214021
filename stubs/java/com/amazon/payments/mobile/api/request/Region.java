// Stand-in for Amazon Pay's Region (com.amazon.payments.mobile.api.request).
package com.amazon.payments.mobile.api.request;

/** The Amazon Pay region of a seller. */
public enum Region { US, UK, DE, JP }
