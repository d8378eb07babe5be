/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: an ad error.
 */
package com.facebook.ads;

public class AdError {
}
