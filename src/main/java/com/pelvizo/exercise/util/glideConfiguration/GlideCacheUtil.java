/*
 * Declares a class with no members in the Glide configuration package.
 */
package com.pelvizo.exercise.util.glideConfiguration;

public class GlideCacheUtil  {
}
