// Stand-in for Login with Amazon's Region (com.amazon.identity.auth.device.api.authorization).
package com.amazon.identity.auth.device.api.authorization;

/** The Amazon region to sign in with. */
public enum Region { AUTO, NA, EU, FE }
