package callback

/** Told which language a row of the language list stands for when the user taps it. */
interface AdCallback {
    fun onLanguageSelected(languageName: String)
}
