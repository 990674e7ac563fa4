/*
 * Final class with no declared fields or methods, holding no ids.
 */
package com.ixlalor.stepscommon;

public final class EmptyResources {
}
