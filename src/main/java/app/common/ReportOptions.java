/*
 * Holds the five fixed report reasons as one shared array, indexed 0 to 4.
 */
package app.common;

/** The reasons a user can give when reporting a video. */
public final class ReportOptions {
    public static final CharSequence[] options = {"Video not available", "Wrong video for this title", "Inappropriate content", "Broken link", "Other"};
}
