/*
 * Declares an empty class with no fields or methods.
 */
package com.talvetia.ezglitch.core;

public class GlitchConstants {
}
