/*
 * Returns the constant 5 as a Long each time it is called.
 */
package com.telriro.premiumhelper

private val DefaultFiveLongProvider: () -> Long = { 5L }
