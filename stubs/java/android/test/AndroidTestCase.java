/*
 * Stand-in for the Android platform's instrumentation test base, which no package registry serves
 * (the served com.google.android:android-test jar only throws "Stub!"). network/Test calls nothing of
 * it beyond JUnit 3, so it is a plain junit.framework.TestCase.
 */
package android.test;

import junit.framework.TestCase;

public class AndroidTestCase extends TestCase {
}
