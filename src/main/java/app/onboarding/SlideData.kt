/*
 * One slide's content; heading holds an image resource, not text.
 */
package app.onboarding

data class SlideData( val heading: Int, val headingText: String, val description: String)
